/*
 * Builds the applicant section state by loading the navigation menu through the fetch use case.
 * Loading, error and menu values are kept in retained state, so they survive configuration
 * changes. Events from the UI become navigation calls or a new load attempt. A retry counter is
 * the key of the LaunchedEffect, so each retry restarts the effect, and the effect fetches only
 * while the menu is still null.
 */
package ru.jalsadex.campus.screen.applicantSection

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
import ru.jalsadex.campus.screen.applicantSection.usecase.FetchApplicantSectionMenuUseCase
import ru.jalsadex.campus.screen.main.MainScreen
import ru.jalsadex.campus.screen.webPage.WebPageScreen
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@Inject
@CircuitInject(ApplicantSectionScreen::class, AppScope::class)
class ApplicantSectionPresenter(
    @Assisted private val navigator: Navigator,
    private val fetchApplicantSectionMenu: FetchApplicantSectionMenuUseCase,
) : Presenter<ApplicantSectionScreen.State> {

  private val logger = Logger.withTag("ApplicantSectionPresenter")

  @Composable
  override fun present(): ApplicantSectionScreen.State {
    val isLoadingState = rememberRetained { mutableStateOf(true) }
    val errorState = rememberRetained { mutableStateOf<String?>(null) }
    val menuItemsState = rememberRetained { mutableStateOf<List<NavigationMenuItem>?>(null) }
    // Plain remember is enough here, because the counter only has to change to re-key the effect.
    val loadRetryEventCountState = remember { mutableIntStateOf(0) }
    val coroutineScope = rememberCoroutineScope()
    // Re-runs on every retry; loads only while no menu has been loaded yet.
    LaunchedEffect(loadRetryEventCountState.intValue) {
      if (menuItemsState.value == null) {
        isLoadingState.value = true
        errorState.value = null
        // The fetch runs in the composition scope rather than in the effect's own scope. A later
        // key change therefore does not cancel a fetch already running, and the fetch stops only
        // when the presenter leaves composition.
        coroutineScope.launch {
          try {
            menuItemsState.value = fetchApplicantSectionMenu()
          } catch (e: CancellationException) {
            // Rethrowing cancellation keeps it out of the error state.
            throw e
          } catch (t: Throwable) {
            logger.w(t) { "Failed to load menu items" }
            // A throwable with no message gets a fixed text, so the UI still shows the error.
            errorState.value = t.message ?: "Failed to load menu items"
          }
          // This runs after success or after a handled failure, so loading always ends. A rethrown
          // cancellation skips it.
          isLoadingState.value = false
        }
      }
    }
    return ApplicantSectionScreen.State(
        isLoadingState.value,
        errorState.value,
        menuItemsState.value,
    ) { event ->
      when (event) {
        // Replaces the back stack with MainScreen instead of pushing MainScreen on top.
        ApplicantSectionScreen.Event.OpenDrawerClicked -> navigator.resetRoot(MainScreen)
        // Raising the counter, for example from 0 to 1, changes the effect key and relaunches the
        // load.
        ApplicantSectionScreen.Event.RetryLoadClicked ->
            loadRetryEventCountState.intValue = loadRetryEventCountState.intValue + 1
        is ApplicantSectionScreen.Event.MenuItemClicked -> {
          val menuItem = event.menuItem
          // Service items cause no navigation here. Other items open their link in WebPageScreen.
          if (!menuItem.isService) navigator.goTo(WebPageScreen(menuItem.link))
        }
      }
    }
  }
}
