package com.calravel.pra.player.service;

/**
 * Injection entry point for MediaService; nothing of it is injected.
 */
public interface MediaService_GeneratedInjector {
}
