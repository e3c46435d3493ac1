/*
 * Describes a Circuit screen keyed by a certificate id, with the UI state it renders (loading
 * flag, error text, loaded details) and the two events the UI sends back through onEvent.
 */
package ru.jalsadex.campus.screen.certificateRequestDetails

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import ru.jalsadex.campus.data.model.CertificateDetails

@Parcelize
data class CertificateRequestDetailsScreen(
    val certificateId: String
) : Screen {
  data class State(
      val isLoading: Boolean,
      val error: String?,
      val certificateDetails: CertificateDetails?,
      val onEvent: (Event) -> Unit
  ) : CircuitUiState

  sealed interface Event : CircuitUiEvent {
    data object BackClicked : Event

    data object RetryLoadClicked : Event
  }
}
