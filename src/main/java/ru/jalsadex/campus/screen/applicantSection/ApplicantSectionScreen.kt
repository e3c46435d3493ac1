/*
 * Declares the applicant section as a parcelable Circuit screen key. Its State holds a loading
 * flag, an error text, an optional menu list and the callback that receives Events.
 */
package ru.jalsadex.campus.screen.applicantSection

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import ru.jalsadex.campus.data.model.NavigationMenuItem

@Parcelize
data object ApplicantSectionScreen : Screen {

    data class State(
        val isLoading: Boolean,
        val error: String?,
        val menuItems: List<NavigationMenuItem>?,
        val onEvent: (Event) -> Unit
    ) : CircuitUiState

    /**
     * Each user action reaches the presenter through State.onEvent; only MenuItemClicked carries
     * data, namely the chosen menu item.
     */
    sealed interface Event : CircuitUiEvent {
        data object OpenDrawerClicked : Event
        data class MenuItemClicked(val menuItem: NavigationMenuItem) : Event
        data object RetryLoadClicked : Event
    }
}
