/*
 * Defines a Circuit screen with no arguments, the events its UI can send and the state it shows;
 * the UI sends events through the state's onEvent callback.
 */
package ru.jalsadex.campus.screen.studentLessonCheckIn

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize

@Parcelize
object StudentLessonCheckInScreen : Screen {

    sealed interface Event : CircuitUiEvent {
        data object BackClicked : Event
        data object StartQrScanner : Event
        data object CloseQrScanner : Event
        data object RetryLocationCheck : Event
        /**
         * The only event that carries data: the raw text read from a scanned QR code.
         */
        data class QrCodeScanned(val qrContent: String) : Event
        data object DismissSuccessDialog : Event
        data object RetryQrScan : Event
    }

    /**
     * isLocationCheckPassed is nullable, so null is a third value besides true and false.
     */
    data class State(
        val isLocationChecking: Boolean,
        val isLocationCheckPassed: Boolean?,
        val error: String?,
        val isQrScannerOpen: Boolean,
        val isSubmittingAttendance: Boolean,
        val isCheckInComplete: Boolean,
        val hasScannedOnce: Boolean,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState

}
