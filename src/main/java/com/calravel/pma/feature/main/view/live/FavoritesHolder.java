/*
 * Renders the favorites row of a station layout. The constructor sets the header title and button
 * and builds a one-row horizontal grid backed by a FavoriteGridAdapter. Tile size comes from the
 * station's configured favorites display style, turned into pixel dimensions by the height
 * lookups. update re-reads the station's favorites on every bind and refreshes the whole grid. The
 * holder is also the adapter's listener: favorite tiles open the show or program screen, the add
 * tile starts FavoriteSelectActivity.start, and the header button starts
 * FavoriteSelectActivity.startWithList.
 */
package com.calravel.pma.feature.main.view.live;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calravel.App;
import com.calravel.R;
import com.calravel.activity.FavoriteSelectActivity;
import com.calravel.activity.ProgramDetailsActivity;
import com.calravel.model.FavoriteItem;
import com.calravel.pma._refactoring.Dependencies;
import com.calravel.pma.feature.main.view.ondemand.ProgramScreenMetricsBundle;
import com.calravel.pma.feature.pbs.mm.ui.ShowActivity;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.StationLayoutDisplayStyle;
import com.calravel.utils.LogUtils;
import com.calravel.utils.Size;
import com.calravel.utils.UiUtils;

import java.util.Objects;

public class FavoritesHolder extends Holder implements View.OnClickListener, FavoriteGridAdapter.OnFavoriteItemSelectedListener {

    private static final String TAG = "FavoritesHolder";
    private final RecyclerView gridView;
    private final Station station;

    public FavoritesHolder(ViewGroup parent, HolderContext holderContext) {
        super(R.layout.station_layout_favorites, parent);

        station = holderContext.station;
        Context context = Objects.requireNonNull(parent.getContext());

        ((TextView) ViewCompat.requireViewById(itemView, R.id.title)).setText(context.getString(R.string.favorites_holder_title));
        TextView button = ViewCompat.requireViewById(itemView, R.id.button);
        button.setWidth(UiUtils.dp2px(75));
        button.setOnClickListener(this);

        gridView = ViewCompat.requireViewById(itemView, R.id.grid);
        // One span in horizontal orientation gives a single row that scrolls sideways.
        gridView.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));

        // The style string from the station's configuration is parsed into an aspect ratio and a
        // relative size.
        StationLayoutDisplayStyle displayStyle = StationLayoutDisplayStyle.parse(Dependencies.get().configurationProvider()
                .getConfigurationForStation(station.getId()).getFavoritesDisplayStyle());

        Size size = calculateSize(context, displayStyle);
        // The row is exactly one tile tall, matching the height the adapter's holders give their
        // tiles.
        gridView.getLayoutParams().height = size.height;

        LayoutInflater inflater = LayoutInflater.from(context);
        gridView.setAdapter(new FavoriteGridAdapter(inflater, station, size, this));
    }

    @Override
    public void update(ListItem<StationLayout> item) {
        // Uses the adapter set in the constructor; favorites are fetched fresh on each bind and
        // the whole data set is notified.
        FavoriteGridAdapter adapter = (FavoriteGridAdapter) gridView.getAdapter();
        adapter.setItems(App.ctx().model().getFavoriteManger(station).getFavorites());
        adapter.notifyDataSetChanged();
    }

    /**
     * Height comes from the style's ratio and relative size; width is derived from that height
     * through the style's aspect ratio.
     */
    private static Size calculateSize(Context ctx, StationLayoutDisplayStyle displayStyle) {
        Resources res = ctx.getResources();

        final int height = getHeightForDisplayStyle(res, displayStyle);
        int width = displayStyle.aspectRatio.widthByHeight(height);
        return new Size(width, height);
    }

    /**
     * 1x1 uses the box dimensions and 16x9 its own dimensions; any other ratio falls through to
     * the 4x3 dimensions.
     */
    private static int getHeightForDisplayStyle(Resources res, StationLayoutDisplayStyle style) {
        switch (style.aspectRatio) {
            case RATIO_1x1:
                return getHeightForBox(res, style.size);
            case RATIO_16x9:
                return getHeightFor16x9(res, style.size);
            default:
                return getHeightFor4x3(res, style.size);
        }
    }

    /**
     * Each of the three lookups maps SMALL, MEDIUM and LARGE to dimension resources and logs and
     * falls back to medium for any other value.
     */
    private static int getHeightFor4x3(Resources res, StationLayoutDisplayStyle.RelativeSize size) {
        switch (size) {
            case SMALL:
                return res.getDimensionPixelSize(R.dimen.small_4x3_height);
            case MEDIUM:
                return res.getDimensionPixelSize(R.dimen.medium_4x3_height);
            case LARGE:
                return res.getDimensionPixelSize(R.dimen.big_4x3_height);
            default:
                LogUtils.i(TAG, "Unknown size: Medium 4x3 height used instead.");
                return res.getDimensionPixelSize(R.dimen.medium_4x3_height);
        }
    }

    private static int getHeightFor16x9(Resources res, StationLayoutDisplayStyle.RelativeSize size) {
        switch (size) {
            case SMALL:
                return res.getDimensionPixelSize(R.dimen.small_16x9_height);
            case MEDIUM:
                return res.getDimensionPixelSize(R.dimen.medium_16x9_height);
            case LARGE:
                return res.getDimensionPixelSize(R.dimen.big_16x9_height);
            default:
                LogUtils.i(TAG, "Unknown size: Medium 16x9 height used instead.");
                return res.getDimensionPixelSize(R.dimen.medium_16x9_height);
        }
    }

    private static int getHeightForBox(Resources res, StationLayoutDisplayStyle.RelativeSize size) {
        switch (size) {
            case SMALL:
                return res.getDimensionPixelSize(R.dimen.small_box_size);
            case MEDIUM:
                return res.getDimensionPixelSize(R.dimen.medium_box_size);
            case LARGE:
                return res.getDimensionPixelSize(R.dimen.big_box_size);
            default:
                LogUtils.i(TAG, "Unknown size: Medium box height used instead.");
                return res.getDimensionPixelSize(R.dimen.medium_box_size);
        }
    }

    /**
     * The header button opens the selection screen with the list, unlike the add tile, which uses
     * FavoriteSelectActivity.start.
     */
    @Override
    public void onClick(View v) {
        FavoriteSelectActivity.startWithList(v.getContext(), station);
    }

    @Override
    public void onFavoriteItemSelected(FavoriteItem item) {
        openListOfEpisodes(itemView.getContext(), item);
    }

    @Override
    public void onAddFavoriteSelected() {
        FavoriteSelectActivity.start(itemView.getContext(), station);
    }

    /**
     * Show-type programs open ShowActivity with the show id and title; others open
     * ProgramDetailsActivity. A metrics bundle is created only when both source station id and
     * name are non-null; otherwise null is passed.
     */
    private static void openListOfEpisodes(Context context, FavoriteItem item) {
        Program program = item.getProgram();
        Integer stationId = item.getSourceStationId();
        String stationName = item.getSourceStationName();

        if (program.isShow()) {
            ShowActivity.MetricsBundle bundle = null;
            if (stationId != null && stationName != null) {
                bundle = ShowActivity.MetricsBundle.create(stationId, stationName);
            }

            Intent intent = ShowActivity.starter(program.getShowId(), program.getTitle(), bundle);
            context.startActivity(intent);
        } else {
            ProgramScreenMetricsBundle bundle = null;
            if (stationId != null && stationName != null) {
                bundle = ProgramScreenMetricsBundle.create(stationId, stationName);
            }
            ProgramDetailsActivity.start(context, program, bundle);
        }
    }
}
