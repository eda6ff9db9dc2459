/*
 * An activity that only sets its title to the screen_allegsw_login string; it sets no content
 * view.
 */
package com.calravel.pma.feature.allegsw.membership.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calravel.R;

public class AllegswMembershipLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.screen_allegsw_login);
    }
}
