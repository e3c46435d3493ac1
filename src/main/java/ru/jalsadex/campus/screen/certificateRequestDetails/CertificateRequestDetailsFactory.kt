/*
 * Supplies the Compose UI for the certificate request details screen, and is contributed into the
 * app-scope set of Ui factories that Circuit consults.
 */
package ru.jalsadex.campus.screen.certificateRequestDetails

import androidx.compose.ui.Modifier
import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class CertificateRequestDetailsFactory : Ui.Factory {
    /**
     * Builds a UI only for CertificateRequestDetailsScreen, drawing its State with
     * CertificateRequestDetails; for any other screen it returns null so that another factory can
     * match.
     */
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? {
        return when (screen) {
            is CertificateRequestDetailsScreen -> ui<CertificateRequestDetailsScreen.State> { state, modifier ->
                CertificateRequestDetails(state, modifier)
            }

            else -> null
        }
    }
}
