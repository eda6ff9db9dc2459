/*
 * Pauses the player when, at call time, the recorder is recording and the player is playing.
 * blockingFirst does not wait, because the state stream opens with the current state.
 */
package com.calravel.pma.feature.voicerecording.interactor

import com.calravel.pma.common.arch.UseCase
import com.calravel.pma.feature.voicerecording.entity.VoiceRecorder
import com.calravel.pra.player.Player

class EnsurePlayerPauseWhenRecordingUseCase(
    private val voiceRecorder: VoiceRecorder,
    private val player: Player
) : UseCase<Unit, Unit> {

    override fun invoke(input: Unit) {
        if (voiceRecorder.stateUpdates.blockingFirst() == VoiceRecorder.State.RECORDING && player.isPlaying) {
            player.pause()
        }
    }
}
