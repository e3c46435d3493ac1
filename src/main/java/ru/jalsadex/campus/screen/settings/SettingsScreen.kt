/*
 * Declares the settings destination, its UI state and the events the view sends back to
 * SettingsPresenter. State carries a nullable theme flag, an optional message and the event
 * callback.
 */
package ru.jalsadex.campus.screen.settings

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen

import kotlinx.parcelize.Parcelize

import ru.jalsadex.campus.util.UiMessage

@Parcelize
data object SettingsScreen : Screen {
    data class State(
        val isDarkTheme: Boolean?,
        val message: UiMessage?,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState

    sealed interface Event : CircuitUiEvent {
        /**
         * Null is a valid value here and is written to the store as it is.
         */
        data class ThemeChanged(val isDarkTheme: Boolean?) : Event
        data class MessageShown(val messageId: Long) : Event
        data object BackClicked : Event
        data object SignOutClicked : Event
        data object SignOutFromAllDevicesClicked : Event
    }
}
