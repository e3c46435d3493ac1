/*
 * Holds the fixed pieces of the student lesson check-in UI as composable lambdas in a single
 * object, so each lambda is created once and the same instance is reused on every composition.
 * Some look up localized text through stringResource each time they compose, while others show
 * literal Russian text.
 */
package ru.jalsadex.campus.screen.studentLessonCheckIn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.back
import ru.jalsadex.campus.resources.cancel
import ru.jalsadex.campus.resources.lesson_check_in_title
import ru.jalsadex.campus.resources.ok
import ru.jalsadex.campus.resources.retry

/** Static composable content shared by the lesson check-in screen. */
internal object ComposableSingletonsStudentLessonCheckInUiKt {
    /**
     * stringResource needs an active composition, so the lookup stays inside the lambda body
     * instead of the property initializer.
     */
    val titleText: @Composable () -> Unit = {
        Text(
            stringResource(Res.string.lesson_check_in_title)
        )
    }

    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Default.ArrowBack,
            contentDescription = stringResource(Res.string.back),
        )
    }

    /**
     * The RowScope receiver matches the content slot type of Material 3 buttons, so this can be
     * passed directly as a button's content.
     */
    val retryButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.retry),
        )
    }

    /**
     * Forces the theme's onSurface color instead of inheriting the content color that the
     * enclosing slot provides.
     */
    val cancelOnSurfaceText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.cancel),
            color = MaterialTheme.colorScheme.onSurface,
        )
    }

    val retryTextButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.retry),
        )
    }

    /**
     * Shows the same text as cancelOnSurfaceText but has no color override, so it takes the
     * surrounding content color.
     */
    val cancelTextButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.cancel),
        )
    }

    /**
     * This is literal text rather than a string resource, so it does not follow the app's locale.
     */
    val errorTitle: @Composable () -> Unit = {
        Text(
            text = "Ошибка",
        )
    }

    val okTextButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.ok),
        )
    }

    val successTitle: @Composable () -> Unit = {
        Text(
            text = "Успешно!",
        )
    }

    val attendanceMarkedText: @Composable () -> Unit = {
        Text(
            text = "Присутствие отмечено",
        )
    }

    val scanQrButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Сканировать QR-код",
        )
    }
}
