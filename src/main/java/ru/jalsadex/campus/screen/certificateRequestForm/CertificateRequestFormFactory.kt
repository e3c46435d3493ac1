/*
 * Supplies the Compose UI for the certificate request form to Circuit, contributed into the
 * app-scoped set of UI factories.
 */
package ru.jalsadex.campus.screen.certificateRequestForm

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class CertificateRequestFormFactory : Ui.Factory {
  override fun create(screen: Screen, context: CircuitContext): Ui<*>? {
    // Returning null for any other screen lets another registered factory claim it; this one
    // renders CertificateRequestForm with the presenter's State.
    return when (screen) {
      is CertificateRequestFormScreen -> {
        ui<CertificateRequestFormScreen.State> { state, modifier -> CertificateRequestForm(state, modifier) }
      }
      else -> null
    }
  }
}
