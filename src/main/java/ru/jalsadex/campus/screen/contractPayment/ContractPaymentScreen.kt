/*
 * Declares the contract payment screen, which carries the QR code content as its argument, along
 * with its UI events and state.
 */
package ru.jalsadex.campus.screen.contractPayment

import android.os.Parcelable
import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContractPaymentScreen(val qrCodeContent : String) : Screen, Parcelable {
    /**
     * Being sealed keeps the presenter's when over events exhaustive.
     */
    sealed  interface Event : CircuitUiEvent {
        data object CloseClicked : Event
    }

    data class State(
        val qrCodeContent: String,
        val onEvent: (event : Event) -> Unit,
    ) : CircuitUiState
}
