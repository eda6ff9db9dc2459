/*
 * An image view that shows one underwriting item; setUnderwriting binds it again each time the
 * item changes.
 */
package com.calravel.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calravel.App;
import com.calravel.pma.app.navigation.NavigationDatasource;
import com.calravel.pma.app.navigation.NavigationRequests;
import com.calravel.rbm.data.Underwriting;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The underwriting's image (its title as the spoken label); a tap opens its click URL in the browser. */
public class UnderwritingView extends AppCompatImageView {

    public UnderwritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnderwriting(Underwriting underwriting, String placement, Boolean showTitle) {
        setContentDescription(underwriting.getTitle());
        // Uses the shared loader that App sets up in onCreate; the loader fills this view once the
        // image arrives.
        ImageLoader.getInstance().displayImage(underwriting.getImageUrl(), this);
        NavigationRequests click = NavigationDatasource.createBrowserNavigation(underwriting.getClickUrl());
        // When the click URL gives no browser navigation, the listener is cleared. Otherwise a tap
        // is handed to the app router reached through App.ctx().
        setOnClickListener(click == null ? null : v -> App.ctx().getNavigation().getRouter().navigate(click));
    }
}
