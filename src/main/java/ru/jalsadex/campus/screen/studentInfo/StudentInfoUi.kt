/*
 * Renders the student profile screen from a Circuit `State`: a loading view, an error view with
 * retry, or the profile content once `studentInfo` is present. The content view shows these in
 * order: the selected record book, a details card with a copy button, an optional email card and a
 * collapsible list of missed lessons. User actions never change the data here. Each action becomes
 * an `Event` passed to `state.onEvent`, and the new data arrives through the next `State`. The
 * only local UI state is whether the record book sheet is open and whether the missed lessons list
 * is expanded, both held with `remember`.
 */
package ru.jalsadex.campus.screen.studentInfo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.slack.circuit.codegen.annotations.CircuitInject
import kotlinx.coroutines.launch
import kotlinx.datetime.format
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.data.model.MissedLessons
import ru.jalsadex.campus.data.model.StudentInfo
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.education_form_label
import ru.jalsadex.campus.resources.email_label
import ru.jalsadex.campus.resources.faculty_label
import ru.jalsadex.campus.resources.format_education_year
import ru.jalsadex.campus.resources.group_label
import ru.jalsadex.campus.resources.missed_lesson_reason
import ru.jalsadex.campus.resources.missed_lessons
import ru.jalsadex.campus.resources.record_book
import ru.jalsadex.campus.resources.specialty_label
import ru.jalsadex.campus.screen.studentInfo.StudentInfoScreen.Event
import ru.jalsadex.campus.screen.studentInfo.StudentInfoScreen.State
import ru.jalsadex.campus.ui.component.ErrorContent
import ru.jalsadex.campus.ui.component.LoadingContent
import ru.jalsadex.campus.ui.theme.LocalIsDarkTheme
import ru.jalsadex.campus.util.DateTimeFormat
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * Circuit's code generation binds this composable as the UI for `StudentInfoScreen` within
 * `AppScope`, so the presenter's `State` is what gets passed in.
 */
@CircuitInject(screen = StudentInfoScreen::class, scope = AppScope::class)
@Composable
internal fun StudentInfo(state: State, modifier: Modifier = Modifier) {
    // The branches are checked in order. A loading state wins even if an error is also set, and an
    // error wins over stale data. If none of the three holds, nothing is drawn at all.
    when {
        state.isLoading -> LoadingContent(modifier)
        // Retry only emits `RetryLoadClicked`. Any reload and the switch back to `isLoading` must
        // come from the presenter.
        state.error != null -> ErrorContent(modifier, onRetry = { state.onEvent(Event.RetryLoadClicked) })
        state.studentInfo != null -> StudentInfoContent(
            data = state.studentInfo,
            onRecordBookSelect = { state.onEvent(Event.RecordBookSelected(it)) },
            onCopyClick = { state.onEvent(Event.CopyStudentInfo) },
            modifier = modifier,
        )
    }
}

@Composable
private fun StudentInfoContent(
    data: StudentInfoData,
    onRecordBookSelect: (StudentInfo.RecordBook) -> Unit,
    onCopyClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Sheet visibility lives only in this composition via `remember`. It survives recompositions
    // but resets to closed whenever `StudentInfoContent` leaves the composition, for example while
    // a reload shows `LoadingContent`.
    val showRecordBooks = remember { mutableStateOf(false) }
    val selectedRecordBook = data.selectedRecordBook

    // The sheet is composed only while the flag is true. `RecordBookSelector` clears the flag
    // through `onDismiss`, both on a swipe-away and after a selection.
    if (showRecordBooks.value) {
        RecordBookSelector(
            recordBooks = data.info.recordBooks,
            selectedRecordBookId = selectedRecordBook.id,
            onRecordBookSelect = onRecordBookSelect,
            onDismiss = { showRecordBooks.value = false },
        )
    }

    // The column scrolls vertically so that a long missed lessons list stays reachable. The 16dp
    // spacing applies between cards, not around them.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // With two or more record books the card gets a click handler that opens the sheet. With
        // one book, or an empty list, `onClick` is null, so the card stays inert and shows no
        // dropdown arrow.
        RecordBookCard(
            book = selectedRecordBook,
            isFirstRecordBook = data.isFirstRecordBookSelected(),
            onClick = if (data.info.recordBooks.size > 1) { { showRecordBooks.value = true } } else { null },
        )
        // The details come from both the person-level `info` and the currently selected record
        // book. Switching books therefore changes the year, group, faculty, specialty and form
        // shown.
        StudentInfoCard(data.info, selectedRecordBook, onCopyClick)
        // Without an email the card is skipped entirely, not shown empty.
        data.info.email?.let { EmailCard(it) }
        // The card appears only for a positive total. With `overall` equal to 0 it is hidden even
        // if `lessons` contains entries.
        if (data.missedLessons.overall > 0) MissedLessonsCard(data.missedLessons)
    }
}

@Composable
private fun RecordBookCard(
    book: StudentInfo.RecordBook,
    isFirstRecordBook: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val isDarkTheme = LocalIsDarkTheme.current
    // The first record book gets its own tint so it stands apart from the others
    val containerColor = if (isFirstRecordBook) {
        // Each theme has two tints, one for the first record book and one for any other. The card
        // colour therefore signals which book is selected, not just that a book is selected.
        if (isDarkTheme) Color(0xFF404659) else Color(0xFFE8E4FF)
    } else {
        if (isDarkTheme) Color(0xFF465279) else Color(0xFFD8E7FF)
    }

    // Passing `enabled = onClick != null` turns off both the ripple and the click handling when
    // there is nothing to open, so the `onClick?.invoke()` inside is never reached with null.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = onClick != null) { onClick?.invoke() },
        colors = CardDefaults.cardColors(containerColor = containerColor),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(Res.string.record_book),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = book.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The arrow hint appears under exactly the same condition that makes the card
                // clickable.
                if (onClick != null) {
                    Icon(imageVector = Icons.Default.ArrowDropDown, contentDescription = null)
                }
            }
        }
    }
}

@Composable
private fun StudentInfoCard(
    info: StudentInfo,
    book: StudentInfo.RecordBook,
    onCopyClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The term and value styles are span styles applied inside one `Text`. Each "label: value"
    // line thus mixes a medium-weight label with a normal-weight value.
    val termStyle = MaterialTheme.typography.bodyLarge.toSpanStyle().copy(fontWeight = FontWeight.Medium)
    val valueStyle = MaterialTheme.typography.bodyMedium.toSpanStyle().copy(fontWeight = FontWeight.Normal)
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
    ) {
        // The `Box` lets the copy button sit at the bottom-end corner over the column rather than
        // in its flow.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = stringResource(Res.string.format_education_year, book.educationYear),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // Only the first group of the record book is shown. If `groups` is empty, both the
                // group line and its spacer are skipped.
                book.groups.firstOrNull()?.let {group ->
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = buildAnnotatedString {
                            withStyle(termStyle) { append(stringResource(Res.string.group_label)) }
                            // A plain space separates the label from the value, so label strings
                            // are expected to carry no trailing space of their own.
                            append(" ")
                            withStyle(valueStyle) { append(group.name) }

                        },
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Spacer(Modifier.height(12.dp))
                Text(
                    text = info.fullName,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.titleLarge,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = buildAnnotatedString {
                        withStyle(termStyle) { append(stringResource(Res.string.faculty_label)) }
                        append(" ")
                        withStyle(valueStyle) { append(book.faculty.name) }

                    },
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = buildAnnotatedString {
                        withStyle(termStyle) { append(stringResource(Res.string.specialty_label)) }
                        append(" ")
                        withStyle(valueStyle) { append(book.specialty.name) }
                    },
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Spacer(Modifier.height(4.dp))
                // The end padding of 40dp reserves room on the right so this line does not run
                // under the copy button drawn in the bottom-end corner.
                Text(
                    text = buildAnnotatedString {
                        withStyle(termStyle) { append(stringResource(Res.string.education_form_label)) }
                        append(" ")
                        withStyle(valueStyle) { append(book.educationForm.name) }
                    },
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 40.dp),
                )
                // `inUniversityNow` is compared with `true`, so a null value is treated the same
                // as false and no chip is shown.
                if (info.inUniversityNow == true) {
                    Spacer(Modifier.height(8.dp))
                    InUniversityStatusChip()
                }
            }
            // Copying is delegated entirely to the presenter through `onCopyClick`. This card only
            // raises the event.
            IconButton(onClick = onCopyClick, modifier = Modifier.align(Alignment.BottomEnd)) {
                // Draws `copyIcon` from `ComposableSingletonsStudentInfoUiKt` as the button
                // content.
                ComposableSingletonsStudentInfoUiKt.copyIcon()
            }
        }
    }
}

@Composable
private fun InUniversityStatusChip(modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.primary,
        tonalElevation = 1.dp,
    ) {
        // The chip's content is `inUniversityLabel` from `ComposableSingletonsStudentInfoUiKt`,
        // drawn on the theme's primary colour.
        ComposableSingletonsStudentInfoUiKt.inUniversityLabel()
    }
}

/**
 * Builds the same "label: value" span pattern as `StudentInfoCard`, with the raw email string as
 * the value.
 */
@Composable
private fun EmailCard(email: String, modifier: Modifier = Modifier) {
    val termStyle = MaterialTheme.typography.bodyLarge.toSpanStyle().copy(fontWeight = FontWeight.Medium)
    val valueStyle = MaterialTheme.typography.bodyMedium.toSpanStyle().copy(fontWeight = FontWeight.Normal)
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
    ) {
        Text(
            text = buildAnnotatedString {
                withStyle(termStyle) { append(stringResource(Res.string.email_label)) }
                append(" ")
                withStyle(valueStyle) { append(email) }
                },
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(16.dp),
        )
    }
}

@Composable
private fun MissedLessonsCard(lessons: MissedLessons, modifier: Modifier = Modifier) {
    // Each card keeps its own expanded flag, starting collapsed. Like the sheet flag, it is lost
    // when the card leaves the composition.
    val expanded = remember { mutableStateOf(false) }

    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(Res.string.missed_lessons),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium,
                )
                // The header shows the total from `overall`, not the size of `lessons`, so the two
                // can differ.
                Text(
                    text = lessons.overall.toString(),
                    fontSize = 20.sp,
                    style = MaterialTheme.typography.titleLarge,
                )
                // Tapping toggles the flag. The arrow points up while expanded and down while
                // collapsed.
                IconButton(onClick = { expanded.value = !expanded.value }) {
                    Icon(
                        imageVector = if (expanded.value) Icons.Default.ArrowDropUp else Icons.Default.ArrowDropDown,
                        contentDescription = null,
                    )
                }
            }

            if (expanded.value) {
                // A divider precedes every lesson, so one also separates the header from the first
                // entry. An empty `lessons` list expands to nothing below the header.
                lessons.lessons.forEach { lesson ->
                    HorizontalDivider()
                    MissedLessonItem(lesson = lesson)
                }
            }
        }
    }
}

@Composable
private fun MissedLessonItem(lesson: MissedLessons.Lesson, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = lesson.lessonType.name,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
        Text(
            text = lesson.discipline.name,
            style = MaterialTheme.typography.titleMedium,
        )
        // Dates are printed with the shared `DateTimeFormat.ddMMyyyy` pattern from the util
        // package.
        Text(
            text = lesson.date.format(DateTimeFormat.ddMMyyyy),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // A lesson without a reason shows only its type, discipline and date lines.
        lesson.reason?.let { reason ->
            Text(
                text = stringResource(Res.string.missed_lesson_reason, reason),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RecordBookSelector(
    recordBooks: List<StudentInfo.RecordBook>,
    selectedRecordBookId: String?,
    onRecordBookSelect: (StudentInfo.RecordBook) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // `skipPartiallyExpanded = true` makes the sheet open straight to its full height instead of
    // stopping halfway.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The coroutine scope is tied to this composable. It runs the hide animation before the sheet
    // is removed.
    val scope = rememberCoroutineScope()
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = state,
    ) {
        // The leading spacer item pads the top of the list below the sheet's drag handle.
        LazyColumn {
            item { Spacer(Modifier.height(16.dp)) }
            items(
                items = recordBooks,
                key = { it.id },
            ) { recordBook ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The order matters. The sheet first animates closed, then the
                            // selection event is sent, and `invokeOnCompletion` finally clears the
                            // visibility flag in `StudentInfoContent`. Clearing the flag first
                            // would remove the sheet mid-animation. Since completion handlers also
                            // run on cancellation, the flag is cleared even if the job is
                            // cancelled before the selection is sent.
                            scope.launch {
                                state.hide()
                                onRecordBookSelect(recordBook)
                            }.invokeOnCompletion { onDismiss() }
                        }
                        .background(
                            color = if (recordBook.id == selectedRecordBookId) {
                                MaterialTheme.colorScheme.surfaceContainerLow
                            } else {
                                Color.Transparent
                            },
                        )
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = recordBook.name,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = if (recordBook.id == selectedRecordBookId) FontWeight.Bold else null,
                        style = if (recordBook.id == selectedRecordBookId) {
                            MaterialTheme.typography.bodyLarge
                        } else {
                            MaterialTheme.typography.bodyMedium
                        },
                    )
                    // A null `onClick` makes the radio button display-only, so taps fall through
                    // to the row's `clickable` and are handled once.
                    RadioButton(selected = recordBook.id == selectedRecordBookId, onClick = null)
                }
            }
        }
    }
}
