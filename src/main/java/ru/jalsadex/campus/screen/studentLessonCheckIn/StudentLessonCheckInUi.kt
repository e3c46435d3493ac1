/*
 * Renders the student lesson check-in screen from a Circuit state object and picks one of four
 * bodies: a loading view while the location is checked, a retry prompt when that check failed, a
 * QR scanner (or a sending indicator while attendance is submitted), or a ready screen with a scan
 * button. Every user action goes back as an Event through state.onEvent, and the UI keeps no state
 * of its own. The error and success dialogs are drawn after the Scaffold, so they can appear over
 * whichever body is showing. The private CheckInReadyContent supplies the ready body and receives
 * only a start callback from the main function.
 */
package ru.jalsadex.campus.screen.studentLessonCheckIn

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.slack.circuit.codegen.annotations.CircuitInject

import org.jetbrains.compose.resources.stringResource

import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.lesson_check_in_no_located_territory_message
import ru.jalsadex.campus.resources.lesson_check_in_qr_code_label
import ru.jalsadex.campus.ui.component.LoadingContent
import ru.jalsadex.campus.ui.component.QrCodeScanner

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * CircuitInject registers this composable as the UI for StudentLessonCheckInScreen in AppScope, so
 * its state comes through generated wiring, not through direct callers.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
@CircuitInject(StudentLessonCheckInScreen::class, AppScope::class)
fun StudentLessonCheckIn(
    state: StudentLessonCheckInScreen.State,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text("Проверка посещения") },
                navigationIcon = {
                    IconButton(onClick = { state.onEvent(StudentLessonCheckInScreen.Event.BackClicked) }) {
                        Icon(Icons.AutoMirrored.Outlined.ArrowBack, null)
                    }
                },
            )
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart,
        ) {
            // The branches are tried in order, so isLocationChecking wins even when
            // isLocationCheckPassed already holds a value. isLocationCheckPassed is compared with
            // true and false explicitly, so when it is null and no check is running, no branch
            // matches and the Box stays empty.
            when {
                state.isLocationChecking -> LoadingContent()
                state.isLocationCheckPassed == false -> {
                    // The failure view shows the localized message and a single button that sends
                    // RetryLocationCheck. It does not restart the check itself and leaves that to
                    // the event handler.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spacer(Modifier.height(64.dp))
                        Text(
                            text = stringResource(Res.string.lesson_check_in_no_located_territory_message),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        Spacer(Modifier.height(32.dp))
                        Button(onClick = { state.onEvent(StudentLessonCheckInScreen.Event.RetryLocationCheck) }) {
                            Text("Повторить проверку")
                        }
                    }
                }

                state.isLocationCheckPassed == true -> {
                    // An open scanner takes precedence over the ready content. While
                    // isSubmittingAttendance is true, the scanner is removed from composition and
                    // a progress column takes its place, so no further codes are reported until
                    // submission ends.
                    if (state.isQrScannerOpen) {
                        if (state.isSubmittingAttendance) {
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(16.dp),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                CircularProgressIndicator()
                                Spacer(Modifier.height(16.dp))
                                Text(
                                    text = "Отправка данных...",
                                    style = MaterialTheme.typography.bodyLarge,
                                )
                            }
                        } else {
                            Box(modifier = Modifier.fillMaxSize()) {
                                // Each decoded code is forwarded unchanged as a QrCodeScanned
                                // event, and the handler decides whether to submit it.
                                QrCodeScanner(
                                    onCodeScanned = { qrContent ->
                                        state.onEvent(StudentLessonCheckInScreen.Event.QrCodeScanned(qrContent))
                                    },
                                    onError = {},
                                    modifier = Modifier.fillMaxSize(),
                                )
                                // The close button is declared after the scanner inside the same
                                // Box, so it is drawn on top of the camera view in the top-end
                                // corner.
                                TextButton(
                                    onClick = { state.onEvent(StudentLessonCheckInScreen.Event.CloseQrScanner) },
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .padding(16.dp),
                                ) {
                                    Text("Закрыть камеру")
                                }
                            }
                        }
                    } else {
                        CheckInReadyContent(
                            onStartScanner = { state.onEvent(StudentLessonCheckInScreen.Event.StartQrScanner) },
                        )
                    }
                }
            }
        }
    }

    // The dialog appears whenever error is non-null. Its onDismissRequest does nothing, so a tap
    // outside or the back gesture leaves it open, and the user must choose Retry or Cancel. Cancel
    // sends BackClicked, the same event as the toolbar arrow.
    state.error?.let { errorMessage ->
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    // Retry the QR scan once one was made, otherwise the location check
                    if (state.hasScannedOnce) {
                        state.onEvent(StudentLessonCheckInScreen.Event.RetryQrScan)
                    } else {
                        state.onEvent(StudentLessonCheckInScreen.Event.RetryLocationCheck)
                    }
                }) { Text("Повторить") }
            },
            dismissButton = {
                TextButton(onClick = { state.onEvent(StudentLessonCheckInScreen.Event.BackClicked) }) {
                    Text("Отмена")
                }
            },
            title = { Text("Ошибка") },
            text = { Text(errorMessage) },
        )
    }

    // This dialog is driven only by isCheckInComplete, independently of the error dialog. If both
    // flags are set, both dialogs are composed at once. Dismissal happens only through the OK
    // button, which sends DismissSuccessDialog.
    if (state.isCheckInComplete) {
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    state.onEvent(StudentLessonCheckInScreen.Event.DismissSuccessDialog)
                }) {
                    Text("ОК")
                }
            },
            title = { Text("Успешно") },
            text = { Text("Вы успешно отметили посещение занятия") },
        )
    }
}

/**
 * CheckInReadyContent is a stateless ready view. The caller's modifier comes first, and
 * fillMaxSize and padding are appended to it. The button only invokes onStartScanner, leaving the
 * scanner state to the caller's event handling.
 */
@Composable
private fun CheckInReadyContent(
    onStartScanner: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(64.dp))
        Text(
            text = stringResource(Res.string.lesson_check_in_qr_code_label),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(Modifier.height(32.dp))
        Button(onClick = onStartScanner, modifier = Modifier.fillMaxWidth()) {
            Text("Сканировать QR-код")
        }
    }
}
