/*
 * Turns a ContractPaymentScreen into its UI State. The QR code content comes straight from the
 * screen argument, and the only event, a close click, pops this screen off the navigator.
 */
package ru.jalsadex.campus.screen.contractPayment

import androidx.compose.runtime.Composable
import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * Circuit generates the factory that passes in the assisted navigator and screen for each screen
 * instance.
 */
@CircuitInject(screen = ContractPaymentScreen::class, scope = AppScope::class)
@Inject
class ContractPaymentPresenter(
    @Assisted private val navigator: Navigator,
    @Assisted private val screen: ContractPaymentScreen,
) : Presenter<ContractPaymentScreen.State> {

    @Composable
    override fun present(): ContractPaymentScreen.State {
        return ContractPaymentScreen.State(
            qrCodeContent = screen.qrCodeContent,
            onEvent = { event ->
                when (event) {
                    ContractPaymentScreen.Event.CloseClicked -> {
                        navigator.pop()
                    }
                }
            }
        )
    }
}
