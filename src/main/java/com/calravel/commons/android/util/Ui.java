/*
 * Two small view helpers.
 */
package com.calravel.commons.android.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public final class Ui {

    private Ui() {
    }

    /**
     * Scales by the screen density and rounds; for example, 5 dp at density 1.5 is 7.5 px, which
     * rounds to 8.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static View findView(View root, int id) {
        return root.findViewById(id);
    }
}
