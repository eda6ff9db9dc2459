/*
 * Base row holder for the live screen. It either inflates a layout resource against the parent or
 * wraps a ready-made view. Each subclass fills itself from a station layout item in update.
 */
package com.calravel.pma.feature.main.view.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calravel.rbm.data.StationLayout;

public abstract class Holder extends RecyclerView.ViewHolder {

    public Holder(int layoutId, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the caller decides
        // when to add the row.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    protected Holder(View itemView) {
        super(itemView);
    }

    public abstract void update(ListItem<StationLayout> item);
}
