/*
 * Shows the voice recording screen and passes its taps to VoiceRecordingViewModel. onCreate sets
 * the action bar title and gets the view model. onViewCreated wires the buttons, observes the view
 * model's LiveData through the view lifecycle and passes the subtitle and receiver arguments on.
 * It then checks for a microphone and asks for the recording permission, and a grant makes the
 * view model tune the recorder. The binding is dropped in onDestroyView, so the methods that touch
 * it return early while it is null.
 */
package com.calravel.pma.feature.voicerecording.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.calravel.App;
import com.calravel.R;
import com.calravel.commons.android.app.Permissions;
import com.calravel.commons.lang.LangUtils;
import com.calravel.databinding.VoicerecordingScreenBinding;
import com.calravel.pma.feature.voicerecording.presenter.VoiceRecordingViewModel;

public class VoiceRecordingFragment extends Hilt_VoiceRecordingFragment {
    /**
     * ARG_SUBTITLE is shown on screen and passed to the view model as the email text. ARG_TITLE
     * overrides the action bar title, and ARG_RECEIVER overrides the email recipient.
     */
    public static final String ARG_SUBTITLE = "subtitle";
    public static final String ARG_TITLE = "title";
    public static final String ARG_RECEIVER = "receiver";
    private static final String TAG = "VoiceRecording";

    private VoiceRecordingViewModel vm;
    private VoicerecordingScreenBinding vb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar bar = getActionBar();
        if (bar != null) {
            Bundle args = getArguments();
            String titleArg = args != null ? args.getString(ARG_TITLE) : null;
            // A missing or empty title argument falls back to the default menu title string.
            if (LangUtils.isNotEmpty(titleArg)) {
                bar.setTitle(titleArg);
            } else {
                bar.setTitle(R.string.voicerecording__menu_title);
            }
        }
        // The view model is scoped to this fragment, so it and its recorder survive configuration
        // changes and are cleared only when the fragment is finally destroyed.
        vm = new ViewModelProvider(this).get(VoiceRecordingViewModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vb = VoicerecordingScreenBinding.inflate(inflater, container, false);
        return vb.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        vb.getRoot().setBackgroundResource(R.color.voicerecording__screen_bg);

        vb.recIv.setOnClickListener(v -> vm.clickRecordToggle());

        vb.replay.icon.setImageResource(R.drawable.voicerecording__replay);
        vb.replay.text.setText(getString(R.string.voice_recording_view_replay));
        vb.replay.getRoot().setOnClickListener(v -> vm.clickReplayToggle());

        vb.send.icon.setImageResource(R.drawable.voicerecording__send);
        vb.send.text.setText(getString(R.string.voice_recording_view_publish));
        vb.send.getRoot().setOnClickListener(v -> vm.clickSendButton());


        // Observing with the view lifecycle stops delivery when the view is destroyed and avoids
        // duplicate observers when the view is recreated.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        vm.getMessages().observe(viewLifecycleOwner, this::updateMessage);
        vm.getRecordToggle().observe(viewLifecycleOwner, this::updateRecordToggle);
        vm.getButtonsEnabled().observe(viewLifecycleOwner, this::updateButtons);
        vm.getReplayToggle().observe(viewLifecycleOwner, this::updateReplayToggle);
        vm.getEmailNavigation().observe(viewLifecycleOwner, this::navigate);

        Bundle args = getArguments();
        if (args != null) {
            // A missing subtitle becomes an empty string, so setText never gets null from here.
            String text = args.getString(ARG_SUBTITLE, "");
            vm.setText(text);
            vb.text.setText(text);

            String receiver = args.getString(VoiceRecordingFragment.ARG_RECEIVER);
            // Only a non-null receiver is passed on; otherwise the view model's default address
            // stays in use.
            if (receiver != null) {
                vm.setReceiver(receiver);
            }
        }

        // Runs after the observers are attached, so a message posted by check() reaches the toast.
        setup();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding releases the destroyed view, and the update methods then return
        // early.
        vb = null;
    }


    private void updateMessage(String text) {
        App.toast(text);
    }

    private void updateRecordToggle(Boolean record) {
        if (vb == null) return;
        if (record) {
            vb.recIv.setImageResource(R.drawable.voicerecording__mic_stop);
            vb.recIv.setContentDescription(getString(R.string.voicerecording__voice_recording_stop));
            vb.top.setAnimate(true);
        } else {
            vb.recIv.setImageResource(R.drawable.voicerecording__mic);
            vb.recIv.setContentDescription(getString(R.string.voicerecording__voice_recording_start));
            vb.top.setAnimate(false);
        }
    }

    private void updateButtons(boolean enabled) {
        if (enabled) {
            enableButtons();
        } else {
            disableButtons();
        }
    }

    private void updateReplayToggle(boolean replay) {
        if (vb == null) return;
        if (replay) {
            vb.replay.text.setText(getString(R.string.voice_recording_view_replay_stop));
            vb.replay.icon.setImageResource(R.drawable.cast_ic_stop_circle_filled_grey600);
        } else {
            vb.replay.text.setText(getString(R.string.voice_recording_view_replay));
            vb.replay.icon.setImageResource(R.drawable.voicerecording__replay);
        }
    }


    /**
     * Without a microphone, the device only gets a toast and the recorder is never tuned.
     * Otherwise, success of the RECORD_AUDIO request calls check() and an error shows a toast.
     */
    private void setup() {
        if (!requireContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
            onMicrophoneDoesNotExist();
        } else {
            Permissions.askFor(android.Manifest.permission.RECORD_AUDIO)
                .setIgnoreSelfDenied(true)
                .on(requireActivity())
                .subscribe(this::onPermissionGranted, this::onPermissionError);
        }
    }

    private void onMicrophoneDoesNotExist() {
        Log.i(TAG, "Microphone does not exist");
        App.toast(getString(R.string.voice_recording_view_microphone_not_exist));
    }

    private void onPermissionError(Throwable err) {
        Log.i(TAG, "Voice Recording error", err);
        App.toast(getString(R.string.voice_recording_view_permission_error));
    }

    private void onPermissionGranted() {
        vm.check();
    }

    /**
     * Skips the null the view model writes right after each email intent, so only the real intent
     * opens the chooser.
     */
    private void navigate(Intent nav) {
        if (nav != null) requireActivity().startActivity(nav);
    }


    /**
     * Builds muted colors from the screen background, for both the icons and the text of the send
     * and replay buttons.
     */
    private void disableButtons() {
        if (vb == null) return;
        final int baseBg = getResources().getColor(R.color.voicerecording__screen_bg);
        // Same RGB as the background with alpha 155 of 255, so the SRC_ATOP filter paints each
        // icon in a semi-transparent background tint.
        final int disabledColor = Color.argb(155, Color.red(baseBg), Color.green(baseBg), Color.blue(baseBg));
        vb.send.icon.setColorFilter(disabledColor, PorterDuff.Mode.SRC_ATOP);
        vb.replay.icon.setColorFilter(disabledColor, PorterDuff.Mode.SRC_ATOP);
        float[] hsv = new float[3];
        Color.colorToHSV(baseBg, hsv);
        hsv[1] *= 0.2f;
        // Saturation drops to a fifth. Brightness moves 0.2 down when it is at least 0.2,
        // otherwise up: for example, 0.9 becomes 0.7 and 0.1 becomes 0.3, keeping the text
        // distinct from the background.
        hsv[2] = hsv[2] >= 0.2f ? hsv[2] - 0.2f : hsv[2] + 0.2f;
        int disabledText = Color.HSVToColor(hsv);
        vb.send.text.setTextColor(disabledText);
        vb.replay.text.setTextColor(disabledText);
    }

    /**
     * Clears the icon filters and restores the primary text color, undoing disableButtons.
     */
    private void enableButtons() {
        if (vb == null) return;
        int enabledText = getResources().getColor(R.color.voicerecording__textPrimary);
        vb.send.icon.clearColorFilter();
        vb.send.text.setTextColor(enabledText);
        vb.replay.icon.clearColorFilter();
        vb.replay.text.setTextColor(enabledText);
    }



}
