package com.calravel.pma.feature.allegsw.membership.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calravel.R;
import com.calravel.commons.android.util.Ui;

/**
 * The member sign-in screen: its title.
 */
public class AllegswMembershipLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.screen_allegsw_login);
        TextView text = new TextView(this);
        int padding = Ui.dp2px(this, 16f);
        text.setPadding(padding, padding, padding, padding);
        text.setTextAppearance(android.R.style.TextAppearance_Large);
        text.setText(R.string.screen_allegsw_login);
        setContentView(text);
    }
}
