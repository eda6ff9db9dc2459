/*
 * Sets up the main screen and installs an AppNavigator targeting the content container. On a fresh
 * start it places the live screen and the player control into their containers. Every incoming
 * intent, whether the launching one or a later one through onNewIntent, is turned into a
 * navigation request and routed. The injected Initialization is exposed so that fragments can
 * observe its state.
 */
package com.calravel.pma.feature.main.view;

import android.content.Intent;
import android.os.Bundle;

import com.calravel.R;
import com.calravel.pma.app.navigation.AppNavigator;
import com.calravel.pma.app.navigation.NavigationRequests;
import com.calravel.pma.feature.main.view.live.LiveFragment;
import com.calravel.pma.feature.player.view.PlayerControlFragment;
import com.calravel.pra.initialization.Initialization;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The launcher: the router's screens (the live screen first) above the player panel.
 */
@AndroidEntryPoint
public class MainActivity extends Hilt_MainActivity {

    @Inject
    Initialization initialization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // The navigator has to exist before showRequestOf calls getNavigator.
        setNavigator(new AppNavigator(this, R.id.main_content));

        // After a recreation the fragment manager restores both fragments and the launch intent
        // was already handled, so this block runs only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, LiveFragment.class, null)
                    .replace(R.id.main_player, PlayerControlFragment.class, null)
                    .commit();
            showRequestOf(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After this, getIntent returns the newest intent instead of the one that started the
        // activity.
        setIntent(intent);
        showRequestOf(intent);
    }

    public Initialization getInitialization() {
        return initialization;
    }

    private void showRequestOf(Intent intent) {
        NavigationRequests request = AppNavigator.requestOf(intent);
        // A null request means the intent carries nothing to navigate to, so it is ignored.
        if (request != null) {
            getNavigator().navigate(request);
        }
    }
}
