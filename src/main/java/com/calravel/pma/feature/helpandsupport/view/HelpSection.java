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
import java.util.Collections;
import java.util.List;

/**
 * A titled group of the help screen's items; items keep the order they were added in.
 */
public class HelpSection {

    private final String title;
    private final List<Item> items = new ArrayList<>();

    public HelpSection(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return Collections.unmodifiableList(items);
    }

    /**
     * The action is an EmailData, an Intent, a Consumer of the Activity, a NavigationRequests, an
     * Activity class or an ExternalLink; anything else is refused here, not at tap time.
     */
    public void add(String title, @Nullable String subtitle, Object action) {
        boolean supported = action instanceof EmailData
                || action instanceof Intent
                || action instanceof Consumer
                || action instanceof NavigationRequests
                || action instanceof ExternalLink
                || (action instanceof Class && Activity.class.isAssignableFrom((Class<?>) action));
        if (!supported) {
            throw new IllegalArgumentException("Unsupported help action: " + action);
        }
        items.add(new Item(title, subtitle, action));
    }

    public static class Item {

        private final String title;
        @Nullable
        private final String subtitle;
        private final Object action;

        Item(String title, @Nullable String subtitle, Object action) {
            this.title = title;
            this.subtitle = subtitle;
            this.action = action;
        }

        public String getTitle() {
            return title;
        }

        @Nullable
        public String getSubtitle() {
            return subtitle;
        }

        public Object getAction() {
            return action;
        }

        /**
         * An e-mail is composed, an Intent or Activity class is started, a Consumer runs with the
         * activity, a navigation request goes to the router and a link opens in the browser (or in
         * the app's web screen when the link says so).
         */
        @SuppressWarnings("unchecked")
        public void performAction(FragmentActivity activity) {
            if (action instanceof EmailData) {
                EmailData email = (EmailData) action;
                activity.startActivity(Intents.email(email.body, email.to, email.cc, email.bcc, email.subject, null));
            } else if (action instanceof Intent) {
                activity.startActivity((Intent) action);
            } else if (action instanceof Consumer) {
                ((Consumer<Activity>) action).accept(activity);
            } else if (action instanceof NavigationRequests) {
                App.ctx().getNavigation().getRouter().navigate((NavigationRequests) action);
            } else if (action instanceof ExternalLink) {
                ExternalLink link = (ExternalLink) action;
                if (link.isOpenInApp()) {
                    WebActivity.startActivity(activity, link.getUri(), title);
                } else {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, link.getUri()));
                }
            } else {
                activity.startActivity(new Intent(activity, (Class<?>) action));
            }
        }
    }
}
