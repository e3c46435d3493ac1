/*
 * Describes a weekly timetable screen as a Circuit screen key, the immutable state its UI renders
 * and the events that UI sends back through State.onEvent. Each week is a map from date to a day
 * that holds either a lesson list or an educational-process text, and ScheduleListItem gives the
 * row kinds a list is built from: headers, lessons, breaks and process notes. Each prompt is a
 * nullable state field with its own confirm and dismiss events, so opening and closing a prompt is
 * a matter of setting or clearing that field.
 */
package ru.jalsadex.campus.screen.schedule

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.parcelize.Parcelize
import ru.jalsadex.campus.data.model.PersonType
import ru.jalsadex.campus.data.model.Timetable
import ru.jalsadex.campus.util.UiMessage

/**
 * Being a data object with no properties, the screen parcels as one shared key with no arguments.
 */
@Parcelize
data object ScheduleScreen : Screen {
    /**
     * Sealed, so a day is exactly one of the two cases and a when over it must handle both.
     */
    sealed interface DailySchedule {
        data class Lessons(val lessons: List<Timetable.Item>) : DailySchedule
        data class EducationalProcess(val processInfo: String) : DailySchedule
    }

    /**
     * Empty carries text to show in place of a map, while Content is keyed by date, so each date
     * has at most one day entry.
     */
    sealed interface WeeklySchedule {
        data class Empty(val message: String) : WeeklySchedule
        data class Content(val scheduleByDate: Map<LocalDate, DailySchedule>) : WeeklySchedule
    }

    data class StudentCheckInPromptState(
        val lesson: Timetable.Item,
    )

    data class RateLessonPromptState(
        val lesson: Timetable.Item,
    )

    data class EvaluationCompletedPromptState(
        val lesson: Timetable.Item,
    )

    data class StartLessonPromptState(
        val lesson: Timetable.Item,
    )

    data class ContinueLessonPromptState(
        val lesson: Timetable.Item,
    )

    data class AttendanceStatisticsPromptState(
        val statementId: String,
    )

    /**
     * Only Header gives a non-null key, made from "header " plus the date's string form, so
     * headers for different dates never share a key and every other row kind returns null.
     */
    sealed interface ScheduleListItem {
        val key: String?

        data class Lesson(val lesson: Timetable.Item) : ScheduleListItem {
            override val key = null
        }

        data class Break(val startTime: LocalTime, val endTime: LocalTime) : ScheduleListItem {
            override val key = null
        }

        data class Header(
            val date: LocalDate,
            val hasLessonAddedByTeacher: Boolean,
        ) : ScheduleListItem {
            override val key = "header $date"
        }

        data class EducationalProcess(val processInfo: String) : ScheduleListItem {
            override val key = null
        }
    }

    /**
     * onEvent is carried inside the state, so the UI reports every Event through the same object
     * it renders from.
     */
    data class State(
        val personType: PersonType,
        val selectedDay: LocalDate,
        val focusDay: LocalDate,
        val isLoading: Boolean,
        val error: String?,
        val message: UiMessage?,
        val weeklySchedule: WeeklySchedule?,
        val showDayPicker: Boolean,
        val showStudentCheckInPrompt: StudentCheckInPromptState?,
        val showRateLessonPrompt: RateLessonPromptState?,
        val showEvaluationCompletedPrompt: EvaluationCompletedPromptState?,
        val showStartLessonPrompt: StartLessonPromptState?,
        val showContinueLessonPrompt: ContinueLessonPromptState?,
        val showAttendanceStatisticsPrompt: AttendanceStatisticsPromptState?,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState {
        /**
         * Computed on each read rather than stored, so a copy() that changes personType updates it
         * too, and it is true only for TEACHER.
         */
        val isAddLessonAvailable
            get() = personType == PersonType.TEACHER
    }

    sealed interface Event : CircuitUiEvent {
        data object RetryLoadClicked : Event
        data object WeekClicked : Event
        data object PreviousWeekClicked : Event
        data object NextWeekClicked : Event
        data class DaySelected(val day: LocalDate) : Event
        data class LessonClicked(val lesson: Timetable.Item) : Event
        data object DayPickerDismissed : Event
        data object StudentCheckInPromptConfirmed : Event
        data object StudentCheckInPromptDismissed : Event
        data class RateLessonPromptConfirmed(val lesson: Timetable.Item) : Event
        data object RateLessonPromptDismissed : Event
        data class EvaluationCompletedPromptConfirmed(val lesson: Timetable.Item) : Event
        data object EvaluationCompletedPromptDismissed : Event
        data class StartLessonPromptConfirmed(val lesson: Timetable.Item) : Event
        data object StartLessonPromptDismissed : Event
        data class ContinueLessonPromptConfirmed(val lesson: Timetable.Item) : Event
        data object ContinueLessonPromptDismissed : Event
        /**
         * Unlike the other confirm events, this one carries the statement id from its prompt state
         * rather than a lesson.
         */
        data class AttendanceStatisticsPromptConfirmed(val statementId: String) : Event
        data object AttendanceStatisticsPromptDismissed : Event
        data object AddLessonClicked : Event
        data class MessageShown(val messageId: Long) : Event
    }
}
