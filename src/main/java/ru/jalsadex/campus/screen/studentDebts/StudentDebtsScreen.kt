/*
 * Declares a parcelable Circuit screen for student debts, the state a presenter hands to the UI,
 * and the single event the UI sends back.
 */
package ru.jalsadex.campus.screen.studentDebts

import android.os.Parcel
import android.os.Parcelable
import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import ru.jalsadex.campus.screen.studentDebts.usecase.StudentDebtsModel

@Parcelize
data object StudentDebtsScreen : Screen {

    /**
     * Nullable error and debts let one type describe loading, failed and loaded states; user
     * actions reach the presenter through onEvent.
     */
    data class State(
        val isLoading: Boolean,
        val error: String?,
        val debts: StudentDebtsModel?,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState

    sealed interface Event : CircuitUiEvent {
        data object RetryLoadClicked : Event
    }
}
