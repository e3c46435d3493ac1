/*
 * Builds the sign-in screen: a logo, a welcome text, the login and password fields, the sign-in
 * button and links for help and for sign-up. The field text is held by the state's text field
 * states. Sign-in, sign-up and message receipt go to the presenter as events. Help stays within
 * this screen: a local sheet value picks which bottom sheet content is shown. Choosing an option
 * swaps that content while the same sheet stays open.
 */
package ru.jalsadex.campus.screen.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedSecureTextField
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.slack.circuit.codegen.annotations.CircuitInject

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.app_logo_dark
import ru.jalsadex.campus.resources.app_logo_light
import ru.jalsadex.campus.resources.cant_login
import ru.jalsadex.campus.resources.im_student
import ru.jalsadex.campus.resources.im_teacher
import ru.jalsadex.campus.resources.login
import ru.jalsadex.campus.resources.no_account_question
import ru.jalsadex.campus.resources.password
import ru.jalsadex.campus.resources.reset_password
import ru.jalsadex.campus.resources.reset_password_description
import ru.jalsadex.campus.resources.sign_in_action
import ru.jalsadex.campus.resources.sign_up_action
import ru.jalsadex.campus.resources.student_auth_description
import ru.jalsadex.campus.resources.teacher_auth_description
import ru.jalsadex.campus.resources.welcome_message
import ru.jalsadex.campus.ui.component.LargeButton
import ru.jalsadex.campus.ui.component.PasswordVisibilityToggleIcon
import ru.jalsadex.campus.ui.theme.LocalIsDarkTheme

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(LoginScreen::class, AppScope::class)
@Composable
fun Login(
    state: LoginScreen.State,
    modifier: Modifier = Modifier,
) {
    // Remembered, so the host and its current snackbar survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // Which info sheet is open is pure UI state, so it lives here rather than in the presenter;
    // null means no sheet.
    var bottomSheetState by remember { mutableStateOf<BottomSheetState?>(null) }

    state.message?.let { message ->
        val messageText = message.text.asString()
        // Keyed on the message, so each new message is shown once and reported after it is gone.
        LaunchedEffect(message) {
            // If a new message arrives first, this coroutine is cancelled and the older message's
            // MessageShown is not sent.
            snackbarHostState.showSnackbar(messageText)
            state.onEvent(LoginScreen.Event.MessageShown(message.id))
        }
    }

    // The sheet is composed only while the local value is set. Choosing an option replaces the
    // value, so the open sheet shows new content, and a dismissal clears it.
    bottomSheetState?.let { sheet ->
        LoginBottomSheet(
            sheet = sheet,
            onSheetChange = { bottomSheetState = it },
            onDismiss = { bottomSheetState = null },
        )
    }

    // The content opens the help sheet by setting the local value to CantLogin.
    Scaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { contentPadding ->
        LoginContent(
            state = state,
            onCantLoginClick = { bottomSheetState = BottomSheetState.CantLogin },
            contentPadding = contentPadding,
        )
    }
}

@Composable
private fun LoginContent(
    state: LoginScreen.State,
    onCantLoginClick: () -> Unit,
    contentPadding: PaddingValues,
) {
    // Kept across configuration changes, like the text the fields hold.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    // Shared by the button and the password field's keyboard action, so both send the same
    // SignInClicked.
    val onSignInClick = { state.onEvent(LoginScreen.Event.SignInClicked) }

    // The scroll comes before the padding, so the padding scrolls with the form; imePadding adds
    // room for the on-screen keyboard's insets.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(contentPadding)
            .imePadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The logo follows LocalIsDarkTheme and picks the dark or the light drawable.
        Image(
            painter = painterResource(if (LocalIsDarkTheme.current) Res.drawable.app_logo_dark else Res.drawable.app_logo_light),
            contentDescription = null,
            modifier = Modifier.size(96.dp),
        )
        Text(
            text = stringResource(Res.string.welcome_message),
            style = MaterialTheme.typography.headlineSmall,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(8.dp))
        // Bound to usernameState, so the text is held by the state object and not by this
        // composable; the field is disabled while isSigningIn is true.
        OutlinedTextField(
            state = state.usernameState,
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isSigningIn,
            label = { Text(stringResource(Res.string.login)) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            lineLimits = TextFieldLineLimits.SingleLine,
        )
        // Hidden text briefly reveals the last typed character, and the toggle switches to fully
        // visible text. The Done key signs in just as the button does.
        OutlinedSecureTextField(
            state = state.passwordState,
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isSigningIn,
            label = { Text(stringResource(Res.string.password)) },
            trailingIcon = {
                IconButton(onClick = { passwordVisible = !passwordVisible }) {
                    PasswordVisibilityToggleIcon(passwordVisible = passwordVisible)
                }
            },
            textObfuscationMode = if (passwordVisible) TextObfuscationMode.Visible else TextObfuscationMode.RevealLastTyped,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            onKeyboardAction = { onSignInClick() },
        )
        // Disabled during sign-in, so the button cannot send a second SignInClicked; the password
        // field is disabled too, so its Done key cannot either.
        LargeButton(
            onClick = onSignInClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isSigningIn,
        ) {
            // A spinner takes the label's place while isSigningIn is true.
            if (state.isSigningIn) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
            } else {
                Text(stringResource(Res.string.sign_in_action))
            }
        }
        // This only opens the local help sheet; no event goes to the presenter.
        TextButton(onClick = onCantLoginClick) {
            Text(stringResource(Res.string.cant_login))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(Res.string.no_account_question),
                style = MaterialTheme.typography.bodyMedium,
            )
            // Sign-up is left to the presenter through SignUpClicked.
            TextButton(onClick = { state.onEvent(LoginScreen.Event.SignUpClicked) }) {
                Text(stringResource(Res.string.sign_up_action))
            }
        }
    }
}

/**
 * The "can't log in" sheet lists the three others; each of them explains one way back in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LoginBottomSheet(
    sheet: BottomSheetState,
    onSheetChange: (BottomSheetState) -> Unit,
    onDismiss: () -> Unit,
) {
    // One sheet holds every step and its content switches with sheet; the info steps offer no
    // option back to the list, only a dismissal.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        when (sheet) {
            // Each option replaces the sheet value with its own info step.
            BottomSheetState.CantLogin -> Column(modifier = Modifier.padding(bottom = 24.dp)) {
                SheetTitle(Res.string.cant_login)
                CantLoginOption(Res.string.im_student) { onSheetChange(BottomSheetState.StudentInfo) }
                CantLoginOption(Res.string.im_teacher) { onSheetChange(BottomSheetState.TeacherInfo) }
                CantLoginOption(Res.string.reset_password) { onSheetChange(BottomSheetState.ResetPassword) }
            }

            BottomSheetState.StudentInfo -> InfoSheetContent(Res.string.im_student, Res.string.student_auth_description)
            BottomSheetState.TeacherInfo -> InfoSheetContent(Res.string.im_teacher, Res.string.teacher_auth_description)
            BottomSheetState.ResetPassword -> InfoSheetContent(Res.string.reset_password, Res.string.reset_password_description)
        }
    }
}

/**
 * A large title, padded to line up with the sheet's other content.
 */
@Composable
private fun SheetTitle(title: StringResource) {
    Text(
        text = stringResource(title),
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
        style = MaterialTheme.typography.titleLarge,
    )
}

/**
 * The text fills the button's width, so each option's label starts at the left edge instead of
 * being centred.
 */
@Composable
private fun CantLoginOption(title: StringResource, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        Text(text = stringResource(title), modifier = Modifier.fillMaxWidth())
    }
}

/**
 * An info step: its title, then the description shown as a single list item.
 */
@Composable
private fun InfoSheetContent(title: StringResource, description: StringResource) {
    Column(modifier = Modifier.padding(bottom = 24.dp)) {
        SheetTitle(title)
        ListItem(headlineContent = { Text(stringResource(description)) })
    }
}
