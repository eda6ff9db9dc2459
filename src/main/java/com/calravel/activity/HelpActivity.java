/*
 * Sets the help title on its screen; it sets no content view of its own.
 */
package com.calravel.activity;

import android.os.Bundle;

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
    }
}
