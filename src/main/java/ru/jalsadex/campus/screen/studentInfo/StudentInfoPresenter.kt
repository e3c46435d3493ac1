/*
 * Drives the student info screen from one composable present() call that holds loading, error and
 * data state and returns it with an event handler. A retry counter keys a LaunchedEffect that
 * fetches the data unless it is already loaded. Record-book selection saves the id in
 * UserDataStore and updates the in-memory data, and copy formats the data for the clipboard.
 */
package ru.jalsadex.campus.screen.studentInfo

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
import com.slack.circuit.runtime.presenter.Presenter

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.screen.studentInfo.StudentInfoScreen.Event
import ru.jalsadex.campus.screen.studentInfo.StudentInfoScreen.State
import ru.jalsadex.campus.screen.studentInfo.usecase.FetchStudentInfoDataUseCase
import ru.jalsadex.campus.screen.studentInfo.usecase.FormatStudentInfoForCopyUseCase

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(StudentInfoScreen::class, AppScope::class)
@Inject
class StudentInfoPresenter(
    private val fetchStudentInfo: FetchStudentInfoDataUseCase,
    private val formatStudentInfoForCopy: FormatStudentInfoForCopyUseCase,
    private val userDataStore: UserDataStore,
) : Presenter<State> {

    private val logger = Logger.withTag("StudentInfoPresenter")

    @Composable
    override fun present(): State {
        // Retained state survives configuration changes, so loaded data is not fetched again when
        // the UI is recreated.
        var isLoading by rememberRetained { mutableStateOf(true) }
        var errorMessage by rememberRetained { mutableStateOf<String?>(null) }
        var studentInfo by rememberRetained { mutableStateOf<StudentInfoData?>(null) }
        // Used only as the effect key; each increment reruns the effect below.
        var retryCount by remember { mutableIntStateOf(0) }

        val coroutineScope = rememberCoroutineScope()
        val clipboardManager = LocalClipboardManager.current

        LaunchedEffect(retryCount) {
            // Once data is present, a rerun does nothing, so a retry refetches only after a failed
            // load.
            if (studentInfo != null) return@LaunchedEffect

            isLoading = true
            errorMessage = null

            // The fetch runs in the composition scope, not the effect's own, so a key change
            // restarting the effect does not cancel a fetch in flight.
            coroutineScope.launch {
                try {
                    studentInfo = fetchStudentInfo()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so it is not shown as an error, and it skips the
                    // isLoading reset below.
                    throw e
                } catch (e: Throwable) {
                    logger.w(e) { "Failed to load student info" }
                    // A throwable without a message gets a fixed text, so the state still shows
                    // the error.
                    errorMessage = e.message ?: "Failed to load student info"
                }
                // Reached after both success and a caught failure, so the spinner clears either
                // way.
                isLoading = false
            }
        }

        return State(
            isLoading = isLoading,
            error = errorMessage,
            studentInfo = studentInfo,
            onEvent = { event ->
                when (event) {
                    Event.RetryLoadClicked -> {
                        // Taps during a load are ignored, so one press gives one counter step and
                        // at most one new fetch.
                        if (!isLoading) {
                            retryCount += 1
                        }
                    }

                    is Event.RecordBookSelected -> {
                        userDataStore.recordBookId = event.recordBook.id
                        // Requires loaded data; checkNotNull throws IllegalStateException if
                        // studentInfo is still null.
                        studentInfo = checkNotNull(studentInfo).copy(selectedRecordBookId = event.recordBook.id)
                    }

                    is Event.CopyStudentInfo -> {
                        // Same precondition: copying before data is loaded throws.
                        val formattedText = formatStudentInfoForCopy(checkNotNull(studentInfo))
                        clipboardManager.setText(AnnotatedString(formattedText))
                    }
                }
            },
        )
    }
}
