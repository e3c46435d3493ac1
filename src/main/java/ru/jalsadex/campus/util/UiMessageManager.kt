/*
 * Queues UI messages and shows only the oldest pending one as currentMessage; emitting appends and
 * clearing removes by id, each then republishing the queue's head.
 */
package ru.jalsadex.campus.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class UiMessageManager {
    private val pendingMessages: MutableStateFlow<List<UiMessage>> = MutableStateFlow(emptyList())
    private val head = MutableStateFlow<UiMessage?>(null)
    val currentMessage: StateFlow<UiMessage?> = head.asStateFlow()

    // Reading and writing under one lock, a later call never puts back an older head.
    private fun showHead() = synchronized(head) { head.value = pendingMessages.value.firstOrNull() }

    /**
     * Duplicates are kept, so a repeated message is shown again after the first is cleared.
     */
    fun emitMessage(message: UiMessage) {
        pendingMessages.update { queue -> queue + message }
        showHead()
    }

    /**
     * Removes every queued message with this id; an unknown id leaves the queue unchanged.
     */
    fun clearMessage(messageId: Long) {
        pendingMessages.update { queue ->
            queue.filter { message ->
                message.id != messageId
            }
        }
        showHead()
    }
}
