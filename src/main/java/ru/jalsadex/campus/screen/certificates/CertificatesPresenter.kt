/*
 * Runs the certificates screen's Circuit presenter. It keeps loading, error, list and refresh
 * state across recompositions and turns user events into navigation or new fetches. Two counters
 * drive the work: raising retryTrigger reruns the initial-load effect, and raising refreshTrigger
 * reruns the refresh effect. Both effects call the same fetch use case and store certificates and
 * types on success. Load failures go into error, while refresh failures become a one-off message
 * that the UI clears with MessageShown.
 */
package ru.jalsadex.campus.screen.certificates

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue

import co.touchlab.kermit.Logger

import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.foundation.rememberAnsweringNavigator
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter

import kotlinx.coroutines.launch

import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.model.Certificate
import ru.jalsadex.campus.data.model.CertificateType
import ru.jalsadex.campus.screen.certificateRequestDetails.CertificateRequestDetailsScreen
import ru.jalsadex.campus.screen.certificateRequestForm.CertificateRequestFormScreen
import ru.jalsadex.campus.screen.certificates.usecase.FetchCertificatesDataUseCase
import ru.jalsadex.campus.screen.main.MainScreen
import ru.jalsadex.campus.util.UiMessage
import ru.jalsadex.campus.util.UiMessageManager

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(CertificatesScreen::class, scope = AppScope::class)
@Inject
class CertificatesPresenter(
    @Assisted private val navigator: Navigator,
    private val fetchCertificatesData: FetchCertificatesDataUseCase,
) : Presenter<CertificatesScreen.State> {

    private val logger = Logger.withTag("CertificatesPresenter")

    @Composable
    override fun present(): CertificatesScreen.State {
        // rememberRetained keeps these values when the composition is recreated, so certificates
        // stays non-null and the guarded load does not fetch again.
        var isLoading by rememberRetained { mutableStateOf(false) }
        var error by rememberRetained { mutableStateOf<String?>(null) }
        var certificates by rememberRetained { mutableStateOf<List<Certificate>?>(null) }
        var certificateTypes by rememberRetained { mutableStateOf<List<CertificateType>>(emptyList()) }
        var isRefreshing by rememberRetained { mutableStateOf(false) }
        // Retained so a pending message survives recreation; collectAsState puts its current value
        // into State.
        val messageManager = rememberRetained { UiMessageManager() }
        val currentMessage = messageManager.currentMessage.collectAsState()
        // The triggers use plain remember, so they return to 0 on recreation; the zero guard in
        // the refresh effect then stops an automatic refresh.
        var retryTrigger by remember { mutableIntStateOf(0) }
        var refreshTrigger by remember { mutableIntStateOf(0) }
        val scope = rememberCoroutineScope()
        // Only a successful form result raises refreshTrigger, for example from 0 to 1, which
        // restarts the refresh effect; any other result changes nothing.
        val requestFormNavigator = rememberAnsweringNavigator<CertificateRequestFormScreen.Result>(navigator) { result ->
            if (result.success) {
                refreshTrigger++
            }
        }

        LaunchedEffect(retryTrigger) {
            // Initial load only runs while nothing has been loaded yet
            if (certificates != null) return@LaunchedEffect
            isLoading = true
            error = null
            // The fetch runs in the composition's scope, not the effect's own coroutine, so a new
            // trigger value does not cancel a request already running; isLoading is cleared after
            // either outcome.
            scope.launch {
                fetchCertificatesData()
                    .onSuccess { data ->
                        certificates = data.certificates
                        certificateTypes = data.certificateTypes
                    }
                    .onFailure { throwable ->
                        logger.w(throwable) { "Failed to load certificates data" }
                        // A load failure leaves certificates null, so the next retryTrigger
                        // increment passes the guard and loads again; a null message gets a fixed
                        // text.
                        error = throwable.message ?: "Failed to load certificates data"
                    }
                isLoading = false
            }
        }

        LaunchedEffect(refreshTrigger) {
            // Skip the first composition; refresh only on explicit triggers
            if (refreshTrigger == 0) return@LaunchedEffect
            // The current list stays in place while refreshing, and error is not reset here as it
            // is in the load path; isRefreshing is cleared after success or failure.
            isRefreshing = true
            scope.launch {
                fetchCertificatesData()
                    .onSuccess { data ->
                        certificates = data.certificates
                        certificateTypes = data.certificateTypes
                    }
                    .onFailure { throwable ->
                        logger.w(throwable) { "Failed to refresh certificates data" }
                        // A refresh failure never sets error, so a loaded list is not swapped for
                        // the error view.
                        messageManager.emitMessage(UiMessage.fromThrowable(throwable))
                    }
                isRefreshing = false
            }
        }

        // Keyed on these three values, the same lambda is reused across recompositions and writes
        // the delegated triggers directly.
        val eventSink: (CertificatesScreen.Event) -> Unit = remember(navigator, messageManager, requestFormNavigator) {
            { event ->
                when (event) {
                    // resetRoot replaces the back stack with MainScreen instead of pushing it.
                    CertificatesScreen.Event.OpenDrawerClicked -> navigator.resetRoot(MainScreen)
                    CertificatesScreen.Event.RetryLoadClicked -> retryTrigger++
                    CertificatesScreen.Event.RefreshRequested -> refreshTrigger++
                    is CertificatesScreen.Event.MessageShown -> messageManager.clearMessage(event.messageId)
                    is CertificatesScreen.Event.CertificateClicked -> {
                        // Plain goTo: no result comes back from the details screen, so returning
                        // does not refresh.
                        navigator.goTo(CertificateRequestDetailsScreen(event.certificate.id))
                    }
                    is CertificatesScreen.Event.RequestCertificateClicked -> {
                        // Goes through requestFormNavigator so the form's Result comes back to this
                        // presenter.
                        requestFormNavigator.goTo(CertificateRequestFormScreen(event.certificateType.id))
                    }
                }
            }
        }

        return CertificatesScreen.State(
            isLoading = isLoading,
            error = error,
            certificates = certificates,
            certificateTypes = certificateTypes,
            isRefreshing = isRefreshing,
            message = currentMessage.value,
            onEvent = eventSink,
        )
    }
}
