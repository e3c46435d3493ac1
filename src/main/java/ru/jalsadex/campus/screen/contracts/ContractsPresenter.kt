/*
 * Builds the contracts screen state in a Circuit presenter and turns its events into fetches or
 * navigation. Loading flags, error text, the contract list and the message manager are retained
 * across recomposition. Two integer counters act as effect keys: bumping one reruns its
 * LaunchedEffect, which starts a fetch in the composition scope. The first load puts a failure
 * into the error field, while a refresh keeps the current list and reports failure as a one-off
 * message that the UI clears with MessageShown.
 */
package ru.jalsadex.campus.screen.contracts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import co.touchlab.kermit.Logger
import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.model.ContractInfo
import ru.jalsadex.campus.screen.contractPayment.ContractPaymentScreen
import ru.jalsadex.campus.screen.contracts.usecase.FetchContractsUseCase
import ru.jalsadex.campus.screen.main.MainScreen
import ru.jalsadex.campus.util.UiMessage
import ru.jalsadex.campus.util.UiMessageManager
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(ContractsScreen::class, AppScope::class)
@Inject
class ContractsPresenter(
    @Assisted private val navigator: Navigator,
    private val fetchContracts: FetchContractsUseCase,
) : Presenter<ContractsScreen.State> {

    private val logger = Logger.withTag("ContractsPresenter")

    @Composable
    override fun present(): ContractsScreen.State {
        val isLoading = rememberRetained { mutableStateOf(false) }
        val error = rememberRetained { mutableStateOf<String?>(null) }
        val contracts = rememberRetained { mutableStateOf<List<ContractInfo>?>(null) }
        val isRefreshing = rememberRetained { mutableStateOf(false) }
        val messageManager = rememberRetained { UiMessageManager() }
        val currentMessage = messageManager.currentMessage.collectAsState()

        // These counters use plain remember, so they restart at 0 when the presenter re-enters
        // composition; the retained list then makes the load effect return early instead of
        // fetching again.
        val loadRetryTrigger = remember { mutableIntStateOf(0) }
        val refreshTrigger = remember { mutableIntStateOf(0) }

        // Loads run in the composition scope so a new trigger does not cancel one in flight.
        val scope = rememberCoroutineScope()

        LaunchedEffect(loadRetryTrigger.intValue) {
            // Once a list is held, a retry or re-entry fetches nothing, and only RefreshRequested
            // replaces a loaded list.
            if (contracts.value != null) return@LaunchedEffect
            isLoading.value = true
            error.value = null
            scope.launch {
                try {
                    contracts.value = fetchContracts()
                } catch (e: Throwable) {
                    // Cancellation is rethrown so that leaving composition stops the coroutine; in
                    // that case isLoading is not reset.
                    if (e is CancellationException) throw e
                    logger.w(e) { "Failed to load contracts" }
                    // If the throwable has no message, a fixed text stands for it.
                    error.value = e.message ?: "Failed to load contracts"
                }
                // This is reached after a success or a handled failure, so the loading flag clears
                // either way.
                isLoading.value = false
            }
        }

        LaunchedEffect(refreshTrigger.intValue) {
            // Key 0 is the starting value, so no refresh runs on first composition; the first
            // RefreshRequested makes it 1 and starts one.
            if (refreshTrigger.intValue == 0) return@LaunchedEffect
            isRefreshing.value = true
            scope.launch {
                try {
                    contracts.value = fetchContracts()
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    logger.w(e) { "Failed to refresh contracts" }
                    // A failed refresh leaves contracts unchanged and shows the error as a message
                    // rather than in the error field.
                    messageManager.emitMessage(UiMessage.fromThrowable(e))
                }
                isRefreshing.value = false
            }
        }

        return ContractsScreen.State(
            isLoading = isLoading.value,
            error = error.value,
            contracts = contracts.value,
            isRefreshing = isRefreshing.value,
            message = currentMessage.value,
        ) { event ->
            when (event) {
                ContractsScreen.Event.OpenDrawerClicked -> {
                    navigator.resetRoot(MainScreen)
                }

                ContractsScreen.Event.RetryLoadClicked -> {
                    // Any new value restarts the load effect; for example, going from 0 to 1
                    // reruns it.
                    loadRetryTrigger.intValue++
                }

                ContractsScreen.Event.RefreshRequested -> {
                    refreshTrigger.intValue++
                }

                is ContractsScreen.Event.MessageShown -> {
                    // Passes the shown message's id back to the manager that emitted it.
                    messageManager.clearMessage(event.messageId)
                }

                is ContractsScreen.Event.PayClicked -> {
                    // Opens the payment screen with the QR content carried by the event.
                    navigator.goTo(
                        ContractPaymentScreen(event.qrCodeContent)
                    )
                }
            }
        }
    }
}
