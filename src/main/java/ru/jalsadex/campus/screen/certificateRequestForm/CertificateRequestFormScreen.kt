/*
 * Defines a Circuit screen for a certificate request form keyed by certificate type id, the UI
 * state it renders, and the events the UI sends back through the state's onEvent callback; popping
 * it can hand a Result to the previous screen.
 */
package ru.jalsadex.campus.screen.certificateRequestForm

import android.os.Parcelable
import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.PopResult
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import ru.jalsadex.campus.util.UiMessage

@Parcelize
data class CertificateRequestFormScreen(
    val certificateTypeId: String,
) : Screen, Parcelable {

    /**
     * Pop result whose success flag tells the previous screen how the request ended.
     */
    @Parcelize
    data class Result(
        val success: Boolean,
    ) : PopResult, Parcelable

    /**
     * Load and send progress are separate flags, so sending can be shown while content stays
     * visible.
     */
    data class State(
        val isLoading: Boolean,
        val error: String?,
        val content: CertificateRequestFormData?,
        val isSending: Boolean,
        val message: UiMessage?,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState

    sealed interface Event : CircuitUiEvent {
        data object RetryLoadClicked : Event
        data object CloseClicked : Event
        data object SendClicked : Event
        /**
         * Identifies the edited field by name and carries its new text as a plain string.
         */
        data class FieldValueChanged(
            val fieldName: String,
            val value: String,
        ) : Event
        /**
         * Reports the message whose id matches messageId as displayed.
         */
        data class MessageShown(
            val messageId: Long,
        ) : Event
    }
}
