package com.calravel.messaging;

/**
 * Injection entry point for MessagingService; nothing of it is injected.
 */
public interface MessagingService_GeneratedInjector {
}
