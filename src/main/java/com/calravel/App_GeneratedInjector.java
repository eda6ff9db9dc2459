/*
 * Hilt_App.hiltInternalInject calls this once on the built singleton component.
 */
package com.calravel;

/**
 * Injection entry point for App; SingletonC implements it and sets App's fields.
 */
public interface App_GeneratedInjector {
  void injectApp(App app);
}
