/*
 * Supplies the composable UI for the profile screen; the factory is bound into the app-scope set
 * of Circuit UI factories.
 */
package ru.jalsadex.campus.screen.profile

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class ProfileFactory : Ui.Factory {
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? =
        when (screen) {
            // Profile receives the presenter's state, and any other screen gets null so another
            // factory in the set can claim it.
            ProfileScreen -> ui<ProfileScreen.State> { state, modifier -> Profile(state, modifier) }
            else -> null
        }
}
