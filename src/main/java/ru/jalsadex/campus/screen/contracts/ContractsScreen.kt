/*
 * Defines the contracts destination as a single parcelable screen object, along with the State its
 * presenter emits and the Events the UI sends back through State.onEvent.
 */
package ru.jalsadex.campus.screen.contracts

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import ru.jalsadex.campus.data.model.ContractInfo
import ru.jalsadex.campus.util.UiMessage

@Parcelize
data object ContractsScreen : Screen {
    /**
     * One snapshot of everything the UI renders; the UI reports user actions only by calling
     * onEvent.
     */
    data class State(
        val isLoading: Boolean,
        val error: String?,
        val contracts: List<ContractInfo>?,
        val isRefreshing: Boolean,
        val message: UiMessage?,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState

    sealed interface Event : CircuitUiEvent {
        data object RefreshRequested : Event

        data object OpenDrawerClicked : Event

        data object RetryLoadClicked : Event

        /**
         * Carries the QR payload string for the contract being paid.
         */
        data class PayClicked(val qrCodeContent: String) : Event

        /**
         * Identifies by id which UiMessage the UI has just displayed.
         */
        data class MessageShown(val messageId: Long) : Event
    }
}
