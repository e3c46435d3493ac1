/*
 * Declares the parcelable Circuit screen key for the university info menu, with the state its view
 * renders and the events the view sends back through onEvent.
 */
package ru.jalsadex.campus.screen.universityInfo

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen

import kotlinx.parcelize.Parcelize

import ru.jalsadex.campus.data.model.NavigationMenuItem

@Parcelize
data object UniversityInfoScreen : Screen {

    /**
     * menuItems is nullable apart from error, so a missing menu can be told apart from an empty
     * list.
     */
    data class State(
        val isLoading: Boolean,
        val error: String?,
        val menuItems: List<NavigationMenuItem>?,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState

    sealed interface Event : CircuitUiEvent {
        data class MenuItemClicked(val menuItem: NavigationMenuItem) : Event
        data object OpenDrawerClicked : Event
        data object RetryLoadClicked : Event
    }
}
