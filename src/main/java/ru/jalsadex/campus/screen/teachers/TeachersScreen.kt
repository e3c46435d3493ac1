/*
 * Defines a Circuit screen for teachers, built from a string-to-string options map, together with
 * the UI state it renders and the events that UI sends back through State.onEvent.
 */
package ru.jalsadex.campus.screen.teachers

import androidx.compose.runtime.Stable
import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import ru.jalsadex.campus.data.model.Teacher
import ru.jalsadex.campus.data.model.TeacherLocation
import ru.jalsadex.campus.util.UiMessage

@Parcelize
data class TeachersScreen(
    val options: Map<String, String>
) : Screen {
    /**
     * A single immutable snapshot; teachers, error, location info and message are each nullable,
     * and onEvent is the UI's only way to report actions.
     */
    data class State(
        val isLoading: Boolean,
        val error: String?,
        val teachers: List<Teacher>?,
        val teacherLocationInfo: TeacherLocationInfo?,
        val message: UiMessage?,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState

    /**
     * Pairs a teacher with its location so both display together.
     */
    data class TeacherLocationInfo(
        val teacher: Teacher,
        val location: TeacherLocation,
    )

    sealed interface Event : CircuitUiEvent {
        @Stable
        data object BackClicked : Event

        @Stable
        data object RetryLoadClicked : Event

        @Stable
        data class ShowLocationClicked(val teacher: Teacher) : Event

        @Stable
        data class SendMessageClicked(val teacher: Teacher) : Event

        @Stable
        data object TeacherLocationInfoShown : Event

        /**
         * Carries the id of the message the UI displayed.
         */
        @Stable
        data class MessageShown(val messageId: Long) : Event
    }
}
