/*
 * A WebViewClient bound to one progress bar. The bar is shown when the WebView reports a page
 * start and set to GONE, so it frees its space, when the page finishes.
 */
package com.calravel.component;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/** Shows the progress bar while a page loads. */
public class CustomWebViewClient extends WebViewClient {

    private final ProgressBar progressBar;

    public CustomWebViewClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
    }
}
