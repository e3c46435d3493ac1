/*
 * Declares the Circuit screen key, the state the UI renders and the events the UI sends back
 * through the state's onEvent callback.
 */
package ru.jalsadex.campus.screen.studentInfo

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import ru.jalsadex.campus.data.model.StudentInfo

/**
 * Экран с информацией о студенте.
 * Позволяет выбрать зачетную книжку и скопировать информацию о студенте.
 */
@Parcelize
data object StudentInfoScreen : Screen {

    /**
     * Both error and studentInfo are nullable, so each can be absent regardless of the isLoading
     * value.
     */
    data class State(
        val isLoading: Boolean,
        val error: String?,
        val studentInfo: StudentInfoData?,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState

    sealed interface Event : CircuitUiEvent {
        /**
         * Carries the record book the user picked.
         */
        data class RecordBookSelected(val recordBook: StudentInfo.RecordBook) : Event

        data object RetryLoadClicked : Event

        data object CopyStudentInfo : Event
    }
}
