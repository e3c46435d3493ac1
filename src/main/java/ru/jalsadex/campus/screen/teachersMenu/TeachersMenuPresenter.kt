/*
 * Drives the teachers menu screen by turning a fetched menu into screen state and handling its
 * events. The loading flag, error text and menu are retained across recomposition. A launched
 * effect, keyed on a retry counter, fetches the menu for this screen's options unless one is
 * already held. Item clicks move to the teachers list or to a deeper menu with narrowed options,
 * retry bumps the counter, and back pops the screen.
 */
package ru.jalsadex.campus.screen.teachersMenu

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
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.model.Menu
import ru.jalsadex.campus.screen.teachers.TeachersScreen
import ru.jalsadex.campus.screen.teachersMenu.usecase.FetchTeachersMenuUseCase
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@Inject
@CircuitInject(screen = TeachersMenuScreen::class, scope = AppScope::class)
class TeachersMenuPresenter(
    @Assisted private val navigator: Navigator,
    @Assisted private val screen: TeachersMenuScreen,
    private val fetchTeachersMenu: FetchTeachersMenuUseCase
) : Presenter<TeachersMenuScreen.State> {
    private val logger = Logger.withTag("TeachersMenuPresenter")

    @Composable
    override fun present(): TeachersMenuScreen.State {
        // These three values are retained, so a menu that has already been fetched survives
        // recreation and is not fetched again.
        var isLoading by rememberRetained { mutableStateOf(value = false) }
        var error by rememberRetained { mutableStateOf<String?>(value = null) }
        var menu by rememberRetained { mutableStateOf<Menu?>(value = null) }

        // This counter uses plain remember because it exists only to rekey the effect below, so
        // each increment reruns the fetch logic.
        var loadAttemptCount by remember { mutableIntStateOf(value = 0) }
        val scope = rememberCoroutineScope()
        LaunchedEffect(loadAttemptCount) {
            // Once a menu is held, reruns do nothing, so a retry after a success makes no request.
            if (menu != null) return@LaunchedEffect

            isLoading = true
            error = null

            // Launching in the composition scope means a rekeyed effect does not cancel a fetch
            // that is still running.
            scope.launch {
                try {
                    menu = fetchTeachersMenu(options = screen.options)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that a cancelled fetch stops quietly instead of
                    // being shown as an error.
                    throw e
                } catch (e: Throwable) {
                    logger.w(throwable = e) { "Failed to load teachers menu" }
                    error = e.message ?: "Failed to load teachers menu"
                }
                // This line runs after both success and failure, which clears the spinner either
                // way.
                isLoading = false
            }
        }

        return TeachersMenuScreen.State(
            isLoading = isLoading,
            error = error,
            menu = menu
        ) { event ->
            when (event) {
                is TeachersMenuScreen.Event.MenuItemClicked -> {
                    // This throws if a click arrives before any menu has loaded.
                    val fields = checkNotNull(menu).fields
                    // The clicked item's field-to-id pairs are added to the current options and
                    // passed on to the next screen.
                    val options = screen.options + event.item.map { it.field to it.value.id }
                    // When the menu offers a "department" field, the next stop is the teachers
                    // list; otherwise another menu level opens.
                    if ("department" in fields) {
                        navigator.goTo(TeachersScreen(options = options))
                    } else {
                        navigator.goTo(TeachersMenuScreen(options = options))
                    }
                }

                TeachersMenuScreen.Event.RetryLoadClicked -> loadAttemptCount++

                TeachersMenuScreen.Event.BackClicked -> navigator.pop()
            }
        }
    }
}
