/*
 * Loads the student's debts through the fetch use case and publishes loading, error and debt data
 * as the screen state. The loading effect re-runs each time the retry counter changes, but it
 * fetches only while no debts are held. The retry event raises that counter only when no load is
 * running. Loading, error and debts are held with rememberRetained, so a finished result outlives
 * recomposition.
 */
package ru.jalsadex.campus.screen.studentDebts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

import co.touchlab.kermit.Logger

import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.presenter.Presenter

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.screen.studentDebts.usecase.FetchStudentDebtsUseCase
import ru.jalsadex.campus.screen.studentDebts.usecase.StudentDebtsModel

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@Inject
@CircuitInject(StudentDebtsScreen::class, AppScope::class)
class StudentDebtsPresenter(
    private val fetchStudentDebts: FetchStudentDebtsUseCase,
) : Presenter<StudentDebtsScreen.State> {
    private val logger = Logger.withTag("StudentDebtsPresenter")

    @Composable
    override fun present(): StudentDebtsScreen.State {
        // Starts as true so that the first state shows loading before the effect has run.
        val isLoading = rememberRetained { mutableStateOf(true) }
        val error: MutableState<String?> = rememberRetained { mutableStateOf(null) }
        val debts: MutableState<StudentDebtsModel?> = rememberRetained { mutableStateOf(null) }

        // Bumping this counter restarts the loading effect.
        val retryCount = remember { mutableIntStateOf(0) }
        val scope = rememberCoroutineScope()

        // The effect is keyed on the counter, which is 0 on first composition and then 1, 2 and so
        // on for each accepted retry.
        LaunchedEffect(retryCount.intValue) {
            // Once debts are loaded, later keys do nothing, so a retry after a success neither
            // refetches nor clears the data.
            if (debts.value != null) return@LaunchedEffect
            isLoading.value = true
            error.value = null
            // The fetch runs in the composition's scope, not the effect's, so it keeps running
            // until the presenter leaves composition.
            scope.launch {
                try {
                    debts.value = fetchStudentDebts()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that it is never shown as a load error.
                    throw e
                } catch (t: Throwable) {
                    logger.w(t) { "Failed to load student debts" }
                    // A throwable with no message gets a fixed text, so the state still shows the
                    // error.
                    error.value = t.message ?: "Failed to load student debts"
                }
                // This is reached after a success or a handled failure, and it makes a retry
                // possible again.
                isLoading.value = false
            }
        }

        val eventSink = remember(isLoading) {
            { event: StudentDebtsScreen.Event ->
                when (event) {
                    StudentDebtsScreen.Event.RetryLoadClicked -> {
                        // A click during a load is ignored, so a new fetch starts only after the
                        // previous one has finished.
                        if (!isLoading.value) retryCount.intValue += 1
                    }
                }
            }
        }

        return StudentDebtsScreen.State(
            isLoading = isLoading.value,
            error = error.value,
            debts = debts.value,
            onEvent = eventSink,
        )
    }
}
