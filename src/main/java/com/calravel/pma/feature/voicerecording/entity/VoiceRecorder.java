package com.calravel.pma.feature.voicerecording.entity;

import java.io.File;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

/** Records one voice message into a file and replays it. */
public interface VoiceRecorder {

    enum State { IDLE, RECORDING, REPLAYING }

    /** Starts recording when not recording (a replay stops first), stops it otherwise. */
    void toggleRecording();

    /** Replays the recording when idle, stops the replay when replaying; ignored while recording. */
    void toggleReplay();

    /** The file the recording is written to; it exists once something was recorded. */
    File getRecord();

    /** Completes when a recorder can be set up on this device, errs otherwise. */
    Completable tuneRecorder();

    /** Stops recording and replay and deletes the recording. */
    void reset();

    /** The current state first, then every change. */
    Observable<State> getStateUpdates();
}
