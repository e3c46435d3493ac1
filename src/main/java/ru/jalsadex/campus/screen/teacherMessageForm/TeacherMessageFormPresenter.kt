/*
 * Drives the teacher message form by holding the typed text, a sending flag and the current UI
 * message, and exposing them as State with a single event callback. A send launches the use case
 * with the current text and the screen's teacherId. On success the screen is popped. On failure
 * the error is logged and turned into a message for the UI, and the flag is cleared after either
 * outcome.
 */
package ru.jalsadex.campus.screen.teacherMessageForm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import ru.jalsadex.campus.screen.teacherMessageForm.usecase.SendTeacherMessageUseCase
import ru.jalsadex.campus.util.UiMessage
import ru.jalsadex.campus.util.UiMessageManager
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(TeacherMessageFormScreen::class, AppScope::class)
@Inject
class TeacherMessageFormPresenter(
    @Assisted private val navigator: Navigator,
    @Assisted private val screen: TeacherMessageFormScreen,
    private val sendTeacherMessage: SendTeacherMessageUseCase,
) : Presenter<TeacherMessageFormScreen.State> {

    private val logger = Logger.withTag("TeacherMessageFormPresenter")

    @Composable
    override fun present(): TeacherMessageFormScreen.State {
        // Retained state survives configuration changes, so typed text is kept while the screen
        // stays on the back stack. The sending flag is remembered like the send scope below, which
        // a configuration change cancels.
        var inputText by rememberRetained { mutableStateOf("") }
        var isSending by remember { mutableStateOf(false) }
        // Retained like the text, so a pending error message is kept across a configuration
        // change.
        val messageManager = rememberRetained { UiMessageManager() }
        // Collected as Compose state, so each emit or clear recomposes and the current message
        // flows into State.
        val message by messageManager.currentMessage.collectAsState()
        // Tied to this composition, so leaving it cancels a send that is still running.
        val sendScope = rememberCoroutineScope()

        return TeacherMessageFormScreen.State(
            inputText = inputText,
            isSending = isSending,
            message = message,
            onEvent = { event ->
                when (event) {
                    TeacherMessageFormScreen.Event.CloseClicked -> navigator.pop()

                    is TeacherMessageFormScreen.Event.MessageShown -> {
                        // Uses the id the UI reports after displaying the message, so only that
                        // message is cleared.
                        messageManager.clearMessage(event.messageId)
                    }

                    is TeacherMessageFormScreen.Event.InputTextChanged -> {
                        inputText = event.text
                    }

                    TeacherMessageFormScreen.Event.SendClicked -> {
                        // Set before launching so the UI can show progress at once; it is cleared
                        // only at the end of the coroutine.
                        isSending = true
                        sendScope.launch {
                            val result = try {
                                // inputText is read when the coroutine runs, so the value sent is
                                // the text current at that moment.
                                sendTeacherMessage(inputText, screen.teacherId)
                                Result.success(Unit)
                            } catch (ce: CancellationException) {
                                // Rethrown rather than wrapped as a failure, so a cancelled send
                                // shows no error and skips the rest of this block, including
                                // resetting isSending.
                                throw ce
                            } catch (e: Throwable) {
                                Result.failure(e)
                            }

                            result.onSuccess {
                                // A successful send closes the form and returns to the previous
                                // screen.
                                navigator.pop()
                            }
                            result.onFailure { e ->
                                logger.w(e) { "Failed to send message" }

                                // Turns the failure into a UI message for the form to show, which
                                // the UI later acknowledges with MessageShown.
                                messageManager.emitMessage(UiMessage.fromThrowable(e))
                            }

                            // Reached after both success and failure, so the form becomes usable
                            // again and the user can retry after an error.
                            isSending = false
                        }
                    }
                }
            },
        )
    }
}
