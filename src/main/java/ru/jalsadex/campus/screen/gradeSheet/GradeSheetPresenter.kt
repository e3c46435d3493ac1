/*
 * Decodes a grade sheet from the screen's JSON string, keeps it as Compose state, and turns UI
 * events into dialog toggles or use-case calls. Closing the sheet goes through
 * CloseGradeSheetUseCase and grade changes go through SubmitStudentGradeUseCase. Each of these
 * calls runs in a coroutine that sets isLoading before the call and clears it afterwards. On
 * success the local copy of the sheet is patched or the screen is popped; on failure the error is
 * logged and shown through UiMessageManager. Grading follows a fixed order: clicking a student
 * opens the action selector, ASSIGN_GRADE opens the picker, and GradeSelected submits the grade.
 */
package ru.jalsadex.campus.screen.gradeSheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

import co.touchlab.kermit.Logger

import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter

import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.model.GradeSheet
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetScreen.Event
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetScreen.GradeAction
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetScreen.GradeActionSelectorState
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetScreen.GradePickerState
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetScreen.State
import ru.jalsadex.campus.screen.gradeSheet.usecase.CloseGradeSheetUseCase
import ru.jalsadex.campus.screen.gradeSheet.usecase.SubmitStudentGradeUseCase
import ru.jalsadex.campus.util.UiMessage
import ru.jalsadex.campus.util.UiMessageManager

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * kotlin-inject supplies the navigator and screen per screen instance as assisted arguments and
 * injects the two use cases. The Circuit annotation binds this presenter to GradeSheetScreen in
 * AppScope.
 */
@Inject
@CircuitInject(GradeSheetScreen::class, AppScope::class)
class GradeSheetPresenter(
    @Assisted private val navigator: Navigator,
    @Assisted private val screen: GradeSheetScreen,
    private val submitStudentGradeUseCase: SubmitStudentGradeUseCase,
    private val closeGradeSheetUseCase: CloseGradeSheetUseCase,
) : Presenter<State> {

    private val logger = Logger.withTag("GradeSheetPresenter")

    /**
     * Decoded once, when the presenter is constructed. Invalid JSON makes the constructor throw
     * before present is ever called.
     */
    private val gradeSheet: GradeSheet = Json.decodeFromString(
        deserializer = GradeSheet.serializer(),
        string = screen.gradeSheet
    )

    @Composable
    override fun present(): State {
        val scope = rememberCoroutineScope()
        // The message manager is held with rememberRetained, while the values below use plain
        // remember; the values below start again from the decoded sheet whenever the composition
        // is recreated.
        val messageManager = rememberRetained { UiMessageManager() }
        val message by messageManager.currentMessage.collectAsState()

        // Working copy of the sheet. Each successful submit replaces it, so later events read the
        // updated students instead of the decoded original.
        val gradeSheetState = remember { mutableStateOf(gradeSheet) }
        val isLoading = remember { mutableStateOf(false) }
        // Null means the selector is hidden; a non-null value carries the chosen student and the
        // options offered for that student.
        val actionSelectorState = remember { mutableStateOf<GradeActionSelectorState?>(null) }
        val pickerState = remember { mutableStateOf<GradePickerState?>(null) }
        val missingGradesWarningState = remember { mutableStateOf(false) }
        val closeGradeSheetDialogState = remember { mutableStateOf(false) }

        // State is rebuilt on every recomposition, and the trailing lambda is the single event
        // sink for the UI.
        return State(
            gradeSheet = gradeSheetState.value,
            isLoading = isLoading.value,
            message = message,
            showGradeActionSelector = actionSelectorState.value,
            showGradePicker = pickerState.value,
            showMissingGradesWarning = missingGradesWarningState.value,
            showCloseConfirmation = closeGradeSheetDialogState.value
        ) { event ->
            when (event) {
                is Event.BackClicked -> navigator.pop()
                is Event.MessageShown -> messageManager.clearMessage(event.messageId)
                is Event.CloseGradeSheetClicked -> {
                    // Absent marks are stored as a grade, so they count as graded here. For
                    // example, if two of three students still have a null grade, the warning opens
                    // instead of the confirmation. The confirmation dialog is reachable only when
                    // every student has a grade.
                    val hasMissingGrades = gradeSheetState.value.students.any { it.grade == null }
                    if (hasMissingGrades) {
                        missingGradesWarningState.value = true
                    } else {
                        closeGradeSheetDialogState.value = true
                    }
                }
                is Event.CloseGradeSheetCancelled -> closeGradeSheetDialogState.value = false
                is Event.MissingGradesWarningCancelled -> missingGradesWarningState.value = false
                is Event.CloseGradeSheetConfirmed -> {
                    // The use case is called with the working copy's guid. On success the screen
                    // is popped; on failure the screen stays open and shows the message. isLoading
                    // is cleared after either outcome.
                    scope.launch {
                        isLoading.value = true
                        closeGradeSheetUseCase(gradeSheetState.value.guid)
                            .onSuccess { navigator.pop() }
                            .onFailure { throwable ->
                                logger.w(throwable) { "Failed to close grade sheet" }
                                messageManager.emitMessage(UiMessage.fromThrowable(throwable))
                            }
                        isLoading.value = false
                    }
                }
                is Event.StudentGradeClicked -> {
                    val student = event.student
                    // The list always has two entries, with ASSIGN_GRADE first. An ungraded
                    // student is offered MARK_AS_ABSENT, while a graded student is offered
                    // REMOVE_GRADE.
                    val actions = buildList {
                        add(GradeAction.ASSIGN_GRADE)
                        if (student.grade == null) add(GradeAction.MARK_AS_ABSENT)
                        else add(GradeAction.REMOVE_GRADE)
                    }
                    // Selecting an action does not close the selector. Only
                    // GradeActionSelectorDismissed sets this value back to null.
                    actionSelectorState.value = GradeActionSelectorState(student, actions)
                }

                is Event.GradeActionSelectorDismissed -> actionSelectorState.value = null
                is Event.GradeActionSelected -> {
                    when (event.action) {
                        GradeAction.ASSIGN_GRADE -> {
                            // The student is looked up in the current working copy by guid, so the
                            // picker is pre-filled with the latest grade value, or null if the
                            // student has none. first throws if no student has that guid.
                            val student = gradeSheetState.value.students.first { it.guid == event.studentGuid }
                            pickerState.value = GradePickerState(student, student.grade?.value)
                        }
                        GradeAction.MARK_AS_ABSENT -> {
                            // The value returned by the use case, not the submitted constant, is
                            // stored as the student's grade.
                            scope.launch {
                                isLoading.value = true
                                // GRADE_ABSENT is submitted as the grade to mark the student as absent
                                submitStudentGradeUseCase(event.studentGuid, gradeSheetState.value.guid, GradeSheet.GRADE_ABSENT)
                                    .onSuccess { grade ->
                                        gradeSheetState.value = gradeSheetState.value.copy(
                                            students = gradeSheetState.value.students.map {
                                                // Only the student with the matching guid is
                                                // replaced; every other student object is kept
                                                // unchanged.
                                                if (it.guid == event.studentGuid) it.copy(grade = grade)
                                                else it
                                            }
                                        )
                                    }
                                    .onFailure { throwable ->
                                        logger.w(throwable) { "Failed to mark as absent" }
                                        messageManager.emitMessage(UiMessage.fromThrowable(throwable))
                                    }
                                isLoading.value = false
                            }
                        }
                        GradeAction.REMOVE_GRADE -> {
                            scope.launch {
                                isLoading.value = true
                                // Passing null asks the use case to clear the grade. Whatever
                                // grade the use case returns replaces the student's grade.
                                submitStudentGradeUseCase(event.studentGuid, gradeSheetState.value.guid, null)
                                    .onSuccess { grade ->
                                        gradeSheetState.value = gradeSheetState.value.copy(
                                            students = gradeSheetState.value.students.map {
                                                if (it.guid == event.studentGuid) it.copy(grade = grade)
                                                else it
                                            }
                                        )
                                    }
                                    .onFailure { throwable ->
                                        logger.w(throwable) { "Failed to remove grade" }
                                        messageManager.emitMessage(UiMessage.fromThrowable(throwable))
                                    }
                                isLoading.value = false
                            }
                        }
                    }
                }

                is Event.GradePickerDismissed -> pickerState.value = null
                is Event.GradeSelected -> {
                    // The picker is not closed here. Only GradePickerDismissed clears pickerState.
                    scope.launch {
                        isLoading.value = true
                        // The sheet guid is read when the coroutine runs, so it comes from the
                        // latest working copy.
                        submitStudentGradeUseCase(event.studentGuid, gradeSheetState.value.guid, event.grade)
                            .onSuccess { grade ->
                                gradeSheetState.value = gradeSheetState.value.copy(
                                    students = gradeSheetState.value.students.map {
                                        // Same patch as the other submit paths: the returned grade
                                        // goes into the matching student, and the other students
                                        // are left untouched.
                                        if (it.guid == event.studentGuid) {
                                            it.copy(grade = grade)
                                        } else it
                                    }
                                )
                            }
                            .onFailure { throwable ->
                                logger.w(throwable) { "Failed to submit grade" }
                                messageManager.emitMessage(UiMessage.fromThrowable(throwable))
                            }
                        // isLoading is reset after both success and failure, so a failed submit
                        // does not leave the loading state set.
                        isLoading.value = false
                    }
                }
            }
        }
    }
}
