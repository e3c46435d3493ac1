/*
 * Defines the Circuit screen for teacher info: a parcelable singleton key, the state a presenter
 * emits, and the events the UI sends back through onEvent.
 */
package ru.jalsadex.campus.screen.teacherInfo

import android.os.Parcel
import android.os.Parcelable
import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import ru.jalsadex.campus.data.model.GradeSheet

@Parcelize
data object TeacherInfoScreen : Screen {
    /**
     * Both error and teacherInfo are nullable, so the UI must handle states where neither is
     * present.
     */
    data class State(
        val isLoading: Boolean,
        val error: String?,
        val teacherInfo: TeacherInfoData?,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState

    sealed interface Event : CircuitUiEvent {
        data class OpenGradeSheetClicked(val gradeSheet: GradeSheet) : Event
        data object CopyTeacherInfo : Event
        data object RetryLoadClicked : Event
    }
}
