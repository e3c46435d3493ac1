/*
 * Keeps the check-in screen's title and button labels as shared composable lambdas that each show
 * a localized string resource, so the same lambda instance is passed on every recomposition.
 */
package ru.jalsadex.campus.screen.lessonCheckIn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import org.jetbrains.compose.resources.stringResource

import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.lesson_check_in_check_in_manually
import ru.jalsadex.campus.resources.lesson_check_in_title
import ru.jalsadex.campus.resources.retry
import ru.jalsadex.campus.resources.teacher_check_in_view_statistics

/**
 * Holds the composable lambdas used by the lesson check-in UI.
 */
internal object LessonCheckInUiComposableSingletons {
    /**
     * This is the only label without a RowScope receiver; the others match the RowScope content
     * slot of Material 3 buttons.
     */
    internal val titleText: @Composable () -> Unit = {
        Text(stringResource(resource = Res.string.lesson_check_in_title))
    }
    internal val locationRetryButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(resource = Res.string.retry))
    }
    /**
     * Shows the same retry string as locationRetryButtonText, but is held in its own field.
     */
    internal val errorRetryButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(resource = Res.string.retry))
    }
    internal val checkInManuallyButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(resource = Res.string.lesson_check_in_check_in_manually))
    }
    internal val viewStatisticsButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(resource = Res.string.teacher_check_in_view_statistics))
    }
}
