/*
 * Adds a web page's fullscreen view directly to the activity's decor view and removes it when the
 * page leaves fullscreen or asks again. At most one such view is held, together with the callback
 * that must be told when it goes away.
 */
package com.calravel.pma.feature.main.view;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;

/** Shows a page's fullscreen video over the window until the page leaves fullscreen. */
public class WebChromeClientWithFullscreen extends WebChromeClient {

    private final FragmentActivity activity;
    private View customView;
    private CustomViewCallback customViewCallback;

    public WebChromeClientWithFullscreen(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Any current fullscreen view is ended first, so a new request replaces the old view
        // instead of stacking on top of it.
        onHideCustomView();
        customView = view;
        customViewCallback = callback;
        decor().addView(view);
    }

    @Override
    public void onHideCustomView() {
        // Nothing is shown, so there is nothing to remove or report.
        if (customView == null) return;
        decor().removeView(customView);
        customView = null;
        // Telling the callback lets the page know fullscreen has ended. It runs after the view has
        // been detached.
        customViewCallback.onCustomViewHidden();
    }

    private ViewGroup decor() {
        return (ViewGroup) activity.getWindow().getDecorView();
    }
}
