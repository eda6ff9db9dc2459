/*
 * An immutable pair of an address and the way to open it; both public final fields are set only in
 * the constructor.
 */
package com.calravel.component;

import android.net.Uri;

/**
 * A web address to open: in the browser, or in the app's web screen when openInApp.
 */
public final class ExternalLink {

    public final Uri uri;
    public final boolean openInApp;

    public ExternalLink(Uri uri, boolean openInApp) {
        this.uri = uri;
        this.openInApp = openInApp;
    }
}
