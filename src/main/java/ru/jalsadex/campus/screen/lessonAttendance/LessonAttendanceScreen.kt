/*
 * Describes a Circuit screen for one statement id: a parcelable screen identity, the UI state with
 * its onEvent callback that the UI uses to send Event values back, and the list row types the UI
 * renders. The screen and the state both carry isEditable, and the state's copy picks the title.
 */
package ru.jalsadex.campus.screen.lessonAttendance

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import ru.jalsadex.campus.data.model.StudentsOnPayroll
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.lesson_attendance_title
import ru.jalsadex.campus.resources.lesson_check_in_title
import ru.jalsadex.campus.util.UiMessage
import ru.jalsadex.campus.util.UiText

/**
 * Parcelize makes the screen a Parcelable; isEditable defaults to true, so omitting it opens the
 * editable mode.
 */
@Parcelize
data class LessonAttendanceScreen(
    val statementId: String,
    val isEditable: Boolean = true,
) : Screen {
    data class State(
        val isLoading: Boolean,
        val error: String?,
        val message: UiMessage?,
        val studentsData: StudentsOnPayroll?,
        val searchQuery: String,
        val filteredStudents: List<StudentsOnPayroll.Student>,
        val isEditable: Boolean,
        val isSubmittingAttendance: Boolean,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState {
        /**
         * Recomputed on each read: editable gives the check-in title, read-only gives the
         * attendance title.
         */
        val title: UiText get() = if (isEditable) {
            UiText.Resource(Res.string.lesson_check_in_title)
        } else {
            UiText.Resource(Res.string.lesson_attendance_title)
        }
    }

    sealed interface Event : CircuitUiEvent {
        data object BackClicked : Event
        data object RetryLoadClicked : Event
        data class MessageShown(val messageId: Long) : Event
        data class SearchQueryChanged(val query: String) : Event
        data class StudentAttendanceChanged(
            val student: StudentsOnPayroll.Student,
            val isVisited: Boolean,
        ) : Event
    }

    sealed interface ListItem {
        /**
         * Keys carry a row-kind prefix so student rows never match the header key; student id 7
         * gives "student 7".
         */
        val key: String

        data class Student(val student: StudentsOnPayroll.Student) : ListItem {
            override val key = "student ${student.id}"
        }

        data object NotOnTerritoryHeader : ListItem {
            override val key = "header not_on_territory"
        }
    }
}
