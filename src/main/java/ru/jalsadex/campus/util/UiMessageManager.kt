package ru.jalsadex.campus.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class UiMessageManager {
    private val pendingMessages: MutableStateFlow<List<UiMessage>> = MutableStateFlow(emptyList())
    /**
     * Only the head of the queue is shown; the next message appears once the current one is
     * cleared by id.
     */
    val currentMessage: Flow<UiMessage?> = pendingMessages
        .map { queue ->
            queue.firstOrNull()
        }
        .distinctUntilChanged()

    fun emitMessage(message: UiMessage) {
        // Appending keeps arrival order, and update retries atomically under concurrent emits.
        pendingMessages.update { queue -> queue + message }
    }

    /**
     * Removing by id is idempotent, so clearing an unknown or already-cleared id leaves the queue
     * unchanged.
     */
    fun clearMessage(messageId: Long) {
        pendingMessages.update { queue ->
            queue.filter { message ->
                message.id != messageId
            }
        }
    }
}
