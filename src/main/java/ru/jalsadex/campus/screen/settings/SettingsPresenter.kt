/*
 * Turns settings events into theme changes, sign-outs and navigation, and builds the screen state
 * from the dark-theme setting and a retained message queue. Each composition collects the store's
 * theme flow and the current message. It hands the view one eventSink that writes back to the
 * store, pops or resets the navigator, or launches sign-out work in a composition-bound coroutine
 * scope. A failed sign-out from all devices becomes a message that stays in state until the view
 * reports it shown by its id.
 */
package ru.jalsadex.campus.screen.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope

import co.touchlab.kermit.Logger

import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter

import kotlinx.coroutines.launch

import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.store.AppSettingsStore
import ru.jalsadex.campus.screen.login.LoginScreen
import ru.jalsadex.campus.screen.main.usecase.SignOutUseCase
import ru.jalsadex.campus.screen.settings.usecase.SignOutFromAllDevicesUseCase
import ru.jalsadex.campus.util.UiMessage
import ru.jalsadex.campus.util.UiMessageManager

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(SettingsScreen::class, AppScope::class)
@Inject
class SettingsPresenter(
    @Assisted private val navigator: Navigator,
    private val appSettingsStore: AppSettingsStore,
    private val signOut: SignOutUseCase,
    private val signOutFromAllDevices: SignOutFromAllDevicesUseCase,
) : Presenter<SettingsScreen.State> {
    private val logger = Logger.withTag("SettingsPresenter")

    @Composable
    override fun present(): SettingsScreen.State {
        val theme = appSettingsStore.isDarkThemeFlow
            .collectAsState()
        // rememberRetained keeps the same manager, and with it any pending message, across
        // configuration changes, which plain remember would not.
        val messageManager = rememberRetained { UiMessageManager() }
        val message = messageManager.currentMessage.collectAsState(initial = null)
        // Jobs launched in this scope are cancelled when the presenter leaves composition, so a
        // sign-out still running stops with the screen.
        val coroutineScope = rememberCoroutineScope()

        fun eventSink(event: SettingsScreen.Event) {
            when (event) {
                is SettingsScreen.Event.MessageShown -> messageManager.clearMessage(event.messageId)
                SettingsScreen.Event.BackClicked -> navigator.pop()
                SettingsScreen.Event.SignOutClicked -> coroutineScope.launch {
                    signOut()
                    // resetRoot replaces the whole back stack with the login screen, so going back
                    // cannot return to settings after signing out.
                    navigator.resetRoot(LoginScreen)
                }

                SettingsScreen.Event.SignOutFromAllDevicesClicked -> coroutineScope.launch {
                    // A failed Result is logged and turned into a message, leaving the user on
                    // settings instead of navigating.
                    signOutFromAllDevices()
                        .fold(
                            onSuccess = { navigator.resetRoot(LoginScreen) },
                            onFailure = {
                                logger.w(it) { "Failed to sign out from all devices" }
                                messageManager.emitMessage(UiMessage.fromThrowable(it))
                            }
                        )
                }

                is SettingsScreen.Event.ThemeChanged -> {
                    appSettingsStore.isDarkTheme = event.isDarkTheme
                }
            }
        }

        return SettingsScreen.State(theme.value, message.value, ::eventSink)
    }
}
