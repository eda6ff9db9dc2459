package com.calravel.pma.feature.voicerecording.data;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import com.calravel.pma.feature.voicerecording.entity.VoiceRecorder;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records from the microphone with MediaRecorder into the app's own files (voice/record.m4a, shared
 * through the FileProvider) and replays that file with MediaPlayer. Called on the main thread.
 */
public class AndroidVoiceRecorder implements VoiceRecorder {
    private static final String TAG = "AndroidVoiceRecorder";

    private final Context context;
    private final File record;
    private final BehaviorSubject<State> state = BehaviorSubject.createDefault(State.IDLE);

    private MediaRecorder recorder;
    private FileOutputStream recorderOutput;
    private MediaPlayer player;

    public AndroidVoiceRecorder(Context context) {
        this.context = context;
        this.record = new File(new File(context.getFilesDir(), "voice"), "record.m4a");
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
        if (state.getValue() == State.RECORDING) {
            stopRecording();
        } else {
            stopReplay();
            startRecording();
        }
    }

    @Override
    public void toggleReplay() {
        State s = state.getValue();
        if (s == State.REPLAYING) {
            stopReplay();
        } else if (s == State.IDLE && record.exists()) {
            startReplay();
        }
    }

    @Override
    public Completable tuneRecorder() {
        // A recorder is prepared once into a probe file and released again.
        return Completable.fromAction(() -> {
            File probe = File.createTempFile("voice-probe", ".m4a", context.getCacheDir());
            MediaRecorder probeRecorder = new MediaRecorder();
            try (FileOutputStream out = new FileOutputStream(probe)) {
                configure(probeRecorder, out.getFD());
                probeRecorder.prepare();
            } finally {
                probeRecorder.release();
                probe.delete();
            }
        });
    }

    @Override
    public void reset() {
        if (recorder != null) {
            stopRecording();
        }
        stopReplay();
        record.delete();
    }

    private void startRecording() {
        File dir = record.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "Cannot create " + dir);
            return;
        }
        MediaRecorder r = new MediaRecorder();
        try {
            recorderOutput = new FileOutputStream(record);
            configure(r, recorderOutput.getFD());
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Recording did not start", e);
            r.release();
            closeRecorderOutput();
            record.delete();
            return;
        }
        recorder = r;
        state.onNext(State.RECORDING);
    }

    private void stopRecording() {
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // A stop right after the start leaves no valid data.
            Log.w(TAG, "Recording stopped without data", e);
            recorded = false;
        }
        recorder.release();
        recorder = null;
        closeRecorderOutput();
        if (!recorded) {
            record.delete();
        }
        state.onNext(State.IDLE);
    }

    private void closeRecorderOutput() {
        if (recorderOutput == null) return;
        try {
            recorderOutput.close();
        } catch (IOException e) {
            Log.w(TAG, "Cannot close " + record, e);
        }
        recorderOutput = null;
    }

    private void startReplay() {
        MediaPlayer p = new MediaPlayer();
        try {
            p.setDataSource(record.getAbsolutePath());
            p.setOnCompletionListener(mp -> stopReplay());
            p.prepare();
            p.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Replay did not start", e);
            p.release();
            return;
        }
        player = p;
        state.onNext(State.REPLAYING);
    }

    private void stopReplay() {
        if (player == null) return;
        player.release();
        player = null;
        state.onNext(State.IDLE);
    }

    private static void configure(MediaRecorder r, FileDescriptor output) {
        r.setAudioSource(MediaRecorder.AudioSource.MIC);
        r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        r.setOutputFile(output);
    }
}
