/*
 * Describes a parcelable Circuit screen for composing a message to one teacher, with the events
 * its UI emits and the state it renders.
 */
package ru.jalsadex.campus.screen.teacherMessageForm

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import ru.jalsadex.campus.util.UiMessage

@Parcelize
public data class TeacherMessageFormScreen(val teacherId: String) : Screen {
    sealed interface Event : CircuitUiEvent {
        data object CloseClicked : Event
        data class InputTextChanged(val text: String) : Event
        /**
         * Carries the id of a displayed UiMessage back through onEvent.
         */
        data class MessageShown(val messageId: Long) : Event
        data object SendClicked : Event
    }

    public data class State(
        val inputText: String,
        val isSending: Boolean,
        val message: UiMessage?,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState
}
