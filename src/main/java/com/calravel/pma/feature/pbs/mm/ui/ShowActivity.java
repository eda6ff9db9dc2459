/*
 * Shows a PBS show as one plain TextView built in code, with the window title set from the intent.
 * Callers build the Intent with starter, which stores showId, an optional title and a
 * MetricsBundle as extras. onCreate reads back only title and showId.
 */
package com.calravel.pma.feature.pbs.mm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calravel.App;
import com.calravel.R;

import java.io.Serializable;

/**
 * A PBS show: its title (the show id when there is none) and its id.
 */
public class ShowActivity extends AppCompatActivity {

    /**
     * Leaves the title extra null, so onCreate falls back to the formatted show id for both the
     * window title and the text.
     */
    public static Intent starter(String showId, MetricsBundle metrics) {
        return starter(showId, null, metrics);
    }

    public static Intent starter(String showId, String title, MetricsBundle metrics) {
        return new Intent(App.ctx(), ShowActivity.class)
                .putExtra("showId", showId)
                .putExtra("title", title)
                .putExtra("metrics", metrics);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String idText = getString(R.string.screen_show_id, getIntent().getStringExtra("showId"));
        setTitle(title != null ? title : idText);
        TextView text = new TextView(this);
        // With a title such as "News", the text is "News" with the id line below it; without one,
        // only the id line shows.
        text.setText(title != null ? title + "\n" + idText : idText);
        setContentView(text);
    }

    /**
     * The station a show was opened from, for analytics.
     */
    public static class MetricsBundle implements Serializable {
        public final Integer stationId;
        public final String stationName;

        /**
         * Reached only through create; both values may be null.
         */
        private MetricsBundle(Integer stationId, String stationName) {
            this.stationId = stationId;
            this.stationName = stationName;
        }

        public static MetricsBundle create(Integer stationId, String stationName) {
            return new MetricsBundle(stationId, stationName);
        }
    }
}
