package com.calravel.rbm.data;

import android.graphics.Color;

import com.calravel.pma.feature.triton.entity.Triton;

/**
 * Colours are "#RRGGBB"; an absent one reads as null.
 */
public class StationConfiguration {
    private String favoritesDisplayStyle;
    private String playerTextColor;
    private String playerBackgroundColor;
    private String playerButtonColor;
    private Triton triton;

    public String getFavoritesDisplayStyle() {
        return favoritesDisplayStyle;
    }

    public Integer getPlayerTextColor() {
        return color(playerTextColor);
    }

    public Integer getPlayerBackgroundColor() {
        return color(playerBackgroundColor);
    }

    public Integer getPlayerButtonColor() {
        return color(playerButtonColor);
    }

    public Triton getTriton() {
        return triton;
    }

    private static Integer color(String value) {
        return value == null ? null : Color.parseColor(value);
    }
}
