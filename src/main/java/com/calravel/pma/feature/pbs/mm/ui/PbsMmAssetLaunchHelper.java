package com.calravel.pma.feature.pbs.mm.ui;

import android.content.Context;
import android.net.Uri;

import com.calravel.R;
import com.calravel.pma.feature.main.view.VideoPlayerActivity;

/**
 * Plays a PBS asset in the video player; its URL comes from the pbs_asset_url_template setting.
 */
public final class PbsMmAssetLaunchHelper {

    private PbsMmAssetLaunchHelper() {
    }

    public static void open(Context context, String assetId, AnalyticData data) {
        VideoPlayerActivity.Arguments arguments = new VideoPlayerActivity.Arguments();
        arguments.setVideoPath(context.getString(R.string.pbs_asset_url_template, context.getString(R.string.rbm_base_url), Uri.encode(assetId)));
        arguments.setParentName(data.parentName);
        arguments.setParentType(data.parentType);
        arguments.start(context);
    }

    public static class AnalyticData {

        final String parentName;
        final String parentType;

        public AnalyticData(String parentName, String parentType) {
            this.parentName = parentName;
            this.parentType = parentType;
        }
    }
}
