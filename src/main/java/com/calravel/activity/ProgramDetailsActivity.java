/*
 * Shows a program passed in the intent. Its title becomes the screen title, and each segment title
 * becomes a row; when the program has no segments, a single placeholder row is shown instead.
 */
package com.calravel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.calravel.R;
import com.calravel.pma.feature.main.view.ondemand.ProgramScreenMetricsBundle;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * A program's title and its episodes.
 */
public class ProgramDetailsActivity extends AppCompatActivity {

    public static void start(Context context, Program program, ProgramScreenMetricsBundle metrics) {
        Intent intent = new Intent(context, ProgramDetailsActivity.class)
                .putExtra("program", program)
                .putExtra("metrics", metrics);
        // Starting an activity from a non-activity context such as the application needs a new
        // task, so the flag is added only in that case.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The program extra is required; getTitle() dereferences it.
        Program program = (Program) getIntent().getSerializableExtra("program");
        setTitle(program.getTitle());
        List<String> episodes = new ArrayList<>();
        for (Segment segment : program.getSegments()) {
            episodes.add(segment.getTitle());
        }
        // Keeps the list from being blank. The placeholder is a plain text row, shown like an
        // episode.
        if (episodes.isEmpty()) episodes.add(getString(R.string.screen_no_episodes));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, episodes));
        setContentView(list);
    }
}
