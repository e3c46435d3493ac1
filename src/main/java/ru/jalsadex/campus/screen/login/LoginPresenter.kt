/*
 * Drives the login screen by holding the username and password fields, running sign-in and
 * sign-up-link requests in a composition-bound coroutine scope, and turning their results into
 * navigation, an opened link or a user message. present() rebuilds State on each recomposition,
 * and the UI sends Events back through onEvent, which works on the same remembered fields, flag
 * and manager. Errors become messages in a retained UiMessageManager and are cleared only when the
 * UI reports them with MessageShown.
 */
package ru.jalsadex.campus.screen.login

import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalUriHandler
import co.touchlab.kermit.Logger
import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import kotlinx.coroutines.launch
import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.screen.login.useacse.FetchSignUpLinkUseCase
import ru.jalsadex.campus.screen.login.useacse.SignInUseCase
import ru.jalsadex.campus.screen.main.MainScreen
import ru.jalsadex.campus.util.UiMessage
import ru.jalsadex.campus.util.UiMessageManager
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(LoginScreen::class, AppScope::class)
@Inject
class LoginPresenter(
    @Assisted private val navigator: Navigator,
    private val signIn: SignInUseCase,
    private val fetchSignUpLink: FetchSignUpLinkUseCase,
) : Presenter<LoginScreen.State> {
    private val logger = Logger.withTag("LoginPresenter")

    @Composable
    override fun present(): LoginScreen.State {
        val usernameState = rememberTextFieldState(initialText = "")
        val passwordState = rememberTextFieldState(initialText = "")
        // The in-progress flag is remembered like the scope below that runs the sign-in, since a
        // configuration change cancels that sign-in; pending messages are retained.
        var isSigningIn by remember { mutableStateOf(false) }
        val messageManager = rememberRetained { UiMessageManager() }
        val messages by messageManager.currentMessage.collectAsState()
        val scope = rememberCoroutineScope()
        val uriHandler = LocalUriHandler.current

        fun eventSink(event: LoginScreen.Event) {
            when (event) {
                LoginScreen.Event.SignInClicked -> {
                    // The blank check reads the raw text, so whitespace-only input is rejected,
                    // while the values sent are trimmed, so "  ann " is sent as "ann".
                    if (passwordState.text.isBlank() || usernameState.text.isBlank()) return
                    isSigningIn = true
                    scope.launch {
                        val username = usernameState.text.toString().trim()
                        val password = passwordState.text.toString().trim()
                        signIn(username = username, password = password)
                            .onSuccess {
                                // resetRoot replaces the back stack with MainScreen, so going back
                                // from main does not return to login.
                                navigator.resetRoot(MainScreen)
                            }.onFailure { throwable ->
                                logger.w(throwable) { "Failed to sign in" }
                                messageManager.emitMessage(UiMessage.fromThrowable(throwable))
                            }
                        // Runs after either branch, so the flag clears on failure as well as on
                        // success.
                        isSigningIn = false
                    }
                }

                // Unlike sign-in, this has no field check or progress flag, so each click launches
                // its own fetch.
                LoginScreen.Event.SignUpClicked -> {
                    scope.launch {
                        fetchSignUpLink()
                            .onSuccess {
                                // Uses the URI handler captured from the composition when
                                // present() ran.
                                uriHandler.openUri(it)
                            }.onFailure { throwable ->
                                logger.w(throwable) { "Failed to get sign up link" }
                                messageManager.emitMessage(UiMessage.fromThrowable(throwable))
                            }
                    }
                }

                is LoginScreen.Event.MessageShown -> {
                    messageManager.clearMessage(event.messageId)
                }
            }
        }

        return LoginScreen.State(
            usernameState = usernameState,
            passwordState = passwordState,
            isSigningIn = isSigningIn,
            message = messages,
            onEvent = ::eventSink,
        )
    }
}
