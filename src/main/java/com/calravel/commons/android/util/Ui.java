package com.calravel.commons.android.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.IdRes;

public final class Ui {

    private Ui() {
    }

    /**
     * Density-independent pixels to pixels for the context's display, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * The descendant of root with the id, or null.
     */
    public static View findView(View root, @IdRes int id) {
        return root.findViewById(id);
    }
}
