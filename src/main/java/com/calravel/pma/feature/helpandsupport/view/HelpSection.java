/*
 * Data for the help screen that HelpAdapter shows: sections are filled through add, and a tapped
 * Item dispatches its untyped action in performAction. The instanceof checks run in order, and any
 * action that matches none of the earlier types is treated as an Activity class.
 */
package com.calravel.pma.feature.helpandsupport.view;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.calravel.App;
import com.calravel.commons.func.Consumer;
import com.calravel.component.ExternalLink;
import com.calravel.model.entity.EmailData;
import com.calravel.pma.app.navigation.NavigationRequests;
import com.calravel.pma.feature.main.view.WebActivity;
import com.calravel.pra.common.Intents;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of the help screen's items. An item's action is an EmailData, an Intent, a
 * Consumer of the activity, a NavigationRequests, an Activity class or an ExternalLink.
 */
public class HelpSection {

    final String title;
    /**
     * Package-private so that HelpAdapter reads the title and items directly; add appends in call
     * order, which is also the display order.
     */
    final List<Item> items = new ArrayList<>();

    public HelpSection(String title) {
        this.title = title;
    }

    /**
     * The action's type is not checked here; performAction later casts any unrecognized type to
     * Class, and that cast fails at the time of the tap.
     */
    public void add(String title, @Nullable String subtitle, Object action) {
        items.add(new Item(title, subtitle, action));
    }

    public static class Item {

        final String title;
        @Nullable
        final String subtitle;
        final Object action;

        Item(String title, @Nullable String subtitle, Object action) {
            this.title = title;
            this.subtitle = subtitle;
            this.action = action;
        }

        @SuppressWarnings("unchecked")
        public void performAction(FragmentActivity activity) {
            // Consumer is matched as a raw type, so its type argument is assumed to be Activity
            // when it is called.
            if (action instanceof EmailData) {
                EmailData email = (EmailData) action;
                activity.startActivity(Intents.email(email.body, email.to, email.cc, email.bcc, email.subject, null));
            } else if (action instanceof Intent) {
                activity.startActivity((Intent) action);
            } else if (action instanceof Consumer) {
                ((Consumer<Activity>) action).accept(activity);
            } else if (action instanceof NavigationRequests) {
                // This goes through the app-wide router, which acts on the front activity rather
                // than on the activity passed in.
                App.ctx().getNavigation().getRouter().navigate((NavigationRequests) action);
            } else if (action instanceof ExternalLink) {
                ExternalLink link = (ExternalLink) action;
                // In-app links open in WebActivity, which is also passed the item's title.
                if (link.openInApp) {
                    WebActivity.startActivity(activity, link.uri, title);
                } else {
                    // Otherwise any app that handles the URI opens it through ACTION_VIEW.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, link.uri));
                }
            } else {
                // The fallback requires the action to be an Activity Class.
                activity.startActivity(new Intent(activity, (Class<?>) action));
            }
        }
    }
}
