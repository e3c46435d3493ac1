/*
 * Runs the teacher info screen with Circuit: present() keeps the loading flag, error text and
 * loaded data in retained state, fetches the data whenever a request counter changes, and returns
 * all three with an event handler. Retry bumps the counter, which relaunches the fetch. Copy
 * writes the formatted data to the clipboard. Opening a grade sheet serializes it to JSON and
 * navigates to its screen.
 */
package ru.jalsadex.campus.screen.teacherInfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString

import co.touchlab.kermit.Logger

import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.model.GradeSheet
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetScreen
import ru.jalsadex.campus.screen.teacherInfo.usecase.FetchTeacherInfoDataUseCase
import ru.jalsadex.campus.screen.teacherInfo.usecase.FormatTeacherInfoForCopyUseCase

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(TeacherInfoScreen::class, AppScope::class)
@Inject
class TeacherInfoPresenter(
    @Assisted private val navigator: Navigator,
    private val fetchTeacherInfo: FetchTeacherInfoDataUseCase,
    private val formatTeacherInfoForCopy: FormatTeacherInfoForCopyUseCase,
) : Presenter<TeacherInfoScreen.State> {
    private val logger = Logger.withTag("TeacherInfoPresenter")

    @Composable
    override fun present(): TeacherInfoScreen.State {
        // Retained state survives configuration changes. isLoading starts true so the first frame
        // shows loading before the effect has run.
        var isLoading by rememberRetained { mutableStateOf(true) }
        var error by rememberRetained { mutableStateOf<String?>(null) }
        var teacherInfo by rememberRetained { mutableStateOf<TeacherInfoData?>(null) }
        // The value is never read for its number. Each increment changes the effect key, so the
        // LaunchedEffect below restarts and starts a new fetch.
        val loadRequested = remember { mutableIntStateOf(0) }
        val scope = rememberCoroutineScope()
        val clipboard = LocalClipboardManager.current

        LaunchedEffect(loadRequested.intValue) {
            isLoading = true
            error = null
            // The fetch runs in the composition's scope rather than the effect's own coroutine, so
            // a later key change does not cancel a fetch that is already running.
            scope.launch {
                // Cancellation is propagated; any other failure is reported as an error
                try {
                    Result.success(fetchTeacherInfo())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }.onSuccess { info ->
                    teacherInfo = info
                }.onFailure { throwable ->
                    logger.w(throwable) { "Failed to load teacher info" }
                    // A failure with no message gets a fixed text, so it does not look like no
                    // error.
                    error = throwable.message ?: "Failed to load teacher info"
                }
                // This runs after both success and failure. A failure leaves any previously loaded
                // teacherInfo in place.
                isLoading = false
            }
        }

        // The keys rebuild the lambda when isLoading or teacherInfo change, so it reads current
        // values. loadRequested is the same object on every recomposition, so it does not need to
        // be a key.
        val onEvent: (TeacherInfoScreen.Event) -> Unit = remember(isLoading, navigator, teacherInfo, clipboard) {
            { event ->
                when (event) {
                    TeacherInfoScreen.Event.RetryLoadClicked -> {
                        // A retry while a fetch is running is ignored, so repeated taps do not
                        // stack fetches.
                        if (!isLoading) {
                            loadRequested.intValue++
                        }
                    }

                    is TeacherInfoScreen.Event.CopyTeacherInfo -> {
                        // checkNotNull throws IllegalStateException if the event arrives before
                        // any data has loaded.
                        clipboard.setText(AnnotatedString(formatTeacherInfoForCopy(checkNotNull(teacherInfo))))
                    }

                    is TeacherInfoScreen.Event.OpenGradeSheetClicked -> {
                        // The grade sheet reaches the next screen as a JSON string built with its
                        // generated serializer.
                        val serializedGradeSheet = Json.encodeToString(
                            GradeSheet.serializer(),
                            event.gradeSheet,
                        )
                        navigator.goTo(GradeSheetScreen(serializedGradeSheet))
                    }
                }
            }
        }

        return TeacherInfoScreen.State(
            isLoading = isLoading,
            error = error,
            teacherInfo = teacherInfo,
            onEvent = onEvent,
        )
    }
}
