package com.calravel.pma.feature.tutorial.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calravel.R;

/**
 * Opened from the help screen; shows its title.
 */
public class TutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tutorial_screen);
        setContentView(R.layout.help_plain_screen);
        ((TextView) findViewById(R.id.help_plain_screen_title)).setText(R.string.tutorial_screen);
    }
}
