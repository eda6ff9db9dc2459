package com.calravel.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calravel.R;

/**
 * Opened from the help screen; shows its title.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.help);
        setContentView(R.layout.help_plain_screen);
        ((TextView) findViewById(R.id.help_plain_screen_title)).setText(R.string.help);
    }
}
