/*
 * Process-wide signal that a lesson was rated: emit() pushes Unit, and anyone collecting events
 * receives it.
 */
package ru.jalsadex.campus.screen.lessonRating.event

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object LessonRatedEvents {
    /**
     * With no replay, later collectors miss earlier signals; one buffer slot that drops the oldest
     * lets tryEmit succeed without suspending.
     */
    private val _events = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: SharedFlow<Unit> = _events.asSharedFlow()

    fun emit() {
        _events.tryEmit(Unit)
    }
}
