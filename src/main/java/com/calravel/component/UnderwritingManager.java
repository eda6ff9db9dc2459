/*
 * Has no state or methods. The injectable constructor and @Singleton give one shared instance per
 * Hilt singleton component, which is injected into App.
 */
package com.calravel.component;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Underwriting of the app; each layout's underwriting comes from the Model.
 */
@Singleton
public class UnderwritingManager {

    @Inject
    public UnderwritingManager() {
    }
}
