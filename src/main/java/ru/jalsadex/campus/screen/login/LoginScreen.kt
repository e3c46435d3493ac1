/*
 * Defines the login screen's contract: its state carries editable username and password fields, a
 * signing-in flag and an optional message, and the UI sends user actions back through the onEvent
 * callback.
 */
package ru.jalsadex.campus.screen.login

import androidx.compose.foundation.text.input.TextFieldState
import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import ru.jalsadex.campus.util.UiMessage

@Parcelize
object LoginScreen : Screen {
    data class State(
        val usernameState: TextFieldState,
        val passwordState: TextFieldState,
        val isSigningIn: Boolean,
        val message: UiMessage?,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState

    sealed interface Event : CircuitUiEvent {
        data object SignUpClicked : Event
        data object SignInClicked : Event
        /**
         * Sent with a message's id once that message has been displayed.
         */
        data class MessageShown(val messageId: Long) : Event
    }
}
