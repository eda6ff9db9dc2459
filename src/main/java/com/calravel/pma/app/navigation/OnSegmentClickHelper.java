/*
 * Routes a tap on a segment in a station layout to the screen that should show it. The public
 * entry points run a fixed chain of handlers. Each handler returns true once it has started
 * navigation, which skips the later ones: layout authentication, overlay-forced navigation, PBS
 * media, video, on-demand sources, the segment's own navigation, and finally the resolved display
 * method. Handlers read shared app state through App.ctx() and may change the passed Segment
 * (placeholder program, display method) before it reaches detail screens. Program preloading runs
 * on an IO thread and returns to the main thread before starting an activity.
 */
package com.calravel.pma.app.navigation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;

import com.annimon.stream.Objects;
import com.annimon.stream.Stream;
import com.calravel.App;
import com.calravel.R;
import com.calravel.activity.ProgramDetailsActivity;
import com.calravel.commons.lang.LangUtils;
import com.calravel.model.StationLayouts;
import com.calravel.pma.feature.main.interactor.DisplayFeatureResolver;
import com.calravel.pma.feature.main.view.SegmentDetailsActivity;
import com.calravel.pma.feature.main.view.SegmentDetailsFragment;
import com.calravel.pma.feature.main.view.SegmentDetailsHtml;
import com.calravel.pma.feature.main.view.VideoPlayerActivity;
import com.calravel.pma.feature.main.view.WebActivity;
import com.calravel.pma.feature.main.view.ondemand.OnDemandFragment;
import com.calravel.pma.feature.pbs.mm.data.net.PbsMediaManager;
import com.calravel.pma.feature.pbs.mm.ui.PbsMmAssetLaunchHelper;
import com.calravel.pma.feature.pbs.mm.ui.ShowActivity;
import com.calravel.pra.metrics.MetricsHelper;
import com.calravel.pra.metrics.google.OpenSectionItemParams;
import com.calravel.rbm.data.ElementOverlay;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.data.SegmentShortInfo;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.impl.Converters;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class OnSegmentClickHelper {

    private static final String TAG = "OnSegmentClickHelper";

    /**
     * Only this overload checks authentication. It then looks up the full segment in the model
     * cache. A null result means the cache no longer holds it, so the click is logged and dropped.
     * It passes a null station, so analytics fall back to the audio service's current station.
     */
    public static void handleSegmentClick(Context context, StationLayout layout, SegmentShortInfo segmentInfo) {
        if (checkAuthentication(context, layout)) return;

        Segment segment = App.ctx().model().getSegment(segmentInfo);
        if (segment == null) {
            Log.e(TAG, "Segment cache is invalidated");
            return;
        }
        handleSegmentClick(context, layout, segment, null);
    }

    /**
     * The order of the handlers matters. An overlay on the layout wins over everything, and PBS
     * show or asset ids win over a plain video URL. Any non-empty video URL is played before
     * on-demand or link handling is considered.
     */
    public static void handleSegmentClick(Context context, StationLayout layout, Segment segment, Station station) {
        // The fallback station is an ordinary argument, so it is fetched on every call, even when
        // station is non-null.
        Station stationForAnalytics = Objects.requireNonNullElse(station, App.getAudioService().getStation());

        if (performOverwrittenNavigation(context, layout, segment)) return;
        if (showPbsMM(context, layout, segment)) return;

        if (showVideo(context, layout, segment)) return;

        String layoutName = layout.getHeaderTitle();

        // This must run before the placeholder program is added below, because it tells segments
        // apart by whether getProgram() is null.
        if (handleOnDemandSource(context, layout, segment)) return;

        // Gives segments without a program a placeholder named after the layout, so the detail
        // screens below receive a program.
        if (segment.getProgram() == null) {
            segment.setProgram(new Program(layoutName));
        }

        // This is reached only when the layout has no select-navigation overlay. A segment whose
        // navigation is anything but UNKNOWN is navigated here, and the display method switch is
        // skipped.
        if (performRegularNavigation(context, layout, segment)) return;

        Segment.DisplayMethod displayMethod = OnSegmentClickHelperKt.resolveDisplayMethod(layout, segment);
        String segmentUrl = segment.getUrl();

        switch (displayMethod) {
            case IN_APP_LINK:
                String videoUrl = segment.getVideoUrl();
                // When the segment's page URL equals its video URL, the segment opens in the
                // player with child security on. Otherwise the URL opens in WebActivity, which
                // gets the audio URL and shows the player unless the segment hides it.
                if (videoUrl != null && videoUrl.equals(segmentUrl)) {
                    VideoPlayerActivity.Arguments args = SegmentDetailsFragment.segmentVideoLauncher(segment);
                    args.setChildSecurity(true);
                    args.setParentType("LiveFragment");
                    args.setParentName(StationLayouts.getNameForAnalytic(layout));
                    args.start(context);
                } else {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra(WebActivity.URLKEY, Uri.parse(segmentUrl));
                    intent.putExtra(WebActivity.TITLE, segment.getTitle());
                    if (!segment.isHidePlayer()) {
                        intent.putExtra(WebActivity.AUDIO_URL, segment.getAudioUrl());
                        intent.putExtra(WebActivity.SHOW_PLAYER, true);
                    } else {
                        intent.putExtra(WebActivity.SHOW_PLAYER, false);
                    }
                    intent.putExtra(MetricsHelper.EXTRA_OVERRIDE_SCREEN_NAME, "Home View");
                    context.startActivity(intent);
                    // Analytics are sent here only for the web and browser opens; the in-app
                    // player and the details paths send none from this method.
                    sendAnalytics(stationForAnalytics, layoutName, segment);
                }
                break;
            case IN_BROWSER_LINK:
                if (LangUtils.isNotEmpty(segmentUrl)) {
                    context.startActivity(new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .setData(Uri.parse(segmentUrl)));
                    sendAnalytics(stationForAnalytics, layoutName, segment);
                }
                break;
            case IN_APP_DESCRIPTION:
            case IN_NEWS_RIVER_LINK:
            case UNSPECIFIED:
                // The resolved method is stored on the segment before display features are
                // resolved, so the features and the details screen see the same method this switch
                // chose.
                segment.setDisplayMethod(displayMethod);
                DisplayFeatureResolver.resolveDisplayFeatures(segment, layout);

                SegmentDetailsActivity.start(context, segment, layout);
                break;
        }
    }

    /**
     * Returns true when the click must stop. That happens when the layout is marked
     * displayAuthenticated and the user is not authorized; an OK-only dialog then explains why.
     * Any other authenticate mode lets the click through.
     */
    private static boolean checkAuthentication(Context context, StationLayout layout) {
        boolean isLayoutAuthenticateRequired = layout.getAuthenticateMode() == StationLayout.AuthenticateMode.displayAuthenticated;
        boolean isUserAuthenticated = App.ctx().model().isUserAuthorized();
        if (isLayoutAuthenticateRequired && !isUserAuthenticated) {
            new AlertDialog.Builder(context)
                .setMessage(R.string.displayAuthenticatedContentMessage)
                .setPositiveButton(android.R.string.ok, null)
                .show();
            return true;
        }
        return false;
    }

    /**
     * Only the first select-navigation overlay counts. A null overlay list becomes an empty
     * stream, so the method returns false. The overlay's value replaces the segment's navigation
     * when forceOverride is set or the segment's mode is UNKNOWN. For example, with forceOverride
     * false and a segment mode other than UNKNOWN, the segment's own mode is used. Returns true
     * whenever such an overlay exists, so later handlers never run for that layout.
     */
    private static boolean performOverwrittenNavigation(Context context, StationLayout layout, Segment segment) {
        return Stream.ofNullable(layout.getElementOverlays())
            .filter(ElementOverlay::isTypeSelectNavigation)
            .findFirst()
            .executeIfPresent(overlay -> {
                Segment.Navigation mode = segment.getSelectNavigation();
                Segment.Navigation navigation = overlay.forceOverride || mode == Segment.Navigation.UNKNOWN
                    ? new Converters.SegmentNavigationConverter().deserialize(overlay.value)
                    : mode;
                OnSegmentClickHelperNavigateKt.navigate(context, navigation, layout, segment);
            })
            .isPresent();
    }

    private static boolean performRegularNavigation(Context context, StationLayout layout, Segment segment) {
        Segment.Navigation navigation = segment.getSelectNavigation();
        if (navigation == Segment.Navigation.UNKNOWN) return false;

        OnSegmentClickHelperNavigateKt.navigate(context, navigation, layout, segment);
        return true;
    }

    /**
     * Does nothing unless the PBS media manager is configured. A show id takes precedence over an
     * asset id. The asset path passes the layout's analytics name, with "LiveFragment" as the
     * parent type.
     */
    private static boolean showPbsMM(Context context, StationLayout layout, Segment segment) {
        if (!PbsMediaManager.isConfigured()) return false;

        String showId = segment.getPbsMmShowId();
        if (LangUtils.isNotEmpty(showId)) {
            context.startActivity(ShowActivity.starter(showId, null));
            return true;
        }

        String assetId = segment.getPbsMmAssetId();
        if (LangUtils.isNotEmpty(assetId)) {
            PbsMmAssetLaunchHelper.AnalyticData analyticData = new PbsMmAssetLaunchHelper.AnalyticData(StationLayouts.getNameForAnalytic(layout), "LiveFragment");
            PbsMmAssetLaunchHelper.open(context, assetId, analyticData);
            return true;
        }

        return false;
    }

    /**
     * Any non-empty video URL is enough to open the player. The title's HTML is flattened to plain
     * text. The description keeps HTML formatting and gets the segment URL's link block appended,
     * or an empty string when there is none.
     */
    private static boolean showVideo(Context context, StationLayout layout, Segment segment) {
        if (LangUtils.isEmpty(segment.getVideoUrl())) return false;

        VideoPlayerActivity.Arguments arguments = new VideoPlayerActivity.Arguments();
        arguments.setSegment(segment);
        arguments.setImageUrl(segment.getImageUrl());
        arguments.setVideoPath(segment.getVideoUrl());
        arguments.setVideoTitle(Html.fromHtml(segment.getTitle()).toString());

        String bottomHtml = SegmentDetailsHtml.linkBlockOpt(segment.getUrl()).orElse("");
        arguments.setDescription(Html.fromHtml(segment.getSegmentDescription() + bottomHtml));

        arguments.setVideoSubtitle(segment.formatAuthors());
        arguments.setParentType("LiveFragment");
        arguments.setParentName(StationLayouts.getNameForAnalytic(layout));
        arguments.setShareUrl(segment.getUrl());
        arguments.start(context);

        return true;
    }

    /**
     * Returns true whenever an on-demand source is set, so the rest of the chain never runs for
     * such segments. A program without a segment id means a program view: either its last episode,
     * opened by program id, or a preloaded program. When both are present, the segment itself
     * opens.
     */
    private static boolean handleOnDemandSource(Context context, StationLayout layout, Segment segment) {
        if (segment.getOnDemandSource() == null) return false;

        boolean isSegmentProgram = segment.getProgram() != null;
        boolean isSegmentById = segment.getId() != null;
        if (!isSegmentProgram && !isSegmentById) {
            // show online OD features page
            App.ctx().getNavigation().getRouter().navigate(OnDemandFragment.class);
        } else if (isSegmentProgram && !isSegmentById) {
            // show specific OD program without its episodes
            if (segment.isRBMOnDemandLastEpisode()) {
                // show last program/podcast episode
                SegmentDetailsActivity.start(context, segment.getProgram().getId().intValue(), layout);
            } else {
                startProgramWithPreload(context, segment);
            }

        } else if (isSegmentProgram && isSegmentById) {
            // show specific segment details
            SegmentDetailsActivity.start(context, segment, layout);
        }
        return true;
    }

    /**
     * Shows a progress dialog, then looks up the program by id on an IO thread among the live
     * selected station's on-demand programs. If the program is not listed, it is loaded through
     * the program-segments request. doOnTerminate dismisses the dialog on success or error.
     * onErrorReturn turns a failure into the segment's own program, retitled with the segment
     * title and grouped by month, so ProgramDetailsActivity still opens on the main thread.
     */
    @SuppressLint("CheckResult")
    private static void startProgramWithPreload(final Context context, final Segment segment) {
        Dialog dialog = ProgressDialog.show(context, null, "Loading program...");
        Single.fromCallable(() -> {
            int id = segment.getProgram().getId();

            // search the on-demand list first, fall back to loading the program's segments
            Station station = App.ctx().model().getLiveSelectedStation();
            return Stream.of(App.getStationsService().getIndividualOnDemandPrograms(station.getId(), false))
                .filter(p -> p.getId() == id)
                .findFirst()
                .orElseGet(() -> {
                    Date start = new Date();
                    Date end = new Date();
                    return App.getStationsService().getOnDemandProgramSegments(id, start, end);
                });
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate(dialog::dismiss)
            .onErrorReturn(t -> {
                Program program = segment.getProgram();
                program.setTitle(segment.getTitle());
                program.setGroupingStyle(Program.ProgramGroupingStyle.MONTH);
                return program;
            })
            .subscribe(program -> ProgramDetailsActivity.start(context, program, null),
                e -> Log.wtf(TAG, "loading program")
            );
    }

    private static void sendAnalytics(Station station, String layoutName, Segment segment) {
        App.ctx().metrics().analytics()
            .openSectionItem(new OpenSectionItemParams(String.valueOf(station.getId()), station.getName(), layoutName, segment.getTitle(), null, null));
    }
}
