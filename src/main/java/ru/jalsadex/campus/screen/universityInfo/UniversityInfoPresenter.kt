/*
 * Drives the university info screen: it loads the menu once through FetchUniversityInfoMenuUseCase
 * and exposes loading, error and item state to the UI. present() keeps that state across
 * recompositions and starts the fetch from a keyed LaunchedEffect. It returns a fresh State with
 * the current values and an event callback, whose events either navigate or bump a retry counter
 * that restarts the effect.
 */
package ru.jalsadex.campus.screen.universityInfo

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

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.model.NavigationMenuItem
import ru.jalsadex.campus.screen.main.MainScreen
import ru.jalsadex.campus.screen.teachersMenu.TeachersMenuScreen
import ru.jalsadex.campus.screen.universityInfo.usecase.FetchUniversityInfoMenuUseCase
import ru.jalsadex.campus.screen.webPage.WebPageScreen

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@Inject
@CircuitInject(UniversityInfoScreen::class, AppScope::class)
class UniversityInfoPresenter(
    @Assisted private val navigator: Navigator,
    private val fetchUniversityInfoMenu: FetchUniversityInfoMenuUseCase
) : Presenter<UniversityInfoScreen.State> {

    private val logger = Logger.withTag("UniversityInfoPresenter")

    @Composable
    override fun present(): UniversityInfoScreen.State {
        // These three are retained, so a loaded menu or shown error outlives recreation of the UI,
        // while retryCount below is only remembered and starts again at 0.
        val isLoading = rememberRetained { mutableStateOf(false) }
        val error = rememberRetained { mutableStateOf<String?>(null) }
        val menuItems = rememberRetained { mutableStateOf<List<NavigationMenuItem>?>(null) }
        val retryCount = remember { mutableIntStateOf(0) }

        val scope = rememberCoroutineScope()

        LaunchedEffect(retryCount.intValue) {
            // Once a menu is held, neither a retry nor a restart of the effect fetches it again.
            if (menuItems.value != null) return@LaunchedEffect

            isLoading.value = true
            error.value = null

            // The fetch runs in the composition's scope, not the effect's, so a new retryCount
            // does not cancel a fetch already under way.
            scope.launch {
                // Cancellation is propagated; any other failure is reported to the UI
                val result = try {
                    Result.success(fetchUniversityInfoMenu.invoke())
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling the scope stops the coroutine instead of showing
                    // up as a load error.
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }

                result
                    .onSuccess { list ->
                        menuItems.value = list
                    }
                    .onFailure { e ->
                        logger.w(e) { "Failed to load university info menu" }
                        // A throwable without a message gets a fixed text, so the UI still shows the
                        // error.
                        error.value = e.message ?: "Failed to load university info menu"
                    }

                // Reached after either success or failure, so the loading flag clears in both
                // cases.
                isLoading.value = false
            }
        }

        fun eventSink(event: UniversityInfoScreen.Event) {
            when (event) {
                is UniversityInfoScreen.Event.MenuItemClicked -> {
                    val item = event.menuItem
                    // Service items navigate only when nameService is exactly "teacher"; other
                    // service items do nothing, while plain items open their link in a web page.
                    if (item.isService) {
                        if (item.nameService == "teacher") {
                            navigator.goTo(TeachersMenuScreen())
                        }
                    } else {
                        navigator.goTo(WebPageScreen(item.link))
                    }
                }

                UniversityInfoScreen.Event.RetryLoadClicked -> {
                    // Changing the effect key restarts the LaunchedEffect, which fetches only
                    // while menuItems is still null, as after a failed load.
                    retryCount.intValue += 1
                }

                UniversityInfoScreen.Event.OpenDrawerClicked -> {
                    navigator.resetRoot(MainScreen)
                }
            }
        }

        return UniversityInfoScreen.State(
            isLoading = isLoading.value,
            error = error.value,
            menuItems = menuItems.value,
            onEvent = { eventSink(it) }
        )
    }
}
