/*
 * Contributes a Circuit UI factory to the app-scope multibinding that renders CertificatesScreen
 * with the Certificates composable.
 */
package ru.jalsadex.campus.screen.certificates

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class CertificatesFactory : Ui.Factory {
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? {
        // Returning null for any other screen lets Circuit fall through to the other registered
        // factories.
        return when (screen) {
            CertificatesScreen -> ui<CertificatesScreen.State> { state, modifier -> Certificates(state, modifier) }
            else -> null
        }
    }
}
