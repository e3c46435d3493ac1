/*
 * Renders the lesson attendance screen from a presenter state and sends every user action back to
 * it as an Event through state.onEvent. LessonAttendance chooses between loading, error and
 * content views; the content is a search field above a student list. StudentsList turns the
 * filtered students into list items, split by territory while the search query is empty, and each
 * StudentItem toggles that student's visited flag. A pending message is shown once in a snackbar
 * and then acknowledged with MessageShown so the state can clear it.
 */
package ru.jalsadex.campus.screen.lessonAttendance

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.slack.circuit.codegen.annotations.CircuitInject
import ru.jalsadex.campus.data.model.StudentsOnPayroll.Student
import ru.jalsadex.campus.ui.component.BackArrowIconButton
import ru.jalsadex.campus.ui.component.ErrorContent
import ru.jalsadex.campus.ui.component.LoadingContent
import ru.jalsadex.campus.util.UiText
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * Circuit code generation binds this composable as the UI for LessonAttendanceScreen within
 * AppScope.
 */
@CircuitInject(screen = LessonAttendanceScreen::class, scope = AppScope::class)
@Composable
fun LessonAttendance(
    state: LessonAttendanceScreen.State,
    modifier: Modifier = Modifier,
) {
    // remember keeps one snackbar host across recompositions, so a snackbar that is already
    // showing survives state updates.
    val snackbarHostState = remember { SnackbarHostState() }

    val message = state.message
    if (message != null) {
        val text = message.text.asString()
        // The effect is keyed on the message, so it runs once per new message. showSnackbar
        // suspends until the snackbar is dismissed, and only then is MessageShown sent with that
        // message's id. If the message changes or becomes null first, the effect is cancelled and
        // the old id is never acknowledged.
        LaunchedEffect(message) {
            snackbarHostState.showSnackbar(text)
            state.onEvent(LessonAttendanceScreen.Event.MessageShown(message.id))
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            LessonAttendanceTopBar(
                title = state.title,
                onBackClick = { state.onEvent(LessonAttendanceScreen.Event.BackClicked) },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { contentPadding ->
        when {
            // Branch order matters: loading wins over error, and error wins over data. When none
            // of the three holds, the content area stays empty.
            state.isLoading -> LoadingContent(contentPadding = contentPadding)
            state.error != null -> ErrorContent(
                contentPadding = contentPadding,
                onRetry = { state.onEvent(LessonAttendanceScreen.Event.RetryLoadClicked) },
            )

            state.studentsData != null -> Column(
                modifier = Modifier.padding(contentPadding),
            ) {
                SearchField(
                    searchQuery = state.searchQuery,
                    onSearchQueryChange = { query ->
                        state.onEvent(LessonAttendanceScreen.Event.SearchQueryChanged(query))
                    },
                )
                // Sections appear only while the query is empty, so search results show as one
                // flat list sorted by name. Editing is off when the state is not editable or while
                // attendance is being submitted.
                StudentsList(
                    students = state.filteredStudents,
                    isSectioned = state.searchQuery.isEmpty(),
                    enabled = state.isEditable && !state.isSubmittingAttendance,
                    onStudentAttendanceChange = { student, visited ->
                        state.onEvent(
                            LessonAttendanceScreen.Event.StudentAttendanceChanged(
                                student,
                                visited,
                            ),
                        )
                    },
                )
            }
        }
    }
}

@Composable
private fun LessonAttendanceTopBar(
    title: UiText,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TopAppBar(
        title = { Text(title.asString()) },
        modifier = modifier,
        navigationIcon = {
            BackArrowIconButton(onClick = onBackClick)
        },
    )
}

@Composable
private fun SearchField(
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    OutlinedTextField(
        value = searchQuery,
        onValueChange = onSearchQueryChange,
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        placeholder = { Text("Поиск") },
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = null,
            )
        },
        trailingIcon = if (searchQuery.isNotEmpty()) {
            {
                // Clearing sends an empty string through the normal change callback, which also
                // brings the list back to its sectioned form. The button exists only while the
                // query is non-empty.
                IconButton(onClick = { onSearchQueryChange("") }) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Clear",
                    )
                }
            }
        } else {
            null
        },
        singleLine = true,
        shape = MaterialTheme.shapes.medium,
    )
}

@Composable
private fun StudentsList(
    students: List<Student>,
    isSectioned: Boolean,
    enabled: Boolean,
    onStudentAttendanceChange: (Student, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The list is rebuilt only when the students list or the sectioning flag changes. For example,
    // with A and B on territory and C off it, the order is A, B, header, C. With nobody off
    // territory, no header is added.
    val listItems = remember(students, isSectioned) {
        buildList {
            if (isSectioned) {
                // Students on the territory first, then a header and the rest; each group sorted by name
                val (onTerritory, notOnTerritory) = students.partition { it.locatedTerritory }
                onTerritory.sortedWith(compareBy(Student::fullName))
                    .forEach { student -> add(LessonAttendanceScreen.ListItem.Student(student)) }
                if (notOnTerritory.isNotEmpty()) {
                    add(LessonAttendanceScreen.ListItem.NotOnTerritoryHeader)
                    notOnTerritory.sortedWith(compareBy(Student::fullName))
                        .forEach { student -> add(LessonAttendanceScreen.ListItem.Student(student)) }
                }
            } else {
                students.sortedWith(compareBy(Student::fullName))
                    .forEach { student -> add(LessonAttendanceScreen.ListItem.Student(student)) }
            }
        }
    }
    LazyColumn(modifier = modifier) {
        // Keys come from each item's key property, so rows keep their identity when the list
        // reorders. LazyColumn rejects duplicate keys, so the header key must differ from every
        // student key.
        items(
            count = listItems.size,
            key = { listItems[it].key },
        ) { index ->
            when (val item = listItems[index]) {
                LessonAttendanceScreen.ListItem.NotOnTerritoryHeader -> {
                    NotOnTerritoryHeader()
                }

                is LessonAttendanceScreen.ListItem.Student -> {
                    StudentItem(
                        student = item.student,
                        enabled = enabled,
                        onAttendanceChange = { visited ->
                            onStudentAttendanceChange(item.student, visited)
                        },
                    )
                }
            }
        }
    }
}

@Composable
private fun StudentItem(
    student: Student,
    onAttendanceChange: (Boolean) -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // A row click sends the inverse of the current visited value, while the checkbox sends its new
    // checked value, and both go through the same callback. The checkmark only changes once the
    // state delivers an updated Student.
    ListItem(
        headlineContent = { Text(student.fullName) },
        modifier = modifier.clickable(
            enabled = enabled,
            role = Role.Checkbox,
            onClick = { onAttendanceChange(!student.visited) },
        ),
        trailingContent = {
            Checkbox(
                checked = student.visited,
                onCheckedChange = onAttendanceChange,
                enabled = enabled,
            )
        },
    )
}

@Composable
private fun NotOnTerritoryHeader(modifier: Modifier = Modifier) {
    // A plain, non-clickable row that separates students who are not on territory from those who
    // are.
    ListItem(
        headlineContent = { Text("Не на территории ОУ") },
        modifier = modifier,
    )
}
