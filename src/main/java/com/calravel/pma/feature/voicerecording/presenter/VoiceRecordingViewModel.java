/*
 * Holds the voice recording screen's state and turns button clicks into recorder actions. The
 * constructor builds an AndroidVoiceRecorder from the given Context and subscribes to its state
 * updates on the main thread. Each state is mapped to three Boolean LiveData values that the view
 * observes. Clicks toggle recording or replay, and send builds an email chooser with the recorded
 * file attached. check() starts tuning the recorder and reports the result through the message
 * LiveData. onCleared disposes the subscriptions and resets the recorder.
 */
package com.calravel.pma.feature.voicerecording.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.annimon.stream.Objects;
import com.calravel.App;
import com.calravel.R;
import com.calravel.commons.extension.android.content.res.Res;
import com.calravel.pma.feature.voicerecording.data.AndroidVoiceRecorder;
import com.calravel.pma.feature.voicerecording.entity.VoiceRecorder;
import com.calravel.pma.feature.voicerecording.interactor.EnsurePlayerPauseWhenRecordingUseCase;
import com.calravel.pra.common.Intents;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import javax.inject.Inject;

import kotlin.Unit;

public class VoiceRecordingViewModel extends ViewModel {

    public LiveData<String> getMessages() {
        return msg;
    }
    public LiveData<Boolean> getRecordToggle() {
        return recordToggle;
    }
    public LiveData<Boolean> getButtonsEnabled() {
        return buttonsEnabled;
    }
    public LiveData<Boolean> getReplayToggle() {
        return replayToggle;
    }
    public LiveData<Intent> getEmailNavigation() {
        return navigateEmail;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }
    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }


    /**
     * The use case is invoked after every toggle, whether it starts or stops recording. It was
     * built with this same recorder instance.
     */
    public void clickRecordToggle() {
        voiceRecorder.toggleRecording();
        ensurePlayerPauseWhenRecordingUseCase.invoke(Unit.INSTANCE);
    }

    public void clickReplayToggle() {
        voiceRecorder.toggleReplay();
    }

    /**
     * Does nothing until a recording file exists. The recipient is taken from setReceiver, or from
     * the voicerecording__publish_email string if none was set.
     */
    public void clickSendButton() {
        final File record = voiceRecorder.getRecord();
        if (!record.exists()) return;

        String defaultReceiver = Res.str(R.string.voicerecording__publish_email);
        // The default is used only when receiver is null, so an empty string passed to setReceiver
        // is kept as the address.
        final String[] to = { Objects.requireNonNullElse(receiver, defaultReceiver) };
        final Intent intent = createEmailChooser(context, to, this.text, record);
        navigateEmail.setValue(intent);
        // Cleared once delivered, so a recreated view does not open the chooser again.
        navigateEmail.setValue(null);
    }

    /**
     * Replaces the previous tuning subscription rather than adding a second one. Removing it from
     * the composite also disposes it, so repeated calls leave at most one running.
     */
    public void check() {
        tuneDisposable = setInComposite(disposables, tuneDisposable, voiceRecorder.tuneRecorder().subscribe(
                () -> setMsg("Found."),
                this::onError));
    }

    private static final String TAG = "VoiceRecordingViewModel";

    private CharSequence text = "";
    private String receiver;

    private final MutableLiveData<String> msg = new MutableLiveData<>();
    /**
     * postValue is used because the tuning callbacks are not moved to the main thread and may
     * report from another thread.
     */
    private void setMsg(String newMsg) {
        msg.postValue(newMsg);
    }

    /**
     * All three start as false, so the view shows the idle microphone and disabled buttons before
     * the first state update arrives.
     */
    private final MutableLiveData<Boolean> recordToggle = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> buttonsEnabled = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> replayToggle = new MutableLiveData<>(false);
    private final MutableLiveData<Intent> navigateEmail = new MutableLiveData<>();

    private final VoiceRecorder voiceRecorder;
    private final EnsurePlayerPauseWhenRecordingUseCase ensurePlayerPauseWhenRecordingUseCase;
    private final Context context;

    /**
     * Holds the latest tuning subscription so check() can find and remove it from disposables.
     */
    private Disposable tuneDisposable = null;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCleared() {
        disposables.dispose();
        voiceRecorder.reset();
    }

    private void onError(Throwable throwable) {
        Log.e(TAG, "VoiceRecorder Service error", throwable);
        setMsg("Error:" + throwable.getMessage());
    }

    /**
     * Always runs on the main thread (see the constructor), which makes setValue legal here. For
     * example, RECORDING gives record true, replay false and buttons false. Buttons are enabled
     * only in IDLE when the file exists.
     */
    private void updateView(VoiceRecorder.State s) {
        recordToggle.setValue(s == VoiceRecorder.State.RECORDING);
        replayToggle.setValue(s == VoiceRecorder.State.REPLAYING);
        buttonsEnabled.setValue(s == VoiceRecorder.State.IDLE && voiceRecorder.getRecord().exists());
    }

    @Inject public VoiceRecordingViewModel(final Context app) {
        this.voiceRecorder = new AndroidVoiceRecorder(app);
        this.context = app;

        // observeOn moves the updates to the main thread because updateView uses setValue. The
        // subscription is kept in disposables, so it ends in onCleared.
        disposables.add(voiceRecorder.getStateUpdates().observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateView));
        this.ensurePlayerPauseWhenRecordingUseCase =
                new EnsurePlayerPauseWhenRecordingUseCase(voiceRecorder, App.getAudioService());
    }

    /**
     * Wraps the email intent in a chooser titled with the email_send string. The file is shared as
     * a content URI through FileProvider, so the authority string must match a provider declared
     * by the app, or getUriForFile throws.
     */
    private static Intent createEmailChooser(Context ctx, String[] to, CharSequence text, File file) {
        return Intent.createChooser(
            Intents.email(
                text,
                to,
                null,
                null,
                Res.str(R.string.voicerecording__publish_subject),
                FileProvider.getUriForFile(
                        ctx,
                    "com.publicmediaapps.montanapbs.fileprovider",
                    file
            )
        ), Res.str(R.string.email_send));
    }

    /**
     * Swaps one tracked subscription inside a composite. It removes and disposes the old one if
     * present, adds the new one, and returns it for the caller to store. For example, calling
     * check() twice removes the first tuning subscription before adding the second.
     */
    static Disposable setInComposite(
        CompositeDisposable cd, Disposable oldDisposable, Disposable newDisposable) {
        if (oldDisposable != null) cd.remove(oldDisposable);
        cd.add(newDisposable);
        return newDisposable;
    }




}
