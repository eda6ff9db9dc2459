/*
 * Builds the help and support screen as a list of sections shown in a RecyclerView. Each entry
 * carries an action object: an email draft, a dial Intent, a callback, a navigation request, an
 * activity class or an external link. On click, HelpAdapter passes the entry to performAction with
 * the hosting activity. Content is assembled on each view creation from string and boolean
 * resources and from model state, so feature flags decide which entries appear. Sections appear in
 * this order: settings, support email, station contact, app information.
 */
package com.calravel.pma.feature.helpandsupport.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Joiner;
import com.calravel.App;
import com.calravel.R;
import com.calravel.activity.AboutActivity;
import com.calravel.activity.HelpActivity;
import com.calravel.app.BaseFragment;
import com.calravel.commons.func.Consumer;
import com.calravel.commons.lang.LangUtils;
import com.calravel.component.ExternalLink;
import com.calravel.fragments.FavoriteSettingFragment;
import com.calravel.model.entity.EmailData;
import com.calravel.pma.app.navigation.NavigationRequests;
import com.calravel.pma.feature.main.view.AccountSettingsFragment;
import com.calravel.pma.feature.messaging.view.TopicListFragment;
import com.calravel.pma.feature.tutorial.view.TutorialActivity;
import com.calravel.rbm.Credentials;

import java.util.ArrayList;
import java.util.List;

public class HelpAndSupportFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help_and_support, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The inflated layout's root view must itself be a RecyclerView, or this cast throws
        // ClassCastException.
        RecyclerView recyclerView = (RecyclerView) view;
        // requireActivity runs at click time, not here, so the action uses whichever activity
        // hosts the fragment at that moment.
        HelpAdapter adapter = new HelpAdapter(createContent(), item -> item.performAction(requireActivity()));

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActionBar().setTitle(R.string.menu_help_and_support_title);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears any items added by the activity or other fragments, so this screen shows no
        // options menu entries.
        menu.clear();
    }

    private List<HelpSection> createContent() {
        List<HelpSection> content = new ArrayList<>(4);

        content.add(createSectionSettings());
        content.add(createSectionSupport());
        content.add(createSectionContact());
        content.add(createSectionAppInfo());
        return content;
    }

    /**
     * The email address comes from the primary station but the subject from the live selected
     * station, and the two can differ. The phone entry is added only when the primary station has
     * a non-empty feedback phone.
     */
    private HelpSection createSectionContact() {
        String stationEmail = App.ctx().model().getPrimaryStation().getFeedbackEmail();
        String subject = App.ctx().model().getLiveSelectedStation().getFeedbackEmailSubject();

        HelpSection section = new HelpSection(getString(R.string.contact_station));
        section.add(
                getString(R.string.help_email_the_station),
                getString(R.string.help_email_the_station_subtitle),
                new EmailData(stationEmail, subject, "")
        );

        // Phone
        String feedbackPhone = App.ctx().model().getPrimaryStation().getFeedbackPhone();

        if (LangUtils.isNotEmpty(feedbackPhone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + feedbackPhone));
            PackageManager pm = requireContext().getPackageManager();
            // MATCH_DEFAULT_ONLY limits the lookup to activities that accept implicit Intents with
            // the default category.
            ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

            // Whether a dialer exists is checked once, when the section is built. If none exists,
            // the entry instead shows the number in a dialog and copies it to the clipboard. The
            // cast gives the lambda a target type inside the conditional expression.
            section.add(
                    getString(R.string.help_call_the_station),
                    getString(R.string.help_call_the_station_subtitle),
                    resolveInfo != null ? intent :
                            (Consumer<Activity>) activity -> {
                                new AlertDialog.Builder(activity)
                                        .setMessage(getString(R.string.help_call_the_station_no_app, feedbackPhone))
                                        .setPositiveButton("Ok", null)
                                        .show();

                                ClipboardManager cpm = ContextCompat.getSystemService(activity, ClipboardManager.class);
                                cpm.setPrimaryClip(ClipData.newPlainText("Station's feedback phone", feedbackPhone));
                            }
            );
        }

        return section;
    }

    /**
     * Account settings always appear. Favorites depend on the favorites_settings_enabled resource
     * flag, and messaging topics depend on the cloud messaging feature being enabled.
     */
    private HelpSection createSectionSettings() {
        HelpSection section = new HelpSection(getString(R.string.help_and_support_section_settings));
        section.add(
                getString(R.string.help_and_support_account_settings_title),
                getString(R.string.help_and_support_account_settings_subtitle),
                NavigationRequests.fragment(AccountSettingsFragment.class)
        );

        Resources resources = App.ctx().getResources();
        if (resources.getBoolean(R.bool.favorites_settings_enabled)) {
            section.add(
                    getString(R.string.help_and_support_favorites_title),
                    getString(R.string.help_and_support_favorites_subtitle),
                    NavigationRequests.fragment(FavoriteSettingFragment.class)
            );
        }

        if (App.ctx().getCloudMessaging().isFeatureEnabled()) {
            section.add(
                    getString(R.string.help_and_support_cloud_messaging_topics_title),
                    getString(R.string.help_and_support_cloud_messaging_topics_subtitle),
                    NavigationRequests.fragment(TopicListFragment.class)
            );
        }

        return section;
    }

    private HelpSection createSectionSupport() {
        String appName = App.getApplicationName();
        String appVersionName = App.getApplicationVersion();
        // skipNulls drops any null Build field instead of writing "null". For example, a release
        // of "12", a null manufacturer and model "X1" give "Android 12 X1".
        String deviceName = Joiner.on(" ").skipNulls().join(
                "Android", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL
        );

        String extraCcEmail = getString(R.string.email_cc_support_address);
        // An empty cc resource becomes null rather than a one-item array holding an empty address;
        // bcc follows the same rule.
        String[] extraCc = LangUtils.isEmpty(extraCcEmail) ? null : new String[]{ extraCcEmail };

        String extraBccEmail = getString(R.string.email_bcc_support_address);
        String[] extraBcc = LangUtils.isEmpty(extraBccEmail) ? null : new String[]{ extraBccEmail };


        // With no stored credentials, the username in the email subject is an empty string.
        String userName = getModel().getRegistration()
                .getCreds()
                .orElse(new Credentials("", ""))
                .username;

        HelpSection section = new HelpSection(getString(R.string.email_support));
        // Both support entries share cc, bcc and the same order of format arguments: username, app
        // name, version, device. Only the recipient, subject and message resources differ.
        section.add(
                getString(R.string.general_help),
                null,
                new EmailData(
                        new String[]{ getString(R.string.email_general_request_recipient) },
                        extraCc,
                        extraBcc,
                        getString(R.string.email_general_request_subject, userName, appName, appVersionName, deviceName),
                        getString(R.string.email_general_request_message)
                ));

        section.add(
                getString(R.string.feature_request),
                null,
                new EmailData(
                        new String[]{ getString(R.string.email_future_request_recipient) },
                        extraCc,
                        extraBcc,
                        getString(R.string.email_future_request_subject, userName, appName, appVersionName, deviceName),
                        getString(R.string.email_future_request_message)
                ));

        return section;
    }

    /**
     * About, privacy and terms entries are always present. The tutorial and help entries follow
     * the showTutorial and showHelpMenu resource flags.
     */
    private HelpSection createSectionAppInfo() {
        Resources resources = getResources();
        boolean isEnableTutorial = resources.getBoolean(R.bool.showTutorial);
        boolean isEnableHelpActivity = resources.getBoolean(R.bool.showHelpMenu);

        HelpSection section = new HelpSection(getString(R.string.application_information));
        section.add(getString(R.string.about), null, AboutActivity.class);

        if (isEnableTutorial) {
            section.add(getString(R.string.tutorial_screen), null, TutorialActivity.class);
        }

        if (isEnableHelpActivity) {
            section.add(getString(R.string.help), null, HelpActivity.class);
        }

        Uri privacyUrl = Uri.parse(getString(R.string.help_and_support_privacy_url));
        section.add(getString(R.string.help_and_support_privacy_title), null, new ExternalLink(privacyUrl, false));

        Uri termsOfUseUrl = Uri.parse(getString(R.string.terms_of_use_url));
        section.add(getString(R.string.terms_of_use), null, new ExternalLink(termsOfUseUrl, false));

        return section;
    }

    private HelpSection createSectionDebugAppInfo() {
        throw new IllegalStateException("Don't use in release");
    }
}
