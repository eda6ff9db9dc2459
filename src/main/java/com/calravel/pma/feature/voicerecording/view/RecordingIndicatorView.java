/*
 * A plain view whose only behaviour is its background colour: one colour while animate is true and
 * another while it is false. It starts out with the false colour.
 */
package com.calravel.pma.feature.voicerecording.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The bar over the recording screen: red while recording. */
public class RecordingIndicatorView extends View {

    public RecordingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAnimate(false);
    }

    public void setAnimate(boolean animate) {
        setBackgroundColor(animate ? 0xFFE53935 : 0xFFBDBDBD);
    }
}
