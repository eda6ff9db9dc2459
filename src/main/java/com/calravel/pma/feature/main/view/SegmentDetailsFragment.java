/*
 * Shows one segment's details in a WebView, in one of two modes. onViewCreated wires the view
 * model's navigation to the app router and sets up the toolbar (tinted icons, share item, title,
 * accessibility focus). It then configures the WebView and either renders a locally built HTML
 * page for the segment, or loads the segment URL directly behind a progress bar. Between onStart
 * and onStop the fragment is registered with the audio service, so segment changes swap the shown
 * segment, title and page and record a metric. Static helpers turn a segment into
 * VideoPlayerActivity arguments; UrlLoaderOverrider uses them for link taps in the HTML mode.
 */
package com.calravel.pma.feature.main.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.annimon.stream.Objects;
import com.annimon.stream.Optional;
import com.calravel.App;
import com.calravel.R;
import com.calravel.commons.extension.android.content.res.Res;
import com.calravel.commons.extension.android.view.ViewsKt;
import com.calravel.commons.func.Consumer;
import com.calravel.commons.func.trycatch.Try;
import com.calravel.commons.lang.LangUtils;
import com.calravel.component.CustomWebViewClient;
import com.calravel.component.OnSegmentChangedListener;
import com.calravel.databinding.MainFragmentSegmentDetailsBinding;
import com.calravel.player.SbtPlayer;
import com.calravel.player.util.Youtube;
import com.calravel.pma.feature.main.presenter.SegmentDetailsViewModel;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.impl.TimeUtils;
import com.calravel.utils.LogUtils;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The details of the article
 */

public class SegmentDetailsFragment extends Hilt_SegmentDetailsFragment implements OnSegmentChangedListener {

    private static final String TAG = "SegmentDetailsFragment";

    private MainFragmentSegmentDetailsBinding viewBinding;
    private WebView webView;
    private SegmentDetailsViewModel viewModel;

    /**
     * Owned by the host and passed in; this fragment only hides it, at once in HTML mode or after
     * a fixed delay otherwise.
     */
    private final ProgressBar progressBar;
    /**
     * Replaced by onSegmentChanged; UrlLoaderOverrider reads it at tap time, so link checks always
     * use the segment currently shown.
     */
    private Segment segment;
    private final SegmentDetailsActivity.Arguments arguments;

    /**
     * Passes the layout id to the superclass so that it inflates main_fragment_segment_details,
     * which onViewCreated then binds.
     */
    public SegmentDetailsFragment(Segment segment, ProgressBar progressBar, SegmentDetailsActivity.Arguments arguments) {
        super(R.layout.main_fragment_segment_details);
        this.segment = segment;
        this.progressBar = progressBar;
        this.arguments = arguments;
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment, and its navigation events are forwarded to
        // the app router only while the view lifecycle is active.
        viewModel = new ViewModelProvider(this).get(SegmentDetailsViewModel.class);
        viewModel.getNavigation().observe(getViewLifecycleOwner(), App.ctx().getNavigation().getRouter()::navigate);

        // The view model is initialised with the segment before isShareMenuAvailable is queried
        // below.
        viewModel.init(segment);
        viewBinding = MainFragmentSegmentDetailsBinding.bind(view);
        Toolbar toolbar = viewBinding.toolbar;
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());

        Menu menu = toolbar.getMenu();
        int toolbarIconsColor = getResources().getColor(R.color.actionbar_icons);

        // Multiplies each menu icon with the action-bar color so every icon takes that tint; items
        // without an icon are skipped.
        for (int i = 0, size = menu.size(); i < size; i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null)
                icon.setColorFilter(toolbarIconsColor, PorterDuff.Mode.MULTIPLY);
        }

        // Share is hidden and disabled together when the view model reports it unavailable; taps
        // on any item go to onMenuItemSelected.
        MenuItem shareMenuItem = menu.findItem(R.id.menu_share);
        boolean shareMenuAvailable = viewModel.isShareMenuAvailable();
        shareMenuItem.setVisible(shareMenuAvailable);
        shareMenuItem.setEnabled(shareMenuAvailable);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        // A non-empty title from the arguments wins over the segment title; both are parsed as
        // HTML, and with neither the toolbar keeps its current title.
        String title = arguments.getTitle();
        if (LangUtils.isNotEmpty(title)) {
            toolbar.setTitle(Html.fromHtml(title));
        } else if (segment != null) {
            toolbar.setTitle(Html.fromHtml(segment.getTitle()));
        }

        // Joins the raw argument title and the HTML-parsed segment title with a space, e.g. "News"
        // and "A &amp; B" give "News A & B"; a null title leaves a leading space.
        toolbar.setContentDescription((title != null ? title : "") + " " + (segment != null ? Html.fromHtml(segment.getTitle()) : ""));
        // Focus is posted 300 ms later on the main looper rather than requested at once.
        new Handler(Looper.getMainLooper()).postDelayed(() -> ViewsKt.accessibilityFocus(toolbar), 300);

        webView = viewBinding.contentWebView;
        WebView.setWebContentsDebuggingEnabled(false);
        webView.setWebChromeClient(new WebChromeClientWithFullscreen(getActivity()));
        final WebSettings webSettings = webView.getSettings();
        // File access is switched off for every loaded page, while JavaScript and DOM storage are
        // enabled for embedded content.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        if (arguments.getUseHtmlTemplate()) {
            webView.setWebViewClient(new UrlLoaderOverrider());
            // The page is built locally, so the progress bar is hidden immediately.
            loadContentFromRssFeed(webView);
            progressBar.setVisibility(View.GONE);
        } else {
            // This branch needs a non-null segment, since its URL is read without a check.
            LogUtils.i(TAG, "segment url: " + segment.getUrl());
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webView.setWebViewClient(new CustomWebViewClient(progressBar));
            webView.loadUrl(segment.getUrl());
            // Hides the bar after the fixed maximum even if CustomWebViewClient has not hidden it
            // by then.
            closeForciblyProgressBar(progressBar);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The fragment will listen for segment change events just for
        // while the fragment is visible. Otherwise, any audio event in
        // the audio player would affect this fragment even if it is
        // not visible for the user.
        App.getAudioService().setOnSegmentChangeListener(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop means no segment events reach the fragment once it is
        // stopped.
        App.getAudioService().setOnSegmentChangeListener(null);
        super.onStop();
    }

    @Override
    public void onSegmentChanged(Segment segment) {
        // Ignores a segment equal to the current one, so the page is not reloaded; a new one
        // updates the title, loads its URL and reports it to metrics under the parent name.
        if (!Objects.equals(segment, this.segment)) {
            this.segment = segment;
            viewBinding.toolbar.setTitle(segment.getTitle());
            webView.loadUrl(segment.getUrl());
            App.ctx().metrics().openSegment(segment, arguments.getParentName());
        }
    }

    /**
     * Stops loading, replaces the page with inline data and reloads it, so the previous page's
     * content is unloaded; does nothing before onViewCreated has set webView.
     */
    public void stopWebViewAudio() {
        if (webView == null) return;
        webView.stopLoading();
        webView.loadData("", "text/html", "utf-8");
        webView.reload();
    }

    /**
     * Consumes only the share item; every other item returns false.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            viewModel.onShare();
            return true;
        }
        return false;
    }

    private void loadContentFromRssFeed(WebView webView) {
        String htmlPage = SegmentDetailsHtml.createHtmlPage(requireContext(), segment);
        String baseUrl = "file:///android_asset/";
        try {
            URL url = new URL(segment.getUrl());
            baseUrl = url.getProtocol() + "://" + url.getHost();
        } catch (MalformedURLException ignored) {
        }
        webView.loadDataWithBaseURL(baseUrl,htmlPage, "text/html", "UTF-8", null);
    }

    /**
     * Static, so the posted Runnable keeps no reference to the fragment; it hides the bar after
     * BROWSER_PROGRESS_MAX_INTERVAL_MILLIS on the main looper.
     */
    private static void closeForciblyProgressBar(ProgressBar progressBar) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
            }
        }, BROWSER_PROGRESS_MAX_INTERVAL_MILLIS);
    }

    /**
     * Upper bound on how long the progress bar may stay visible in the direct-URL mode.
     */
    private final static long BROWSER_PROGRESS_MAX_INTERVAL_MILLIS = TimeUtils.seconds(25);

    /**
     * Handles navigation from the HTML-template page and always returns true, so the WebView never
     * navigates away itself; about:blank is swallowed.
     */
    class UrlLoaderOverrider extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if ("about:blank".equals(url)) return true;

            final FragmentActivity activity = requireActivity();
            // Order of choice: the segment's own video URL (case-insensitive) opens the native
            // player; a YouTube id plus a configured dev key opens YouTube; otherwise the
            // newsWebLinkOpenBrowser flag picks the external browser or the in-app WebActivity.
            if (url.equalsIgnoreCase(segment.getVideoUrl())) {
                final VideoPlayerActivity.Arguments arguments = segmentVideoLauncher(SegmentDetailsFragment.this.segment);
                arguments.start(activity);
            } else {
                final String videoId = Youtube.findYoutubeId(url);
                final String youtubeKey = SbtPlayer.GLOBAL_CONFIG.getYoutubeDevKey();
                if ((videoId != null) && LangUtils.isNotEmpty(youtubeKey)) {
                    Youtube.startYoutubeVideo(activity, youtubeKey, videoId);
                } else if (Res.bool(R.bool.newsWebLinkOpenBrowser)) {
                    WebFragment.startInBrowser(activity, url);
                } else {
                    Intent intent = new Intent(activity.getApplicationContext(), WebActivity.class);
                    intent.putExtra(WebActivity.URLKEY, Uri.parse(url)).putExtra(WebActivity.TITLE, "Browser");
                    startActivity(intent);
                }
            }
            return true;
        }
    }

    /**
     * Reads the private mTitleTextView field by reflection; getDeclaredField sees only fields
     * declared on the runtime class itself. Any failure is logged, rethrown into Try and becomes
     * null, so nothing happens. On success the click listener is removed and focus is set 300 ms
     * later.
     */
    static void setAccessibilityFocusOnTitle(Toolbar toolbar) {
        View titleView = Try.of(() -> {
                    try {
                        Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
                        titleField.setAccessible(true);
                        return (View) titleField.get(toolbar);
                    } catch (Exception e) {
                        Log.d("SegmentDetailsFragment", "find title", e);
                        throw e;
                    }
                })
                .orNull();
        if (titleView != null) {
            titleView.setOnClickListener(null);
            new Handler(Looper.getMainLooper()).postDelayed(() -> ViewsKt.accessibilityFocus(titleView), 300);
        }
    }

    public static VideoPlayerActivity.Arguments segmentVideoLauncher(Segment segment) {
        VideoPlayerActivity.Arguments arguments = new VideoPlayerActivity.Arguments();
        arguments.setSegment(segment);
        arguments.setImageUrl(segment.getImageUrl());
        arguments.setVideoPath(segment.getVideoUrl());
        arguments.setVideoTitle(Html.fromHtml(segment.getTitle()).toString());
        // The description is the segment description plus an optional link block for its URL,
        // parsed as HTML together.
        String description = segment.getSegmentDescription() + SegmentDetailsHtml.linkBlockOpt(segment.getUrl()).orElse("");
        arguments.setDescription(Html.fromHtml(description));
        arguments.setVideoSubtitle(segment.formatAuthors());
        arguments.setShareUrl(segment.getUrl());
        videoCollectionInfoBuilder(segment).accept(arguments);
        return arguments;
    }

    /**
     * The returned consumer sets the video collection only when segment, program and program title
     * are all non-null; otherwise the field is left untouched.
     */
    private static Consumer<VideoPlayerActivity.Arguments> videoCollectionInfoBuilder(Segment segment) {
        return it ->
            Optional.ofNullable(segment)
                .map(Segment::getProgram)
                .map(Program::getTitle)
                .ifPresent(it::setVideoCollection);
    }
}
