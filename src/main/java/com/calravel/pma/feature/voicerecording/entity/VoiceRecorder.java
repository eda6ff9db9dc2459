/*
 * The contract of a recorder with a single recording file: two toggles move between recording,
 * replay and idle, and the state stream reports each move.
 */
package com.calravel.pma.feature.voicerecording.entity;

import java.io.File;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

public interface VoiceRecorder {

    enum State { IDLE, RECORDING, REPLAYING }

    void toggleRecording();

    void toggleReplay();

    File getRecord();

    /** Completes when a recorder can be set up on this device, errs otherwise. */
    Completable tuneRecorder();

    /** Stops recording and replay and deletes the recording. */
    void reset();

    /** The current state first, then every change. */
    Observable<State> getStateUpdates();
}
