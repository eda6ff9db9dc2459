/*
 * Shares the currently selected channel id with its collectors as a hot stream.
 */
package com.calravel.pma.feature.main.interactor

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class SelectedChannelIdRepo @Inject constructor() {

    /**
     * replay = 1 hands new collectors the latest id at once; DROP_OLDEST makes tryEmit always
     * succeed without suspending.
     */
    private val selected = MutableSharedFlow<Int>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * A read-only view, so only setSelectedChannelId emits.
     */
    val updates: Flow<Int> = selected.asSharedFlow()

    fun setSelectedChannelId(id: Int) {
        selected.tryEmit(id)
    }
}
