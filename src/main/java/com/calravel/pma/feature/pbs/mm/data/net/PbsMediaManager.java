/*
 * A static, non-instantiable check that reads the default shared preferences on each call, so a
 * changed setting applies on the next call.
 */
package com.calravel.pma.feature.pbs.mm.data.net;

import android.preference.PreferenceManager;

import com.calravel.App;
import com.calravel.R;

/**
 * PBS Media Manager: on when the pbs_mm_configured setting says so (a stored setting overrides the resource).
 */
public final class PbsMediaManager {

    private PbsMediaManager() {
    }

    public static boolean isConfigured() {
        App app = App.ctx();
        // getBoolean uses the resource value only when the key was never stored, so a stored false
        // wins over a true resource.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pbs_mm_configured", app.getResources().getBoolean(R.bool.pbs_mm_configured));
    }
}
