package com.calravel.commons.extension.android.content.res;

import android.content.res.Resources;

import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.calravel.App;

/**
 * The application's resources, for code that has no context at hand.
 */
public final class Res {

    private Res() {
    }

    public static String str(@StringRes int id) {
        return readOnly().getString(id);
    }

    public static int color(@ColorRes int id) {
        return ContextCompat.getColor(App.ctx(), id);
    }

    public static boolean bool(@BoolRes int id) {
        return readOnly().getBoolean(id);
    }

    /**
     * The application context's resources; callers only read them.
     */
    public static Resources readOnly() {
        return App.ctx().getResources();
    }
}
