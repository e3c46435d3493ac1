/*
 * Defines the parcelable academic performance screen, plus the UI state and events that its
 * presenter and UI exchange.
 */
package ru.jalsadex.campus.screen.academicPerformance

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize

@Parcelize
data object AcademicPerformanceScreen : Screen {

    /**
     * Loading, error and content are independent fields, so the UI decides which one to show;
     * onEvent sends user actions back.
     */
    data class State(
        val isLoading: Boolean,
        val error: String?,
        val content: AcademicPerformanceContentModel?,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState

    sealed interface Event : CircuitUiEvent {
        data object RetryLoadClicked : Event
        /**
         * The semester number matches the map keys that the fetch use case returns.
         */
        data class SemesterSelected(val semester: Int) : Event
    }
}
