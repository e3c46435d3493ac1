/*
 * Produces the academic performance screen state by loading progress through the fetch use case.
 * It keeps loading, error and content in retained state and turns retry and semester-selection
 * events into state changes. A retry bumps a counter that re-keys the load effect. Each load
 * either fills the content, with a semester preselected, or sets an error message.
 */
package ru.jalsadex.campus.screen.academicPerformance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import co.touchlab.kermit.Logger
import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.presenter.Presenter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.screen.academicPerformance.AcademicPerformanceScreen.Event
import ru.jalsadex.campus.screen.academicPerformance.AcademicPerformanceScreen.State
import ru.jalsadex.campus.screen.academicPerformance.usecase.FetchAcademicProgressUseCase
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(AcademicPerformanceScreen::class, AppScope::class)
@Inject
class AcademicPerformancePresenter(
    private val fetchAcademicProgress: FetchAcademicProgressUseCase,
) : Presenter<State> {

    private val logger = Logger.withTag("AcademicPerformancePresenter")

    @Composable
    override fun present(): State {
        // Starts as loading, so the first state shows progress before the fetch finishes.
        var isLoading: Boolean by rememberRetained { mutableStateOf(true) }
        var error: String? by rememberRetained { mutableStateOf(null) }
        var data: AcademicPerformanceContentModel? by rememberRetained { mutableStateOf(null) }
        // This counter serves only as the effect key, so each increment restarts the load.
        val retryCount = remember { mutableIntStateOf(0) }

        val coroutineScope = rememberCoroutineScope()
        // Runs on first composition and again whenever retryCount changes. It clears any previous
        // error before loading.
        LaunchedEffect(retryCount.intValue) {
            isLoading = true
            error = null

            // The fetch runs in the composition-bound scope, not the effect's own. Re-keying the
            // effect therefore does not cancel a fetch already in flight, and the retry guard
            // stops a second one from starting.
            coroutineScope.launch {
                // Cancellation is rethrown instead of being reported as a load failure.
                try {
                    // On success the first key in the map's iteration order becomes the selected
                    // semester. For example, keys 3 and 4 select 3, and an empty map selects 0.
                    Result.success(fetchAcademicProgress())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // Other failures set the exception message, or a fixed text when it has none.
                    // Previously loaded data is left in place.
                    Result.failure(e)
                }.fold(
                    onSuccess = {
                        data = AcademicPerformanceContentModel(
                            selectedSemester = it.keys.firstOrNull() ?: 0,
                            academicProgress = it,
                        )
                    },
                    onFailure = {
                        logger.w(it, message = { "Failed to load academic progress" })
                        error = it.message ?: "Failed to load academic progress"
                    },
                )
                // Reached after either branch, so loading ends on both success and failure.
                isLoading = false
            }
        }

        return State(
            isLoading = isLoading,
            error = error,
            content = data,
            onEvent = remember(isLoading, data) {
                { event: Event ->
                    when (event) {
                        Event.RetryLoadClicked -> {
                            // Ignored while a load is running. Otherwise the counter goes, say,
                            // from 0 to 1 and the effect reloads.
                            if (!isLoading) retryCount.intValue++
                        }

                        is Event.SemesterSelected -> {
                            // Before any data has loaded, data stays null and the selection is
                            // dropped.
                            data = data?.copy(selectedSemester = event.semester)
                        }
                    }
                }
            },
        )
    }
}
