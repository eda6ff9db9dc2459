/*
 * Converts dp to pixels using the application context from App.ctx().
 */
package com.calravel.utils;

import com.calravel.App;
import com.calravel.commons.android.util.Ui;

public final class UiUtils {

    private UiUtils() {
    }

    public static int dp2px(int dp) {
        return Ui.dp2px(App.ctx(), dp);
    }
}
