/*
 * Builds the Circuit UI for the contract payment screen by matching the screen type and wrapping
 * the ContractPayment composable with the presenter's State and the caller's modifier.
 */
package ru.jalsadex.campus.screen.contractPayment

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

/**
 * Joins the app-scope set of Ui.Factory bindings, so Circuit asks it alongside other factories.
 */
@Inject
@ContributesBinding(
    scope = AppScope::class,
    multibinding = true,
)
class ContractPaymentFactory : Ui.Factory {
    override fun create(
        screen: Screen,
        context: CircuitContext,
    ): Ui<*>? {
        return when (screen) {
            is ContractPaymentScreen -> {
                ui<ContractPaymentScreen.State> { state, modifier ->
                    ContractPayment(
                        state = state,
                        modifier = modifier
                    )
                }
            }

            else -> {
                // Returning null lets Circuit try another factory for this screen.
                return null
            }
        }
    }
}
