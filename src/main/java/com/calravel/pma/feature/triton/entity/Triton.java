package com.calravel.pma.feature.triton.entity;

import java.io.Serializable;

/**
 * The station's stream at the audio streaming provider, from its configuration.
 */
public class Triton implements Serializable {
    private String mount;

    public String getMount() {
        return mount;
    }
}
