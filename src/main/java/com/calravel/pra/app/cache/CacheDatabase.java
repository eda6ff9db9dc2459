/*
 * An injectable singleton with no state or methods.
 */
package com.calravel.pra.app.cache;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's cache store; nothing but App holds it yet.
 */
@Singleton
public class CacheDatabase {

    @Inject
    public CacheDatabase() {
    }
}
