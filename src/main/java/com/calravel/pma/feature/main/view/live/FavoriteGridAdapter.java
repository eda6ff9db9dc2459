/*
 * Adapts a station's favorites to a horizontal row of thumbnails that always ends with an "add
 * new" tile. setItems copies the items and appends a shared sentinel, and getItemViewType treats
 * the last position as that tile. onCreateViewHolder therefore builds an AddFavoriteHolder there
 * and FavoriteItemHolders elsewhere. Each holder sizes itself from the Size given and reports taps
 * to the single listener: a favorite tap passes the bound item, the add tile calls
 * onAddFavoriteSelected. setItems does not notify, so callers must call notifyDataSetChanged after
 * it.
 */
package com.calravel.pma.feature.main.view.live;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calravel.R;
import com.calravel.commons.android.util.Ui;
import com.calravel.model.FavoriteItem;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Station;
import com.calravel.utils.Size;
import com.calravel.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FavoriteGridAdapter extends RecyclerView.Adapter<FavoriteGridAdapter.Holder> {

    /**
     * Placeholder that only fills the last position; AddFavoriteHolder.update ignores it, so its
     * fields are never shown.
     */
    private static final FavoriteItem ITEM_ADD_NEW = new FavoriteItem(null, "", new Program(), null, null);
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_ADD_NEW = 1;

    private final LayoutInflater mInflater;
    private final List<FavoriteItem> mItems;
    private final Size mSize;
    private final OnFavoriteItemSelectedListener mListener;
    private final Station mStation;

    public FavoriteGridAdapter(LayoutInflater layoutInflater, Station station, Size size, OnFavoriteItemSelectedListener listener) {
        mInflater = layoutInflater;
        mStation = station;
        mItems = new ArrayList<>(10);
        mSize = size;
        mListener = listener;
    }

    /**
     * The list always ends with the sentinel, so the count is favorites plus one: three favorites
     * give four positions, with position 3 the add tile, and an empty collection gives only the
     * add tile.
     */
    public void setItems(Collection<FavoriteItem> items) {
        mItems.clear();
        mItems.addAll(items);
        mItems.add(ITEM_ADD_NEW);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_ITEM
                ? new FavoriteItemHolder(mInflater, parent, mSize, mListener)
                : new AddFavoriteHolder(mInflater, parent, mSize, mListener);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.update(mItems.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on setItems having appended the sentinel; before any setItems the count is 0 and
        // no position is asked for.
        return position != getItemCount() - 1 ? VIEW_TYPE_ITEM : VIEW_TYPE_ADD_NEW;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    Station getStation() {
        return mStation;
    }

    public interface OnFavoriteItemSelectedListener {
        void onFavoriteItemSelected(FavoriteItem item);
        void onAddFavoriteSelected();
    }

    public static abstract class Holder extends RecyclerView.ViewHolder {

        /**
         * Inflates without attaching to the parent, because RecyclerView attaches the item view
         * itself.
         */
        protected Holder(LayoutInflater inflater, @LayoutRes int layoutId, ViewGroup parent) {
            super(inflater.inflate(layoutId, parent, false));
        }

        protected abstract void update(FavoriteItem item);
    }

    private static class AddFavoriteHolder extends Holder implements View.OnClickListener {

        private final OnFavoriteItemSelectedListener mListener;

        /**
         * Width includes both margins and the same margins are also set outside, e.g. a 100 px
         * tile with dp2px(5) returning 10 gets width 120 and takes 140 px of the row.
         */
        AddFavoriteHolder(LayoutInflater inflater, ViewGroup parent, Size size, OnFavoriteItemSelectedListener listener) {
            super(inflater, R.layout.thumbnail_add_new, parent);
            int margin = UiUtils.dp2px(5);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.height = size.height;
            layoutParams.width = size.width + margin + margin;
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            mListener = listener;
            createView(itemView, size);
            itemView.setOnClickListener(this);
        }

        /**
         * Icon text is the smaller axis divided by 1.5, e.g. 150x90 gives 60 px. The title
         * switches at a smaller axis above 200: 240 gives padding 9 and 14 dip, while 90 gives
         * padding 2 and 10 dip.
         */
        public static View createView(View tile, Size size) {
            int smallAxis = Math.min(size.width, size.height);
            tile.setBackgroundColor(Color.parseColor("#DCDCDC"));
            TextView iconTV = (TextView) Ui.findView(tile, android.R.id.icon);
            iconTV.setTextColor(Color.parseColor("#B4B4B4"));
            iconTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallAxis / 1.5f);
            TextView titleTV = (TextView) Ui.findView(tile, android.R.id.text1);
            titleTV.setTextColor(Color.parseColor("#B4B4B4"));
            if (smallAxis > 200) {
                int padding = smallAxis / 25;
                titleTV.setPadding(padding, padding, padding, padding);
                titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                int padding = smallAxis / 40;
                titleTV.setPadding(padding, padding, padding, padding);
                titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            }
            return tile;
        }

        /**
         * The add tile shows fixed content, so there is nothing to bind.
         */
        @Override
        protected void update(FavoriteItem item) {

        }

        @Override
        public void onClick(View v) {
            mListener.onAddFavoriteSelected();
        }
    }

    private static class FavoriteItemHolder extends Holder implements View.OnClickListener {

        private final ImageView mImageView;
        private final TextView mTextView;
        private final OnFavoriteItemSelectedListener mListener;
        /**
         * Set on each bind and read on click, so a recycled holder reports the item it currently
         * shows.
         */
        private FavoriteItem mFavoriteItem;

        FavoriteItemHolder(LayoutInflater inflater, ViewGroup parent, Size size, OnFavoriteItemSelectedListener listener) {
            super(inflater, R.layout.thumbnail, parent);
            mListener = listener;
            int margin = UiUtils.dp2px(5);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.height = size.height;
            layoutParams.width = size.width + margin + margin;
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            mImageView = (ImageView) Ui.findView(itemView, android.R.id.background);
            mTextView = (TextView) Ui.findView(itemView, android.R.id.title);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void update(FavoriteItem item) {
            mFavoriteItem = item;
            // The thumbnail loads asynchronously through the shared ImageLoader; no text is set on
            // mTextView.
            ImageLoader.getInstance().displayImage(item.getThumbUrl(), mImageView);
            // TODO handle label
        }

        @Override
        public void onClick(View v) {
            mListener.onFavoriteItemSelected(mFavoriteItem);
        }
    }

}
