/*
 * Fetches a PBS asset by id on the io scheduler, then starts the video player back on the main
 * thread. The player gets the asset's video URL and title plus the caller's parent name and type.
 * A failure is only logged, so the user sees nothing happen.
 */
package com.calravel.pma.feature.pbs.mm.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.calravel.App;
import com.calravel.pma.feature.main.view.VideoPlayerActivity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the PBS service (beside the station's service) for an asset and plays its video.
 */
public final class PbsMmAssetLaunchHelper {

    private PbsMmAssetLaunchHelper() {
    }

    @SuppressLint("CheckResult")
    public static void open(Context context, String assetId, AnalyticData data) {
        // Uri.encode escapes the id before it reaches getPbsAsset; for example, a space becomes
        // %20.
        Single.fromCallable(() -> App.ctx().model().getRbmWebApi().getPbsAsset(Uri.encode(assetId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(asset -> {
                    VideoPlayerActivity.Arguments arguments = new VideoPlayerActivity.Arguments();
                    arguments.setVideoPath(asset.getVideoUrl());
                    arguments.setVideoTitle(asset.getTitle());
                    arguments.setParentName(data.parentName);
                    arguments.setParentType(data.parentType);
                    arguments.start(context);
                }, e -> Log.e("PbsMmAssetLaunchHelper", "asset " + assetId, e));
    }

    /**
     * Carries where the video was launched from into the player's parent name and type; its
     * package-private fields are read in open.
     */
    public static class AnalyticData {

        final String parentName;
        final String parentType;

        public AnalyticData(String parentName, String parentType) {
            this.parentName = parentName;
            this.parentType = parentType;
        }
    }
}
