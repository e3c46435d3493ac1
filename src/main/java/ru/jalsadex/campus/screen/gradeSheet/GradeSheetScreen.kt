/*
 * Defines the contract for a grade sheet screen built on Circuit: the screen holds the sheet as a
 * string, State is one snapshot of everything the UI draws, and Event lists every user action,
 * sent back through State.onEvent. The selector and picker states each hold the student being
 * acted on, so a dialog keeps its target while open.
 */
package ru.jalsadex.campus.screen.gradeSheet

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.PersonOff
import androidx.compose.ui.graphics.vector.ImageVector

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen

import kotlinx.parcelize.Parcelize

import ru.jalsadex.campus.data.model.GradeSheet
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.grade_sheet_mark_absent
import ru.jalsadex.campus.resources.grade_sheet_remove_grade
import ru.jalsadex.campus.resources.grade_sheet_select_grade
import ru.jalsadex.campus.util.UiMessage
import ru.jalsadex.campus.util.UiText

/**
 * Parcelize lets the screen survive process death. The sheet travels as a JSON string and is decoded
 * into State.gradeSheet.
 */
@Parcelize
data class GradeSheetScreen(val gradeSheet: String) : Screen {
    /**
     * The two dialog fields are nullable and carry their content directly, while the warning and
     * close prompts are plain flags.
     */
    data class State(
        val gradeSheet: GradeSheet,
        val isLoading: Boolean,
        val message: UiMessage?,
        val showGradeActionSelector: GradeActionSelectorState?,
        val showGradePicker: GradePickerState?,
        val showMissingGradesWarning: Boolean,
        val showCloseConfirmation: Boolean,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState

    sealed interface Event : CircuitUiEvent {
        data object BackClicked : Event

        data class StudentGradeClicked(val student: GradeSheet.Student) : Event

        /**
         * Carries the student's guid rather than the Student itself, so the handler must find the
         * student in the sheet by that guid.
         */
        data class GradeActionSelected(val action: GradeAction, val studentGuid: String) : Event

        /**
         * The grade is a bare Int; nothing in this type limits its range.
         */
        data class GradeSelected(val grade: Int, val studentGuid: String) : Event

        data object GradeActionSelectorDismissed : Event

        data object GradePickerDismissed : Event

        data class MessageShown(val messageId: Long) : Event

        data object CloseGradeSheetClicked : Event

        data object CloseGradeSheetConfirmed : Event

        data object CloseGradeSheetCancelled : Event

        data object MissingGradesWarningCancelled : Event
    }

    /**
     * availableActions is a list, so a student may be offered any subset of GradeAction, in the
     * list's order.
     */
    data class GradeActionSelectorState(
        val student: GradeSheet.Student,
        val availableActions: List<GradeAction>,
    )

    /**
     * Each action pairs a string resource label with an outlined icon for display in the selector.
     */
    enum class GradeAction(val text: UiText, val icon: ImageVector) {
        ASSIGN_GRADE(
            text = UiText.Resource(Res.string.grade_sheet_select_grade),
            icon = Icons.Outlined.Edit,
        ),
        MARK_AS_ABSENT(
            text = UiText.Resource(Res.string.grade_sheet_mark_absent),
            icon = Icons.Outlined.PersonOff,
        ),
        REMOVE_GRADE(
            text = UiText.Resource(Res.string.grade_sheet_remove_grade),
            icon = Icons.Outlined.Delete,
        );
    }

    /**
     * currentGrade is null when the student has no grade yet.
     */
    data class GradePickerState(
        val student: GradeSheet.Student,
        val currentGrade: Int?,
    )
}
