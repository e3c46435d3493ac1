/*
 * Loads the details of one certificate and turns them into screen state. present keeps the loading
 * flag, the error text and the loaded details in retained state. It starts a fetch through the use
 * case when first composed and again on each retry. It returns a State whose event handler either
 * triggers a retry or pops the navigator.
 */
package ru.jalsadex.campus.screen.certificateRequestDetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

import co.touchlab.kermit.Logger

import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.model.CertificateDetails
import ru.jalsadex.campus.screen.certificateRequestDetails.CertificateRequestDetailsScreen.Event
import ru.jalsadex.campus.screen.certificateRequestDetails.CertificateRequestDetailsScreen.State
import ru.jalsadex.campus.screen.certificateRequestDetails.usecase.FetchCertificateDetailsUseCase

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(CertificateRequestDetailsScreen::class, AppScope::class)
@Inject
class CertificateRequestDetailsPresenter(
    @Assisted private val navigator: Navigator,
    @Assisted val screen: CertificateRequestDetailsScreen,
    val fetchCertificateDetails: FetchCertificateDetailsUseCase,
) : Presenter<CertificateRequestDetailsScreen.State> {
    /**
     * Tagged logger used only to warn when a fetch fails.
     */
    private val logger = Logger.withTag("CertificateRequestDetailsPresenter")

    @Composable
    override fun present(): CertificateRequestDetailsScreen.State {
        // These three values are retained, so they outlive recomposition, and present reads them
        // on every call to build the returned State.
        val isLoading = rememberRetained { mutableStateOf(false) }
        val error = rememberRetained { mutableStateOf<String?>(null) }
        val certificateDetails = rememberRetained { mutableStateOf<CertificateDetails?>(null) }
        // The only role of this counter is to key the effect below; it is kept with plain
        // remember, not retained.
        val retryCount = remember { mutableIntStateOf(0) }
        val scope = rememberCoroutineScope()

        // The effect runs once for the starting value 0 and again each time the counter changes.
        // For example, a retry raising it from 0 to 1 clears the old error and shows loading
        // before fetching again.
        LaunchedEffect(retryCount.intValue) {
            isLoading.value = true
            error.value = null
            // The fetch runs in the composition scope. Its result replaces the details on success
            // or sets the error on failure; the old details are not cleared before a retry.
            scope.launch {
                // Cancellation is passed on; any other failure is reported to the screen
                val result = try {
                    Result.success(fetchCertificateDetails(screen.certificateId))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                result
                    .onSuccess { certificateDetails.value = it }
                    .onFailure {
                        logger.w(it) { "Failed to load certificate details" }
                        // A failure without a message gets a fixed text, so the screen still shows
                        // the error.
                        error.value = it.message ?: "Failed to load certificate details"
                    }
                // Loading ends after either outcome, so a failed fetch leaves isLoading false with
                // the error set.
                isLoading.value = false
            }
        }

        // The trailing lambda is the event handler the screen calls.
        return State(isLoading.value, error.value, certificateDetails.value) {
            when (it) {
                // Raising the counter is what restarts the effect; the presenter has no other
                // retry path.
                Event.RetryLoadClicked -> retryCount.intValue++

                Event.BackClicked -> navigator.pop()
            }
        }
    }
}
