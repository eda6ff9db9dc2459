package com.calravel.component;

import android.net.Uri;

/**
 * A web address to open: in the browser, or in the app's own web screen when openInApp.
 */
public final class ExternalLink {

    private final Uri uri;
    private final boolean openInApp;

    public ExternalLink(Uri uri, boolean openInApp) {
        this.uri = uri;
        this.openInApp = openInApp;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isOpenInApp() {
        return openInApp;
    }
}
