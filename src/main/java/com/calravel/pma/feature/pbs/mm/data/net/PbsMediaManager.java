package com.calravel.pma.feature.pbs.mm.data.net;

import com.calravel.App;
import com.calravel.R;

/**
 * PBS Media Manager: on only when the pbs_mm_configured setting says so.
 */
public final class PbsMediaManager {

    private PbsMediaManager() {
    }

    public static boolean isConfigured() {
        return App.ctx().getResources().getBoolean(R.bool.pbs_mm_configured);
    }
}
