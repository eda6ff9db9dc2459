package com.calravel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calravel.R;
import com.calravel.commons.android.util.Ui;
import com.calravel.pma.feature.main.view.ondemand.ProgramScreenMetricsBundle;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * A program's title and its episodes.
 */
public class ProgramDetailsActivity extends AppCompatActivity {

    private static final String EXTRA_PROGRAM = "program";
    private static final String EXTRA_METRICS = "metrics";

    /**
     * metrics may be null.
     */
    public static void start(Context context, Program program, @Nullable ProgramScreenMetricsBundle metrics) {
        Intent intent = new Intent(context, ProgramDetailsActivity.class)
                .putExtra(EXTRA_PROGRAM, program)
                .putExtra(EXTRA_METRICS, metrics);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Program program = (Program) getIntent().getSerializableExtra(EXTRA_PROGRAM);
        setTitle(program.getTitle());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = Ui.dp2px(this, 16f);

        TextView title = new TextView(this);
        title.setPadding(padding, padding, padding, padding);
        title.setTextAppearance(android.R.style.TextAppearance_Large);
        title.setText(program.getTitle());
        root.addView(title);

        List<String> episodes = new ArrayList<>();
        if (program.getSegments() != null) {
            for (Segment segment : program.getSegments()) {
                episodes.add(segment.getTitle());
            }
        }
        if (episodes.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setPadding(padding, 0, padding, 0);
            empty.setText(R.string.screen_no_episodes);
            root.addView(empty);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, episodes));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }
}
