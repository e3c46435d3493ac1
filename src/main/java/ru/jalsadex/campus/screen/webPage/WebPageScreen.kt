/*
 * Declares the parcelable navigation key that opens a web page by url, with the state the view
 * gets and its single close event.
 */
package ru.jalsadex.campus.screen.webPage

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen

import kotlinx.parcelize.Parcelize

/**
 * Parcelize lets the screen, with its url, be written into saved state.
 */
@Parcelize
data class WebPageScreen(val url: String) : Screen {

    data class State(
        val url: String,
        val onEvent: (Event) -> Unit
    ) : CircuitUiState

    sealed interface Event : CircuitUiEvent {
        data object CloseClicked : Event
    }
}
