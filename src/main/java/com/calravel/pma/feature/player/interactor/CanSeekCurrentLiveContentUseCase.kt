/*
 * Reports whether the current live content can be seeked, which is refused only while the player
 * is in live mode and its stream URL is inferred to be M3U8 (HLS).
 */
package com.calravel.pma.feature.player.interactor

import com.calravel.App
import com.calravel.commons.funx.Funx
import com.calravel.player.util.MediaType
import com.calravel.pma.common.arch.UseCase
import com.calravel.pra.player.Player

class CanSeekCurrentLiveContentUseCase : UseCase<Unit, Boolean> {

    val player: Player
        get() = App.getAudioService()

    override fun invoke(unit: Unit): Boolean {
        return !isPlayingHls(player)
    }

    companion object {

        @JvmStatic
        fun isPlayingHls(player: Player): Boolean {
            // True only when live mode is on and the stream's URL maps to MediaType.M3U8;
            // otherwise the filtered chain is empty.
            return player.isLiveMode && Funx
                .optional(player.stream)
                .map { it.url }
                .map { MediaType.inferFromUrl(it) }
                .filter { it == MediaType.M3U8 }
                .isNotEmpty()
        }
    }
}
