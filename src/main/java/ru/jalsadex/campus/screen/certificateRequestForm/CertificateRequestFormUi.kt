/*
 * Renders the certificate request form from its screen state: a top bar with close and optional
 * send actions, a snackbar for one-shot messages, and a body that shows loading, an error with
 * retry, or the form. The form starts with three read-only rows (certificate name, student full
 * name, record book), then lists the structure's fields sorted by order, and gives each one a
 * text, e-mail, number, dropdown or date input based on its type. Each input keeps its text in
 * remembered state and reports every edit upward as a FieldValueChanged event carrying the field
 * name. DateField opens DatePickerModal and formats the picked day with the field's own pattern.
 */
package ru.jalsadex.campus.screen.certificateRequestForm

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.slack.circuit.codegen.annotations.CircuitInject
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.byUnicodePattern
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.format
import kotlin.time.Instant
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.data.model.CertificateStructure.FieldType
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.field_certificate_name
import ru.jalsadex.campus.resources.field_person_name
import ru.jalsadex.campus.resources.field_record_book
import ru.jalsadex.campus.resources.no
import ru.jalsadex.campus.resources.yes
import ru.jalsadex.campus.ui.component.CloseIconButton
import ru.jalsadex.campus.ui.component.ErrorContent
import ru.jalsadex.campus.ui.component.LoadingContent
import ru.jalsadex.campus.util.UiText
import ru.jalsadex.campus.util.plus
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * The body is chosen by checking isLoading first, then error, then content, so if none of them is
 * set the scaffold body stays empty. Send is enabled only while content exists and no send is
 * running.
 */
@CircuitInject(CertificateRequestFormScreen::class, AppScope::class)
@Composable
fun CertificateRequestForm(
    state: CertificateRequestFormScreen.State,
    modifier: Modifier = Modifier
) {
    // Remembered so the same host and its snackbar queue are kept across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }

    // The text is resolved here during composition, outside the effect, so the effect only shows a
    // string that is already resolved.
    state.message?.let { message ->
        val messageText = message.text.asString()

        // showSnackbar suspends until the snackbar is dismissed or times out, so MessageShown goes
        // out only after that. If a different message arrives first, the effect keyed on the old
        // one is cancelled and that old id is never reported.
        LaunchedEffect(message) {
            snackbarHostState.showSnackbar(messageText)
            state.onEvent(CertificateRequestFormScreen.Event.MessageShown(message.id))
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            CertificateRequestFormTopBar(
                sendEnabled = state.content != null && !state.isSending,
                onSendClick = { state.onEvent(CertificateRequestFormScreen.Event.SendClicked) },
                onCloseClick = { state.onEvent(CertificateRequestFormScreen.Event.CloseClicked) }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { contentPadding ->
        when {
            // Order matters here: loading wins even when error or content is also set, and error
            // wins over content.
            state.isLoading -> {
                LoadingContent(
                    contentPadding = contentPadding
                )
            }

            // The error value itself is not shown, and only a retry action is offered.
            state.error != null -> {
                ErrorContent(
                    contentPadding = contentPadding,
                    onRetry = { state.onEvent(CertificateRequestFormScreen.Event.RetryLoadClicked) }
                )
            }

            state.content != null -> {
                CertificateRequestFormContent(
                    content = state.content,
                    onFieldValueChange = { fieldName, value ->
                        state.onEvent(
                            CertificateRequestFormScreen.Event.FieldValueChanged(
                                fieldName = fieldName,
                                value = value
                            )
                        )
                    },
                    contentPadding = contentPadding
                )
            }
        }
    }
}

/**
 * When sendEnabled is false the send button is left out of the actions entirely rather than shown
 * disabled.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CertificateRequestFormTopBar(
    sendEnabled: Boolean,
    onSendClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    TopAppBar(
        title = ComposableSingletons.CertificateRequestFormUi.certificateRequestTitleLambda,
        navigationIcon = {
            CloseIconButton(
                onClick = onCloseClick
            )
        },
        actions = {
            if (sendEnabled) {
                Button(
                    onClick = { onSendClick() },
                    modifier = Modifier.padding(end = 16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                ) {
                    ComposableSingletons.CertificateRequestFormUi.sendButtonLambda(this)
                }
            }
        }
    )
}

/**
 * The three parts of the form data feed the header rows and the field list. Field edits go only
 * through onFieldValueChange, and content is never changed here.
 */
@Composable
private fun CertificateRequestFormContent(
    content: CertificateRequestFormData,
    onFieldValueChange: (name: String, value: String) -> Unit,
    contentPadding: PaddingValues
) {
    val recordBook = content.recordBook
    val studentInfo = content.studentInfo
    val certificateStructure = content.certificateStructure

    // The list is sorted again only when certificateStructure changes by equality. sortedBy is
    // stable, so fields with equal order keep their order from the structure.
    val sortedFields = remember(certificateStructure) {
        certificateStructure.fields.sortedBy {
            it.order
        }
    }

    // imePadding keeps focused inputs above the keyboard. The fixed padding of 16 dp horizontal
    // and 20 dp vertical is added to the scaffold's insets through the plus helper.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        contentPadding = PaddingValues(16.dp, 20.dp) + contentPadding,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Header rows have no keys and no input, and they only display values from the loaded
        // data.
        item {
            ReadOnlyTextField(
                value = certificateStructure.name,
                label = stringResource(Res.string.field_certificate_name),
                modifier = Modifier.fillMaxWidth()
            )
        }

        item {
            ReadOnlyTextField(
                value = studentInfo.fullName,
                label = stringResource(Res.string.field_person_name),
                modifier = Modifier.fillMaxWidth()
            )
        }

        item {
            ReadOnlyTextField(
                value = recordBook.name,
                label = stringResource(Res.string.field_record_book),
                modifier = Modifier.fillMaxWidth()
            )
        }

        // Field names are used as lazy list keys, so they must be unique within the structure, or
        // LazyColumn throws. The remembered text belongs to that key and takes its field state's
        // value only on first composition.
        items(sortedFields, key = { it.name }) { field ->
            var fieldValue by remember { mutableStateOf(content.fieldStates[field.name]?.value.orEmpty()) }

            // Keeps the entered text locally and reports every change upward
            val onValueChange: (String) -> Unit = {
                fieldValue = it
                onFieldValueChange(field.name, it)
            }

            // The input is picked by field type. String fields also split on their name, and only
            // the field named EMAIL_FIELD_NAME gets the e-mail keyboard and error display.
            when (field.type) {
                FieldType.String -> if (field.name != EMAIL_FIELD_NAME) TextField(
                    value = fieldValue,
                    onValueChange = onValueChange,
                    label = field.description,
                    modifier = Modifier.fillMaxWidth()
                )

                // Validation errors are looked up by field name, and only the e-mail field shows them.
                else EmailField(
                    value = fieldValue,
                    onValueChange = onValueChange,
                    label = field.description,
                    error = content.fieldStates[field.name]?.error,
                    modifier = Modifier.fillMaxWidth()
                )

                // Int values are kept and reported as text, and NumberField limits what can be
                // typed.
                FieldType.Int -> NumberField(
                    value = fieldValue,
                    onValueChange = onValueChange,
                    label = field.description,
                    modifier = Modifier.fillMaxWidth()
                )

                // The option's description text is both shown in the menu and reported as the
                // field value.
                FieldType.List -> {
                    ListField(
                        value = fieldValue,
                        onValueChange = onValueChange,
                        label = field.description,
                        options = field.listOptions.map { it.description },
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                // dateFormat serves both as the format for the picked date and, uppercased, as the
                // placeholder.
                FieldType.Date -> {
                    DateField(
                        value = fieldValue,
                        onValueChange = onValueChange,
                        label = field.description,
                        pattern = field.dateFormat,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                // A yes/no field picks from the localized yes and no.
                FieldType.Bool -> ListField(
                    value = fieldValue,
                    onValueChange = onValueChange,
                    label = field.description,
                    options = listOf(stringResource(Res.string.yes), stringResource(Res.string.no)),
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Edits are ignored through readOnly and an empty change handler. fillMaxWidth is appended to the
 * given modifier even when the caller already applied it.
 */
@Composable
private fun ReadOnlyTextField(
    value: String,
    label: String,
    modifier: Modifier = Modifier
) {
    OutlinedTextField(
        value = value,
        onValueChange = {},
        modifier = modifier.fillMaxWidth(),
        readOnly = true,
        label = {
            Text(label)
        }
    )
}

@Composable
internal fun NumberField(
    value: String,
    onValueChange: (value: String) -> Unit,
    label: String,
    modifier: Modifier = Modifier
) {
    // Rejected text is dropped by not calling onValueChange, so the shown value stays the same.
    // Because && binds tighter than ||, "12" passes, "05" passes since only the exact string "0"
    // is refused, "1a" and "-3" fail, and "" passes.
    OutlinedTextField(
        value = value,
        onValueChange = {
            // Accepts digits only; a lone "0" is rejected, clearing the field is allowed
            if (
                it.all { char ->
                    char.isDigit()
                } && it != "0" || it.isEmpty()
            ) onValueChange(it)
        },
        modifier = modifier.fillMaxWidth(),
        label = {
            Text(label)
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number
        ),
        singleLine = true
    )
}

/**
 * A plain input that, unlike the other inputs here, sets neither singleLine nor a keyboard type.
 */
@Composable
internal fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        label = {
            Text(label)
        }
    )
}

/**
 * A non-null error switches the field to its error style and shows the message as supporting text.
 * When error is null, supportingText is null and no supporting text is drawn.
 */
@Composable
internal fun EmailField(
    value: String,
    onValueChange: (value: String) -> Unit,
    label: String,
    error: UiText?,
    modifier: Modifier = Modifier
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        label = { Text(label) },
        isError = error != null,
        supportingText = error?.let {
            {
                Text(it.asString())
            }
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next
        ),
        singleLine = true
    )
}

/**
 * expanded is kept per call, so each dropdown opens and closes on its own. The text field is
 * read-only, so a menu item click is the only way to change the value. With an empty options list
 * the menu opens with no items.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ListField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    options: List<String>,
    modifier: Modifier = Modifier
) {
    var expanded by remember {
        mutableStateOf(false)
    }

    // The handler flips the current flag and ignores the value passed in, so each tap on the
    // anchor toggles the menu.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = {
            expanded = !expanded
        },
        modifier = modifier.fillMaxWidth()
    ) {
        OutlinedTextField(
            value = value,
            onValueChange = {},
            readOnly = true,
            label = {
                Text(label)
            },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
            },
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor(
                    type = ExposedDropdownMenuAnchorType.PrimaryNotEditable,
                    enabled = true
                )
        )

        // Picking an option reports it and closes the menu, while a dismiss outside only closes it
        // and leaves the value unchanged.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = {
                expanded = false
            }
        ) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = {
                        Text(text = option)
                    },
                    onClick = {
                        onValueChange(option)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * The format is rebuilt from pattern on every recomposition, and a pattern that byUnicodePattern
 * cannot parse makes it throw during composition. The field itself never takes typed text, and its
 * value changes only through the picker.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DateField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    pattern: String,
    modifier: Modifier = Modifier
) {

    val localDateTimeFormat = LocalDateTime.Format {
        byUnicodePattern(pattern)
    }

    // While this flag is true the picker is shown, and it is cleared only by the modal's
    // onDismiss.
    var showDatePicker by remember { mutableStateOf(false) }

    // pointerInput is keyed on value, so the gesture handler restarts whenever the shown date
    // changes.
    OutlinedTextField(
        value = value,
        onValueChange = {},
        modifier = modifier
            .fillMaxWidth()
            .pointerInput(value) {
                // The field is read-only, a tap opens the date picker instead
                awaitEachGesture {
                    // The Initial pass lets this handler see the press before the read-only text
                    // field handles it.
                    awaitFirstDown(pass = PointerEventPass.Initial)
                    // A completed tap opens the picker, while a gesture that is cancelled (for
                    // example, dragged away) returns null and does nothing.
                    val upEvent = waitForUpOrCancellation(pass = PointerEventPass.Initial)
                    if (upEvent != null) {
                        showDatePicker = true
                    }
                }
            },
        label = {
            Text(label)
        },
        placeholder = {
            Text(pattern.uppercase())
        },
        trailingIcon = {
            Icon(
                imageVector = Icons.Default.DateRange,
                contentDescription = null
            )
        },
        readOnly = true,
        singleLine = true
    )

    // A confirm with no day selected gives null millis, which is reported as an empty string and
    // clears the field.
    if (showDatePicker) {
        DatePickerModal(
            onDateSelect = { millis ->
                onValueChange(
                    millis?.let {
                        convertMillisToDate(
                            format = localDateTimeFormat,
                            millis = millis
                        )
                    } ?: ""
                )
            },
            onDismiss = {
                showDatePicker = false
            }
        )
    }
}

/**
 * Epoch milliseconds are converted to a date-time in UTC before formatting, as the picker gives the
 * picked day's midnight in UTC.
 */
private fun convertMillisToDate(
    format: DateTimeFormat<LocalDateTime>,
    millis: Long
): String {
    val instant = Instant.fromEpochMilliseconds(
        epochMilliseconds = millis
    )
    // For example, 86_400_000 ms becomes 1970-01-02T00:00 in UTC, and the pattern dd.MM.yyyy then
    // formats it as 02.01.1970.
    val dateTime = instant.toLocalDateTime(
        TimeZone.UTC
    )
    return dateTime.format(format)
}

/**
 * The picker state is remembered inside the dialog, so each opening starts with no selection once
 * the caller stops composing it. Confirm reports selectedDateMillis, which may be null, and then
 * calls onDismiss, so the caller's show flag is cleared after both confirm and cancel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerModal(
    onDateSelect: (Long?) -> Unit,
    onDismiss: () -> Unit
) {
    val datePickerState: DatePickerState = rememberDatePickerState()

    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    onDateSelect(datePickerState.selectedDateMillis)
                    onDismiss()
                }
            ) {
                ComposableSingletons.CertificateRequestFormUi.okButtonLambda(this)
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss
            ) {
                ComposableSingletons.CertificateRequestFormUi.cancelButtonLambda(this)
            }
        }
    ) {
        DatePicker(state = datePickerState)
    }
}
