/*
 * Presents the attendance list for one statement. On first composition it loads the students
 * through the fetch use case, then serves a state object whose event callback handles navigation,
 * search, retries and per-student attendance changes. Loaded data, search text and loading flags
 * are retained. The visible list is derived from the loaded data and the query. A successful
 * attendance submission replaces the whole loaded data with what the use case returns. Attendance
 * events assume a load has already succeeded.
 */
package ru.jalsadex.campus.screen.lessonAttendance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import co.touchlab.kermit.Logger
import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import kotlinx.coroutines.launch
import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.model.StudentsOnPayroll
import ru.jalsadex.campus.screen.lessonAttendance.usecase.FetchStudentsOnPayrollUseCase
import ru.jalsadex.campus.screen.lessonAttendance.usecase.SubmitAttendanceStatusUseCase
import ru.jalsadex.campus.util.UiMessage
import ru.jalsadex.campus.util.UiMessageManager
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * The screen and navigator are assisted arguments supplied per screen instance, while the two use
 * cases come from the app-scoped graph.
 */
@Inject
@CircuitInject(LessonAttendanceScreen::class, AppScope::class)
class LessonAttendancePresenter(
    @Assisted screen: LessonAttendanceScreen,
    @Assisted private val navigator: Navigator,
    private val fetchStudentsOnPayroll: FetchStudentsOnPayrollUseCase,
    private val submitAttendanceStatus: SubmitAttendanceStatusUseCase,
) : Presenter<LessonAttendanceScreen.State> {
    private val logger = Logger.withTag("LessonAttendancePresenter")
    /**
     * Both values are read once, at construction, and stay fixed for the presenter's lifetime.
     */
    private val statementId = screen.statementId
    private val isEditable = screen.isEditable

    @Composable
    override fun present(): LessonAttendanceScreen.State {
        // These values are held with rememberRetained, so they outlive plain recomposition and can
        // be restored when the presenter is recreated.
        var isLoading by rememberRetained { mutableStateOf(false) }
        var errorMessage by rememberRetained { mutableStateOf<String?>(null) }
        var studentsData by rememberRetained { mutableStateOf<StudentsOnPayroll?>(null) }
        var searchQuery by rememberRetained { mutableStateOf("") }
        var isSubmittingAttendance by rememberRetained { mutableStateOf(false) }
        val messageManager = rememberRetained { UiMessageManager() }
        val currentMessage by messageManager.currentMessage.collectAsState()

        // Remember filtered students, recomputed when data or query changes
        val filteredStudentsOnPayroll = remember(studentsData, searchQuery) {
            // With a null load result this yields an empty list, and an empty query keeps every
            // student. For example, the query "ann" matches both "Anna Petrova" and "JOANNA"
            // because case is ignored.
            studentsData?.students?.filter { studentOnPayroll ->
                searchQuery.isEmpty() || studentOnPayroll.fullName.contains(
                    searchQuery,
                    ignoreCase = true,
                )
            } ?: emptyList()
        }

        // This counter uses plain remember, unlike the retained state above, so it starts again at
        // 0 whenever that remembered state is dropped.
        var retryCount by remember { mutableIntStateOf(0) }


        val scope = rememberCoroutineScope()
        // Loads students once; bumping retryCount re-runs the effect
        LaunchedEffect(retryCount) {
            // Once data exists, neither a restored presenter nor a retry fetches again. The effect
            // only does work while nothing has loaded yet.
            if (studentsData != null) return@LaunchedEffect

            // The job runs in the composition's scope rather than the effect's own, so changing
            // the retry key does not cancel a fetch that is in flight.
            scope.launch {
                isLoading = true
                errorMessage = null

                fetchStudentsOnPayroll(statementId = statementId)
                    .onSuccess {
                        studentsData = it
                    }
                    .onFailure { throwable ->
                        logger.w(throwable) { "Failed to load students on payroll" }
                        // A throwable without a message gets a fixed text, so it still shows.
                        errorMessage = throwable.message ?: "Failed to load students on payroll"
                    }
                // This runs after either outcome, which clears the spinner on both success and
                // failure.
                isLoading = false
            }
        }

        return LessonAttendanceScreen.State(
            isLoading = isLoading,
            error = errorMessage,
            message = currentMessage,
            studentsData = studentsData,
            searchQuery = searchQuery,
            filteredStudents = filteredStudentsOnPayroll,
            isEditable = isEditable,
            isSubmittingAttendance = isSubmittingAttendance,
        ) { event ->
            when (event) {
                is LessonAttendanceScreen.Event.BackClicked -> {
                    navigator.pop()
                }

                is LessonAttendanceScreen.Event.RetryLoadClicked -> {
                    // Ignoring taps during a load stops a second fetch from starting alongside the
                    // first.
                    if (!isLoading) {
                        retryCount++
                    }
                }

                is LessonAttendanceScreen.Event.MessageShown -> {
                    messageManager.clearMessage(event.messageId)
                }

                is LessonAttendanceScreen.Event.SearchQueryChanged -> {
                    searchQuery = event.query
                }

                is LessonAttendanceScreen.Event.StudentAttendanceChanged -> {
                    // This throws IllegalStateException if the event arrives before any load has
                    // succeeded. The uid comes from the data as it stands at the moment of the
                    // event.
                    val currentData = checkNotNull(studentsData)
                    val uid = currentData.uid

                    scope.launch {
                        isSubmittingAttendance = true

                        // Each change starts its own coroutine. Overlapping submissions are not
                        // queued, so whichever finishes last sets the data and clears the flag.
                        submitAttendanceStatus(
                            statementId = statementId,
                            uid = uid,
                            student = event.student,
                            isVisited = event.isVisited,
                        ).onSuccess { updatedData ->
                            studentsData = updatedData
                        }.onFailure { throwable ->
                            logger.w(throwable) { "Failed to submit attendance status" }
                            // Submission failures go to the message manager rather than the error
                            // field, so the list that is already loaded stays visible.
                            messageManager.emitMessage(
                                UiMessage.fromThrowable(throwable),
                            )
                        }

                        isSubmittingAttendance = false
                    }
                }

            }
        }
    }
}
