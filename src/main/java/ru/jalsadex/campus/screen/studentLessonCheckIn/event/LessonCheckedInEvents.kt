package ru.jalsadex.campus.screen.studentLessonCheckIn.event

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Простая шина событий для сигнала о том, что студент успешно отметился на занятии.
 * [extraBufferCapacity] = 1 + [BufferOverflow.DROP_OLDEST] позволяют передать событие
 * через tryEmit из обычного (не suspend) контекста.
 */
object LessonCheckedInEvents {
    /**
     * replay = 0, so a subscriber that starts collecting after a check-in never sees that earlier
     * signal.
     */
    private val _events = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val events: SharedFlow<Unit> = _events.asSharedFlow()

    fun emit() {
        // tryEmit never suspends and here always succeeds; if nobody is collecting, the signal is
        // simply dropped.
        _events.tryEmit(Unit)
    }
}
