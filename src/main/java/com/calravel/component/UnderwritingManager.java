package com.calravel.component;

import com.calravel.model.Model;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Underwriting of the app; it only holds the model, which serves each layout's underwriting.
 */
@Singleton
public class UnderwritingManager {

    private final Model model;

    @Inject
    public UnderwritingManager(Model model) {
        this.model = model;
    }

    public Model getModel() {
        return model;
    }
}
