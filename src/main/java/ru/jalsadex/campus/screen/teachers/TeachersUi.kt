package ru.jalsadex.campus.screen.teachers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp

import com.slack.circuit.codegen.annotations.CircuitInject

import org.jetbrains.compose.resources.stringResource

import ru.jalsadex.campus.data.model.Teacher
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.empty_default
import ru.jalsadex.campus.resources.ok
import ru.jalsadex.campus.resources.send_message
import ru.jalsadex.campus.resources.show_location
import ru.jalsadex.campus.resources.teachers
import ru.jalsadex.campus.ui.component.BackArrowIconButton
import ru.jalsadex.campus.ui.component.EmptyContent
import ru.jalsadex.campus.ui.component.ErrorContent
import ru.jalsadex.campus.ui.component.LoadingContent

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@OptIn(ExperimentalMaterial3Api::class)
@CircuitInject(TeachersScreen::class, AppScope::class)
@Composable
fun Teachers(
    state: TeachersScreen.State,
    modifier: Modifier = Modifier,
) {
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(
        state = rememberTopAppBarState(),
    )
    val snackbarHostState = remember { SnackbarHostState() }

    state.message?.let { message ->
        val messageText = message.text.asString()
        LaunchedEffect(message) {
            snackbarHostState.showSnackbar(messageText)
            state.onEvent(TeachersScreen.Event.MessageShown(message.id))
        }
    }

    state.teacherLocationInfo?.let { info ->
        TeacherLocationDialog(
            info = info,
            onDismiss = { state.onEvent(TeachersScreen.Event.TeacherLocationInfoShown) },
        )
    }

    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            LargeTopAppBar(
                title = { Text(text = stringResource(Res.string.teachers)) },
                navigationIcon = {
                    BackArrowIconButton(onClick = { state.onEvent(TeachersScreen.Event.BackClicked) })
                },
                scrollBehavior = scrollBehavior,
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { contentPadding ->
        when {
            state.isLoading -> LoadingContent(contentPadding = contentPadding)

            state.error != null -> ErrorContent(
                contentPadding = contentPadding,
                onRetry = { state.onEvent(TeachersScreen.Event.RetryLoadClicked) },
            )

            state.teachers != null -> if (state.teachers.isNotEmpty()) {
                TeachersList(
                    teachers = state.teachers,
                    onEvent = state.onEvent,
                    contentPadding = contentPadding,
                )
            } else {
                EmptyContent(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    contentPadding = contentPadding,
                )
            }
        }
    }
}

@Composable
private fun TeachersList(
    teachers: List<Teacher>,
    onEvent: (TeachersScreen.Event) -> Unit,
    contentPadding: PaddingValues,
) {
    LazyColumn(contentPadding = contentPadding) {
        items(teachers) { teacher ->
            Column {
                ListItem(
                    headlineContent = { Text(text = teacher.person.name) },
                    supportingContent = { Text(text = teacher.position.name) },
                )
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    TextButton(onClick = { onEvent(TeachersScreen.Event.ShowLocationClicked(teacher)) }) {
                        Icon(imageVector = Icons.Outlined.LocationOn, contentDescription = null)
                        Text(text = stringResource(Res.string.show_location), modifier = Modifier.padding(start = 8.dp))
                    }
                    TextButton(onClick = { onEvent(TeachersScreen.Event.SendMessageClicked(teacher)) }) {
                        Icon(imageVector = Icons.AutoMirrored.Outlined.Send, contentDescription = null)
                        Text(text = stringResource(Res.string.send_message), modifier = Modifier.padding(start = 8.dp))
                    }
                }
                HorizontalDivider()
            }
        }
    }
}

/**
 * The location fields are all null when the teacher has no lesson at the moment; the dialog then
 * says there is nothing to show.
 */
@Composable
private fun TeacherLocationDialog(
    info: TeachersScreen.TeacherLocationInfo,
    onDismiss: () -> Unit,
) {
    val location = info.location
    val lines = listOfNotNull(location.discipline, location.building, location.classroom)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(text = stringResource(Res.string.ok)) }
        },
        icon = { Icon(imageVector = Icons.Outlined.LocationOn, contentDescription = null) },
        title = { Text(text = info.teacher.person.name) },
        text = {
            Text(
                text = if (lines.isEmpty()) stringResource(Res.string.empty_default) else lines.joinToString("\n"),
                style = MaterialTheme.typography.bodyLarge,
            )
        },
    )
}
