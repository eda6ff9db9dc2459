package com.calravel.pma.feature.voicerecording.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.calravel.R;

/** The bar over the recording screen: shows the active colour while recording. */
public class RecordingIndicatorView extends View {

    public RecordingIndicatorView(Context context) {
        this(context, null);
    }

    public RecordingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAnimate(false);
    }

    public void setAnimate(boolean animate) {
        setBackgroundColor(ContextCompat.getColor(getContext(), animate
                ? R.color.voicerecording__indicator_active
                : R.color.voicerecording__indicator_idle));
    }
}
