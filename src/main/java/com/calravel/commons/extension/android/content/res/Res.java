/*
 * Reads strings, booleans and colors from the application's own resources through App.ctx(). It
 * works only after App.onCreate has run and ignores any activity's theme.
 */
package com.calravel.commons.extension.android.content.res;

import android.content.res.Resources;

import com.calravel.App;

/**
 * The application's resources, for code that has no context at hand.
 */
public final class Res {

    private Res() {
    }

    public static String str(int id) {
        return readOnly().getString(id);
    }

    public static int color(int id) {
        return App.ctx().getColor(id);
    }

    public static boolean bool(int id) {
        return readOnly().getBoolean(id);
    }

    public static Resources readOnly() {
        return App.ctx().getResources();
    }
}
