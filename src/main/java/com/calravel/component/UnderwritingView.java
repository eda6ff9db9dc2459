package com.calravel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravel.App;
import com.calravel.pma.app.navigation.NavigationDatasource;
import com.calravel.pma.app.navigation.NavigationRequests;
import com.calravel.rbm.data.Underwriting;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The station's underwriting: its image (and title when asked), a tap opens its click URL in the
 * browser.
 */
public class UnderwritingView extends LinearLayout {

    private static final String TAG = "UnderwritingView";

    private final ImageView imageView;
    private final TextView titleView;

    public UnderwritingView(Context context) {
        this(context, null);
    }

    public UnderwritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setPadding(16, 0, 16, 0);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The placement names where the underwriting is shown (it is logged with a tap). Without
     * showTitle the title is only the spoken label.
     */
    public void setUnderwriting(Underwriting underwriting, String placement, Boolean showTitle) {
        String title = underwriting.getTitle();
        titleView.setText(title);
        titleView.setVisibility(Boolean.TRUE.equals(showTitle) ? VISIBLE : GONE);
        imageView.setContentDescription(title);
        imageView.setImageDrawable(null);
        String imageUrl = underwriting.getImageUrl();
        if (imageUrl != null && !imageUrl.isEmpty()) {
            ImageLoader.getInstance().displayImage(imageUrl, imageView);
        }
        NavigationRequests click = NavigationDatasource.createBrowserNavigation(underwriting.getClickUrl());
        setClickable(click != null);
        setOnClickListener(click == null ? null : v -> {
            Log.i(TAG, "underwriting tapped at " + placement + ": " + underwriting.getClickUrl());
            App.ctx().getNavigation().getRouter().navigate(click);
        });
    }
}
