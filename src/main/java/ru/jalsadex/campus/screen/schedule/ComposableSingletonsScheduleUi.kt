/*
 * Holds reusable composable lambdas for the schedule screen: week-navigation icons, button labels,
 * and dialog titles and messages, each resolving one string resource at composition time. Because
 * they are vals on an object, each lambda is created once, and the same instance is passed on
 * every recomposition instead of a new one. Lambdas typed RowScope.() -> Unit fit the content slot
 * of Material 3 buttons. Plain () -> Unit ones fit slots such as dialog title, dialog text or icon
 * parameters. None of them hold state, so they can be used in any order.
 */
package ru.jalsadex.campus.screen.schedule

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.add_lesson_action
import ru.jalsadex.campus.resources.attendance_statistics_prompt_message
import ru.jalsadex.campus.resources.attendance_statistics_prompt_title
import ru.jalsadex.campus.resources.cancel
import ru.jalsadex.campus.resources.continue_lesson_action
import ru.jalsadex.campus.resources.continue_lesson_prompt_message
import ru.jalsadex.campus.resources.evaluation_completed_prompt_action
import ru.jalsadex.campus.resources.evaluation_completed_prompt_message
import ru.jalsadex.campus.resources.next_week
import ru.jalsadex.campus.resources.ok
import ru.jalsadex.campus.resources.previous_week
import ru.jalsadex.campus.resources.rate_lesson_prompt_action
import ru.jalsadex.campus.resources.start_lesson_action
import ru.jalsadex.campus.resources.start_lesson_prompt_message
import ru.jalsadex.campus.resources.statistics
import ru.jalsadex.campus.resources.student_check_in_prompt_action
import ru.jalsadex.campus.resources.student_check_in_prompt_message

/**
 * Internal, so only code in the same module can reach these lambdas.
 */
internal object ComposableSingletonsScheduleUi {
    // Week navigation icons
    val previousWeekIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ChevronLeft, contentDescription = stringResource(Res.string.previous_week))
    }
    /**
     * Mirrors previousWeekIcon; the description comes from a string resource, so screen readers
     * announce it in the current locale.
     */
    val nextWeekIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ChevronRight, contentDescription = stringResource(Res.string.next_week))
    }

    // Start lesson prompt dialog
    val startLessonActionButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.start_lesson_action))
    }
    /**
     * This is the cancel label of the start-lesson dialog; every other dialog has its own.
     */
    val startLessonCancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    // Add lesson button
    val addLessonActionText: @Composable () -> Unit = {
        Text(stringResource(Res.string.add_lesson_action))
    }
    /**
     * A null content description marks the icon as decorative for accessibility, so the action's
     * name has to come from nearby content such as a text label.
     */
    val addIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Add, contentDescription = null)
    }

    /**
     * Takes a RowScope receiver, so it can be handed straight to a button's content slot.
     */
    val okButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.ok))
    }
    /**
     * The per-dialog cancel buttons all render the same cancel string. Keeping one per dialog means
     * a single dialog's label can change without touching the others.
     */
    val dayPickerCancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }
    /**
     * Message body of the start-lesson prompt; unlike the button labels it has no receiver, so it
     * fits a plain content slot.
     */
    val startLessonPromptText: @Composable () -> Unit = {
        Text(stringResource(Res.string.start_lesson_prompt_message))
    }

    // Continue lesson prompt dialog
    val continueLessonButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.continue_lesson_action))
    }
    /**
     * Dismiss label paired with continueLessonButton.
     */
    val continueLessonCancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }
    /**
     * Message shown when offering to continue a lesson.
     */
    val continueLessonPromptText: @Composable () -> Unit = {
        Text(stringResource(Res.string.continue_lesson_prompt_message))
    }

    // Attendance statistics prompt dialog
    val statisticsButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.statistics))
    }
    /**
     * Dismiss label paired with statisticsButton.
     */
    val attendanceStatisticsCancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }
    /**
     * Among these lambdas, only the attendance statistics prompt has its own title lambda; the
     * other prompts provide only button labels and message text.
     */
    val attendanceStatisticsPromptTitle: @Composable () -> Unit = {
        Text(stringResource(Res.string.attendance_statistics_prompt_title))
    }
    /**
     * Body text beneath attendanceStatisticsPromptTitle.
     */
    val attendanceStatisticsPromptMessage: @Composable () -> Unit = {
        Text(stringResource(Res.string.attendance_statistics_prompt_message))
    }

    // Student check-in prompt dialog
    val studentCheckInButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.student_check_in_prompt_action))
    }
    /**
     * Dismiss label paired with studentCheckInButton.
     */
    val studentCheckInCancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }
    /**
     * Message text of the student check-in prompt.
     */
    val studentCheckInPromptText: @Composable () -> Unit = {
        Text(stringResource(Res.string.student_check_in_prompt_message))
    }

    // Rate lesson prompt dialog
    val rateLessonButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.rate_lesson_prompt_action))
    }
    /**
     * The rate-lesson prompt gets only its two button labels here; no message lambda exists for
     * it.
     */
    val rateLessonCancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    // Evaluation completed prompt dialog
    val evaluationCompletedButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.evaluation_completed_prompt_action))
    }
    /**
     * Dismiss label paired with evaluationCompletedButton.
     */
    val evaluationCompletedCancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }
    /**
     * Message text of the evaluation-completed prompt, resolved again on each composition so a
     * locale change is picked up.
     */
    val evaluationCompletedPromptText: @Composable () -> Unit = {
        Text(stringResource(Res.string.evaluation_completed_prompt_message))
    }
}
