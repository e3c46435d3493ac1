/*
 * Renders a form for composing and sending one message, titled from the teacher_message string
 * resource. The screen keeps no form state of its own: it reads input text, sending status and a
 * pending message from the state object and turns each user action into an event passed to
 * state.onEvent. A pending message is shown once as a snackbar and then acknowledged with a
 * MessageShown event.
 */
package ru.jalsadex.campus.screen.teacherMessageForm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.slack.circuit.codegen.annotations.CircuitInject

import org.jetbrains.compose.resources.stringResource

import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.message
import ru.jalsadex.campus.resources.teacher_message
import ru.jalsadex.campus.resources.send
import ru.jalsadex.campus.ui.component.CloseIconButton
import ru.jalsadex.campus.util.UiMessage

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * Registers this function with Circuit as the UI for TeacherMessageFormScreen in AppScope, so
 * generated code pairs it with that screen's state.
 */
@CircuitInject(TeacherMessageFormScreen::class, AppScope::class)
@Composable
fun TeacherMessageForm(
    state: TeacherMessageFormScreen.State,
    modifier: Modifier = Modifier,
) {
    // remember keeps one SnackbarHostState across recompositions, so a snackbar already on screen
    // is not lost when the state changes.
    val snackbarHostState = remember { SnackbarHostState() }

    state.message?.let { message: UiMessage ->
        val messageText = message.text.asString()
        // The effect is keyed on the message, so it restarts only when a different message
        // arrives. showSnackbar suspends until the snackbar is dismissed or times out.
        LaunchedEffect(message) {
            snackbarHostState.showSnackbar(messageText)
            // This runs only after the snackbar closes. If the screen leaves composition first,
            // the coroutine is cancelled and no MessageShown event is sent.
            state.onEvent(TeacherMessageFormScreen.Event.MessageShown(message.id))
        }
    }

    // The top bar, snackbar host and content all send their events through the same state.onEvent.
    Scaffold(
        modifier = modifier,
        topBar = {
            TeacherMessageFormTopBar(
                onCloseClick = { state.onEvent(TeacherMessageFormScreen.Event.CloseClicked) },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { contentPadding ->
        TeacherMessageFormContent(
            state = state,
            onInputTextChange = { state.onEvent(TeacherMessageFormScreen.Event.InputTextChanged(it)) },
            onSendClick = { state.onEvent(TeacherMessageFormScreen.Event.SendClicked) },
            contentPadding = contentPadding,
        )
    }
}

@Composable
private fun TeacherMessageFormTopBar(
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TopAppBar(
        modifier = modifier,
        title = { Text(stringResource(Res.string.teacher_message)) },
        navigationIcon = {
            CloseIconButton(onClick = onCloseClick)
        },
    )
}

@Composable
private fun TeacherMessageFormContent(
    state: TeacherMessageFormScreen.State,
    onInputTextChange: (String) -> Unit,
    onSendClick: () -> Unit,
    contentPadding: PaddingValues,
) {
    // Modifier order matters here: contentPadding keeps the column below the top bar, imePadding
    // lifts it above the keyboard, and the last 24.dp is the inner margin.
    Column(
        modifier = Modifier
            .padding(contentPadding)
            .fillMaxSize()
            .imePadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The field is controlled, so typed text appears only once an InputTextChanged event comes
        // back as a new state.inputText. Between 5 and 10 lines are shown.
        OutlinedTextField(
            value = state.inputText,
            onValueChange = onInputTextChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(Res.string.message)) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            // Done sends only when the send button would
            keyboardActions = KeyboardActions(onDone = { if (state.inputText.isNotBlank() && !state.isSending) onSendClick() }),
            singleLine = false,
            maxLines = 10,
            minLines = 5,
        )
        Spacer(Modifier.height(24.dp))
        // The button is enabled only when the input has non-blank text and nothing is sending. For
        // example, an input of "   " leaves it disabled, and while a send is in progress a second
        // SendClicked cannot be fired.
        Button(
            modifier = Modifier.fillMaxWidth(),
            enabled = state.inputText.isNotBlank() && !state.isSending,
            onClick = onSendClick,
            content = {
                if (state.isSending) {
                    // The spinner takes the text's place while sending, sized like a standard
                    // button icon.
                    CircularProgressIndicator(
                        modifier = Modifier.size(ButtonDefaults.IconSize),
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(stringResource(Res.string.send))
                }
            },
        )
    }
}
