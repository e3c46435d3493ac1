/*
 * Describes a Circuit screen for checking in to one lesson: the events its UI can raise and the
 * states it renders. Every state except Loading holds an onEvent callback, so clicks such as
 * RetryClicked go back through it.
 */
package ru.jalsadex.campus.screen.lessonCheckIn

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import ru.jalsadex.campus.data.model.StudentsOnPayroll
import ru.jalsadex.campus.data.model.Timetable

@Parcelize
data class LessonCheckInScreen(val lesson: String) : Screen {

    sealed interface Event : CircuitUiEvent {
        data object BackClicked : Event
        data object RetryClicked : Event
        data object ViewStatisticsClicked : Event
        data object ManualCheckInClicked : Event
    }

    /**
     * Sub-state shown inside Loaded; both open variants carry a countdown in milliseconds, while
     * CheckInFinished has none.
     */
    sealed interface CheckInState {
        data class OnlyManualCheckInAvailable(val countDownTimeMillis: Long) : CheckInState
        /**
         * Adds qrCodeContent, so a code can be shown; OnlyManualCheckInAvailable lacks it.
         */
        data class CheckInAvailable(val qrCodeContent: String, val countDownTimeMillis: Long) :
            CheckInState

        data object CheckInFinished : CheckInState
    }

    sealed interface State : CircuitUiState {
        data object Loading : State
        data class Error(val message: String, val onEvent: (Event) -> Unit) : State
        data class NoLocationAccess(val onEvent: (Event) -> Unit) : State
        data class Loaded(
            val lesson: Timetable.Item,
            val students: List<StudentsOnPayroll.Student>,
            val checkInState: CheckInState,
            val documentId: String,
            val onEvent: (Event) -> Unit
        ) : State
    }
}
