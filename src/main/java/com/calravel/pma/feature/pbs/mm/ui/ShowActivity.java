package com.calravel.pma.feature.pbs.mm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calravel.App;
import com.calravel.R;
import com.calravel.commons.android.util.Ui;

import java.io.Serializable;

/**
 * A PBS show: its title (the show id when there is none) and its id.
 */
public class ShowActivity extends AppCompatActivity {

    private static final String EXTRA_SHOW_ID = "showId";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_METRICS = "metrics";

    public static Intent starter(String showId, @Nullable MetricsBundle metrics) {
        return starter(showId, null, metrics);
    }

    public static Intent starter(String showId, @Nullable String title, @Nullable MetricsBundle metrics) {
        return new Intent(App.ctx(), ShowActivity.class)
                .putExtra(EXTRA_SHOW_ID, showId)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_METRICS, metrics);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String showId = getIntent().getStringExtra(EXTRA_SHOW_ID);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String idText = getString(R.string.screen_show_id, showId);
        setTitle(title != null ? title : idText);

        TextView text = new TextView(this);
        int padding = Ui.dp2px(this, 16f);
        text.setPadding(padding, padding, padding, padding);
        text.setTextAppearance(android.R.style.TextAppearance_Large);
        text.setText(title != null ? title + "\n" + idText : idText);
        setContentView(text);
    }

    /**
     * The station a show was opened from, for analytics.
     */
    public static class MetricsBundle implements Serializable {

        @Nullable
        private final Integer stationId;
        @Nullable
        private final String stationName;

        private MetricsBundle(@Nullable Integer stationId, @Nullable String stationName) {
            this.stationId = stationId;
            this.stationName = stationName;
        }

        public static MetricsBundle create(@Nullable Integer stationId, @Nullable String stationName) {
            return new MetricsBundle(stationId, stationName);
        }

        @Nullable
        public Integer getStationId() {
            return stationId;
        }

        @Nullable
        public String getStationName() {
            return stationName;
        }
    }
}
