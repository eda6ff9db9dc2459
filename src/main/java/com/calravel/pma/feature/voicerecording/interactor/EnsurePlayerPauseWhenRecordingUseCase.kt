package com.calravel.pma.feature.voicerecording.interactor

import com.calravel.pma.common.arch.UseCase
import com.calravel.pma.feature.voicerecording.entity.VoiceRecorder
import com.calravel.pra.player.Player

/** Pauses the audio player when the recorder is recording. */
class EnsurePlayerPauseWhenRecordingUseCase(
    private val voiceRecorder: VoiceRecorder,
    private val player: Player
) : UseCase<Unit, Unit> {

    override fun invoke(input: Unit) {
        // The state updates start with the current state.
        val recording = voiceRecorder.stateUpdates.blockingFirst() == VoiceRecorder.State.RECORDING
        if (recording && player.isPlaying) {
            player.pause()
        }
    }
}
