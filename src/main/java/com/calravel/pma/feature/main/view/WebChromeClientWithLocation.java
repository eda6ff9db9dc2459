/*
 * Each time a page asks for geolocation, this client requests the fine location permission on the
 * given activity and then grants or denies that origin according to the outcome.
 */
package com.calravel.pma.feature.main.view;

import android.Manifest;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;

import com.calravel.commons.android.app.Permissions;

/** Answers a page's location request with the app's location permission, asking for it first. */
public class WebChromeClientWithLocation extends WebChromeClient {

    private final FragmentActivity activity;

    public WebChromeClientWithLocation(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The last argument to invoke is false, so WebView does not remember the answer and asks
        // again on the next request. An error from the permission request denies the origin.
        Permissions.askFor(Manifest.permission.ACCESS_FINE_LOCATION)
            .setIgnoreSelfDenied(true)
            .on(activity)
            .subscribe(() -> callback.invoke(origin, true, false), error -> callback.invoke(origin, false, false));
    }
}
