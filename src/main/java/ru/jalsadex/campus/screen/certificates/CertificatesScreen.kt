/*
 * A parcelable Circuit screen for certificates, with its UI state and the events the UI sends
 * back; State holds loading, refresh and error flags plus the data, and its onEvent callback is
 * how each Event reaches whoever built that State.
 */
package ru.jalsadex.campus.screen.certificates

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import ru.jalsadex.campus.data.model.Certificate
import ru.jalsadex.campus.data.model.CertificateType
import ru.jalsadex.campus.util.UiMessage

@Parcelize
data object CertificatesScreen : Screen {
    data class State(
        val isLoading: Boolean,
        val error: String?,
        val certificates: List<Certificate>?,
        val certificateTypes: List<CertificateType>,
        val isRefreshing: Boolean,
        val message: UiMessage?,
        val onEvent: (Event) -> Unit
    ) : CircuitUiState

    sealed interface Event : CircuitUiEvent {
        data object RetryLoadClicked : Event
        data object RefreshRequested : Event
        data object OpenDrawerClicked : Event
        data class MessageShown(val messageId: Long) : Event
        data class CertificateClicked(val certificate: Certificate) : Event
        data class RequestCertificateClicked(val certificateType: CertificateType) : Event
    }
}
