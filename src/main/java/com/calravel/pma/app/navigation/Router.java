package com.calravel.pma.app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calravel.app.BaseActivity;

/**
 * Sends navigation requests to the navigator of the activity in front. An activity without a
 * navigator brings MainActivity forward with fragment requests; with no activity at all the
 * request starts a new task.
 */
public class Router {

    private final AppNavigation navigation;
    private final Context context;

    Router(AppNavigation navigation, Context context) {
        this.navigation = navigation;
        this.context = context;
    }

    public void navigate(Class<? extends Fragment> fragment) {
        navigate(NavigationRequests.fragment(fragment));
    }

    public void navigate(Class<? extends Fragment> fragment, Bundle arguments) {
        navigate(NavigationRequests.fragment(fragment, arguments));
    }

    public void navigate(NavigationRequests request) {
        Activity front = navigation.getFrontActivity();
        if (front == null) {
            Intent intent = request.getIntent() != null
                    ? new Intent(request.getIntent())
                    : AppNavigator.mainIntent(context, request);
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        AppNavigator navigator = front instanceof BaseActivity ? ((BaseActivity) front).getNavigator() : null;
        if (navigator == null) {
            navigator = new AppNavigator(front, 0);
        }
        navigator.navigate(request);
    }
}
