/*
 * Runs one recording file through MediaRecorder and MediaPlayer, pushing IDLE, RECORDING or
 * REPLAYING to a BehaviorSubject. Recording and replay exclude each other. The recorder and player
 * fields hold the real state: non-null means that activity is running, and every stop clears the
 * field before emitting IDLE. tuneRecorder tries the setup on a separate probe file.
 */
package com.calravel.pma.feature.voicerecording.data;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.calravel.pma.feature.voicerecording.entity.VoiceRecorder;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Records into files/voice/record.m4a (shared through the FileProvider) and replays it. */
public class AndroidVoiceRecorder implements VoiceRecorder {
    private final File record;
    /**
     * Created with IDLE, so each new subscriber gets a state at once.
     */
    private final BehaviorSubject<State> state = BehaviorSubject.createDefault(State.IDLE);
    /**
     * Each field is set only after a successful start and cleared on stop, so null means that
     * activity is not running.
     */
    private MediaRecorder recorder;
    private MediaPlayer player;

    public AndroidVoiceRecorder(Context context) {
        record = new File(new File(context.getFilesDir(), "voice"), "record.m4a");
    }

    @Override
    public File getRecord() {
        return record;
    }

    @Override
    public Observable<State> getStateUpdates() {
        return state.hide();
    }

    @Override
    public void toggleRecording() {
        if (recorder != null) {
            stopRecording();
        } else {
            // A running replay is released first, emitting IDLE, before any recorder is built.
            stopReplay();
            record.getParentFile().mkdirs();
            MediaRecorder r = new MediaRecorder();
            try {
                prepare(r, record);
                r.start();
            } catch (IOException | RuntimeException e) {
                // When setup or start fails, the recorder is released and any partial file is
                // dropped; no state is emitted and no error reaches the caller.
                r.release();
                record.delete();
                return;
            }
            recorder = r;
            state.onNext(State.RECORDING);
        }
    }

    @Override
    public void toggleReplay() {
        if (player != null) {
            stopReplay();
        } else if (recorder == null && record.exists()) {
            MediaPlayer p = new MediaPlayer();
            try {
                p.setDataSource(record.getAbsolutePath());
                // Playback that runs to its end releases the player and emits IDLE, just as a
                // manual stop does.
                p.setOnCompletionListener(mp -> stopReplay());
                p.prepare();
                p.start();
            } catch (IOException | RuntimeException e) {
                p.release();
                return;
            }
            player = p;
            state.onNext(State.REPLAYING);
        }
    }

    @Override
    public Completable tuneRecorder() {
        // The work runs on subscription; a failure in prepare errs the Completable, while finally
        // still releases the recorder and deletes the probe.
        return Completable.fromAction(() -> {
            File probe = new File(record.getParentFile(), "probe.m4a");
            probe.getParentFile().mkdirs();
            MediaRecorder r = new MediaRecorder();
            try {
                prepare(r, probe);
            } finally {
                r.release();
                probe.delete();
            }
        });
    }

    @Override
    public void reset() {
        if (recorder != null) stopRecording();
        stopReplay();
        record.delete();
    }

    private void stopRecording() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // A stop right after the start leaves no valid data.
            record.delete();
        }
        recorder.release();
        recorder = null;
        state.onNext(State.IDLE);
    }

    private void stopReplay() {
        if (player == null) return;
        player.release();
        player = null;
        state.onNext(State.IDLE);
    }

    /**
     * The calls follow the order MediaRecorder requires: source, format, encoder, output file,
     * then prepare. The output stream creates the file or truncates it.
     */
    private static void prepare(MediaRecorder r, File output) throws IOException {
        r.setAudioSource(MediaRecorder.AudioSource.MIC);
        r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // The recorder keeps its own copy of the descriptor.
        try (FileOutputStream out = new FileOutputStream(output)) {
            r.setOutputFile(out.getFD());
            r.prepare();
        }
    }
}
