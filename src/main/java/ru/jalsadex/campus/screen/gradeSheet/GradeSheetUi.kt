/*
 * Draws one grade sheet screen from the presenter's state and holds no grade data of its own.
 * Every user action goes back as an event through state.onEvent. The scaffold shows the subject
 * and group, either a closed badge or a close button, the legend and the student rows, with
 * snackbars for queued messages. The action sheet, the points wheel and the two dialogs are
 * composed only while their state fields are set. The action sheet's events and the wheel's
 * dismissal wait for the coroutine the sheet launches on a click to complete.
 */
package ru.jalsadex.campus.screen.gradeSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.slack.circuit.codegen.annotations.CircuitInject

import kotlinx.coroutines.launch

import ru.jalsadex.campus.data.model.GradeSheet
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetScreen.Event
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetScreen.GradeActionSelectorState
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetScreen.GradePickerState
import ru.jalsadex.campus.ui.component.BackArrowIconButton
import ru.jalsadex.campus.ui.theme.gradeColorScheme
import ru.jalsadex.campus.util.isScrollingUp

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * The grade sheet: its legend, then every student with the grade given so far. While the sheet is
 * open a tap on a student offers the grade actions, and the close button ends the sheet.
 */
@CircuitInject(GradeSheetScreen::class, AppScope::class)
@Composable
fun GradeSheet(
    state: GradeSheetScreen.State,
    modifier: Modifier = Modifier,
) {
    // Remembered, so the same host and the snackbar it is showing survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val message = state.message
    if (message != null) {
        // The text is resolved here, during composition, and the effect below captures it.
        val text = message.text.asString()
        // MessageShown is sent once the snackbar is gone, so the next queued message can follow.
        LaunchedEffect(message) {
            // If the message changes before this returns, this coroutine is cancelled here, so the
            // older message never gets its MessageShown.
            snackbarHostState.showSnackbar(text)
            state.onEvent(Event.MessageShown(message.id))
        }
    }

    // Read once, so the top bar, the list, the picker range and the dialogs all work from the same
    // sheet.
    val sheet = state.gradeSheet
    // Shared by the student list and the close button: the button's expanded flag comes from
    // listState.isScrollingUp(), so scrolling the list changes it.
    val listState = rememberLazyListState()
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        // A long subject is cut to one line with an ellipsis; the group follows
                        // below it in a smaller style.
                        Text(sheet.subject, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        Text(sheet.group, style = MaterialTheme.typography.bodyMedium)
                    }
                },
                navigationIcon = { BackArrowIconButton(onClick = { state.onEvent(Event.BackClicked) }) },
                actions = {
                    if (sheet.isClosed) {
                        // The badge and the close button below depend on isClosed in opposite
                        // ways, so exactly one of them is shown.
                        Surface(
                            color = MaterialTheme.colorScheme.error,
                            shape = MaterialTheme.shapes.small,
                            modifier = Modifier.padding(end = 16.dp),
                            content = ComposableSingletonsGradeSheetUiKt.closedBadge,
                        )
                    }
                },
            )
        },
        floatingActionButton = {
            if (!sheet.isClosed) {
                // Only the event is sent here; the dialogs at the end appear when the state sets
                // showCloseConfirmation or showMissingGradesWarning.
                ExtendedFloatingActionButton(
                    text = ComposableSingletonsGradeSheetUiKt.closeActionText,
                    icon = ComposableSingletonsGradeSheetUiKt.closeActionIcon,
                    onClick = { state.onEvent(Event.CloseGradeSheetClicked) },
                    expanded = listState.isScrollingUp(),
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { contentPadding ->
        Box(Modifier.padding(contentPadding)) {
            // Built on each composition from the current students and sheet. Its click handler
            // turns the tapped student into StudentGradeClicked, and each student row below calls
            // its Content with the row index.
            val itemContent = GradeSheetStudentItemContent(sheet.students, sheet) { student ->
                state.onEvent(Event.StudentGradeClicked(student))
            }
            // The bottom padding keeps the last student clear of the close button.
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 88.dp),
            ) {
                // The legend header and the legend rows appear together, and only when the legend
                // has entries.
                if (sheet.gradeLegend.isNotEmpty()) {
                    item(content = ComposableSingletonsGradeSheetUiKt.legendHeader)
                    items(sheet.gradeLegend) { entry -> GradeLegendItem(entry) }
                }
                // The students header is always shown, even for a sheet with no students.
                item(content = ComposableSingletonsGradeSheetUiKt.studentsHeader)
                // Rows are addressed by index into sheet.students, and count is that list's size,
                // so every index passed on is in range; key and contentType are built from the
                // same list.
                items(
                    count = sheet.students.size,
                    key = ItemKeyAt(studentGuidKey, sheet.students),
                    contentType = GradeSheetItemTypes(nullItemKey, sheet.students),
                ) { index ->
                    with(itemContent) { Content(index) }
                }
            }
            // Drawn after the list inside the Box, so the bar lies over the top of the list
            // instead of pushing it down; it shows only while isLoading is true.
            if (state.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
        }
    }

    // Each sheet is composed while its state field is non-null; the picker also gets the range
    // derived from the legend.
    state.showGradeActionSelector?.let { selector -> GradeActionSheet(selector, state.onEvent) }
    // The range is recomputed on each composition, so a legend of 60–74 and 75–100 gives a wheel
    // from 60 to 100.
    state.showGradePicker?.let { picker -> GradeNumberPicker(picker, gradeRangeOf(sheet), state.onEvent) }

    // This dialog has one button, and both it and a dismissal send MissingGradesWarningCancelled,
    // so the warning only offers a way back.
    if (state.showMissingGradesWarning) {
        AlertDialog(
            onDismissRequest = { state.onEvent(Event.MissingGradesWarningCancelled) },
            confirmButton = {
                TextButton(
                    onClick = { state.onEvent(Event.MissingGradesWarningCancelled) },
                    content = ComposableSingletonsGradeSheetUiKt.missingGradesCloseButton,
                )
            },
            text = ComposableSingletonsGradeSheetUiKt.missingGradesWarningText,
        )
    }
    // Confirming is disabled while isLoading is true, so the button cannot send another
    // CloseGradeSheetConfirmed while loading; cancelling stays available.
    if (state.showCloseConfirmation) {
        AlertDialog(
            onDismissRequest = { state.onEvent(Event.CloseGradeSheetCancelled) },
            confirmButton = {
                TextButton(
                    onClick = { state.onEvent(Event.CloseGradeSheetConfirmed) },
                    enabled = !state.isLoading,
                    content = ComposableSingletonsGradeSheetUiKt.confirmCloseButton,
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { state.onEvent(Event.CloseGradeSheetCancelled) },
                    content = ComposableSingletonsGradeSheetUiKt.cancelCloseButton,
                )
            },
            text = ComposableSingletonsGradeSheetUiKt.closeConfirmationText,
        )
    }
}

/**
 * The caller's modifier comes first and the padding is appended to it, so anything the caller sets
 * covers the padded area too.
 */
@Composable
internal fun Header(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleMedium,
    )
}

/**
 * One student's row: the grade's name and colour under the name, its points at the end. A row
 * without a grade shows an edit mark while the sheet is open.
 */
@Composable
internal fun StudentGradeItem(
    student: GradeSheet.Student,
    isOpen: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Copied to a local, so the null checks below smart-cast it, also inside the slot lambdas.
    val grade = student.grade
    // Clicks are enabled only while the sheet is open; on a closed sheet the row only shows the
    // grade.
    ListItem(
        headlineContent = { Text(student.fullName) },
        modifier = modifier.clickable(enabled = isOpen, onClick = onClick),
        supportingContent = grade?.let {
            {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    GradeDot(grade.color)
                    Text(grade.name)
                }
            }
        },
        trailingContent = when {
            // Points are shown for any given grade except GRADE_ABSENT, so an absence shows its
            // name and dot but no number.
            grade != null && grade.value != GradeSheet.GRADE_ABSENT -> {
                { Text(grade.value.toString(), style = MaterialTheme.typography.titleMedium) }
            }
            // A closed sheet leaves an ungraded row with no trailing content at all.
            grade == null && isOpen -> {
                { Icon(Icons.Outlined.Edit, contentDescription = null) }
            }
            else -> null
        },
    )
}

/**
 * Shows one legend band as its name, its dot and its span written min–max, for example 50–64.
 */
@Composable
private fun GradeLegendItem(entry: GradeSheet.GradeLegendEntry) {
    ListItem(
        headlineContent = { Text(entry.gradeName) },
        leadingContent = { GradeDot(entry.color) },
        trailingContent = { Text("${entry.range.min}–${entry.range.max}") },
    )
}

/**
 * The server numbers a grade's colour from 1 (best) to 4 (worst); any other number, such as an
 * absence, is drawn in the neutral grade colour.
 */
@Composable
private fun GradeDot(color: Int) {
    val scheme = MaterialTheme.gradeColorScheme
    // For example, a color of 3 takes grade3, while 0 and 7 both fall to grade0.
    val dotColor = when (color) {
        1 -> scheme.grade1
        2 -> scheme.grade2
        3 -> scheme.grade3
        4 -> scheme.grade4
        else -> scheme.grade0
    }
    Box(Modifier.size(12.dp).background(dotColor, CircleShape))
}

/** The points the legend spans; a sheet without a legend is picked on 0 to 100 points. */
private fun gradeRangeOf(sheet: GradeSheet): IntRange {
    // For example, entries spanning 60–74, 75–89 and 90–100 give 60..100. The order of entries
    // does not matter, since only the smallest min and the largest max are taken. A gap between
    // bands is still offered on the wheel.
    val legend = sheet.gradeLegend
    if (legend.isEmpty()) return 0..100
    return legend.minOf { it.range.min }..legend.maxOf { it.range.max }
}

/**
 * The actions the presenter offers for one student. The sheet hides first, then the choice is
 * sent, followed by the dismissal, since choosing does not close the selector by itself.
 */
@Composable
private fun GradeActionSheet(selector: GradeActionSelectorState, onEvent: (Event) -> Unit) {
    val sheetState = rememberModalBottomSheetState()
    // Tied to this composable, so a pending hide is cancelled if the sheet leaves composition;
    // invokeOnCompletion still runs then and sends both events.
    val scope = rememberCoroutineScope()
    ModalBottomSheet(
        onDismissRequest = { onEvent(Event.GradeActionSelectorDismissed) },
        sheetState = sheetState,
    ) {
        Header(selector.student.fullName)
        // One row per action the state offers, in its order; an empty list leaves only the
        // student's name.
        selector.availableActions.forEach { action ->
            ListItem(
                headlineContent = { Text(action.text.asString()) },
                leadingContent = { Icon(action.icon, contentDescription = null) },
                colors = ListItemDefaults.colors(containerColor = Color.Transparent),
                modifier = Modifier.clickable {
                    // invokeOnCompletion runs however the launched job ends: on a normal end, on a
                    // failure or on a cancel. The choice is still sent if the hide is interrupted.
                    scope.launch { hideGradeActionSheet(sheetState) }.invokeOnCompletion {
                        // The guid is taken from the selector this sheet was composed with.
                        onEvent(Event.GradeActionSelected(action, selector.student.guid))
                        onEvent(Event.GradeActionSelectorDismissed)
                    }
                },
            )
        }
    }
}

/**
 * A wheel of points: the row in the middle band is the one chosen. It opens on the student's
 * current points, or on the lowest when there are none.
 */
@Composable
private fun GradeNumberPicker(picker: GradePickerState, gradeRange: IntRange, onEvent: (Event) -> Unit) {
    // skipPartiallyExpanded makes the sheet open straight to its full height rather than stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // The haptic handle goes to observeGradeScroll, together with the row height in pixels, the
    // range and the mutable selection.
    val haptic = LocalHapticFeedback.current
    val itemHeight = 48.dp
    // Scroll offsets are in pixels, so the 48 dp row is converted with the current density; at a
    // density of 2.0 that is 96 px.
    val itemHeightPx = with(LocalDensity.current) { itemHeight.toPx() }
    // For example, on a range of 60..100 a current grade of 120 opens on 100, and no grade opens
    // on 60. remember has no key, so this start value is taken only on the picker's first
    // composition.
    val selectedGrade = remember { mutableIntStateOf((picker.currentGrade ?: gradeRange.first).coerceIn(gradeRange)) }

    // Keyed on listState, so this runs once per picker. The wheel is first moved to the row at
    // index selected minus first (75 on 60..100 is index 15), and only then is scrolling watched.
    LaunchedEffect(listState) {
        scrollToGradeItem(listState, selectedGrade.intValue - gradeRange.first)
        observeGradeScroll(listState, itemHeightPx, gradeRange, haptic, selectedGrade)
    }

    ModalBottomSheet(
        onDismissRequest = { onEvent(Event.GradePickerDismissed) },
        sheetState = sheetState,
    ) {
        Header(picker.student.fullName)
        // The viewport is five rows high, 240 dp, so two rows show above the middle band and two
        // below it.
        Box(
            modifier = Modifier.fillMaxWidth().height(itemHeight * 5),
            contentAlignment = Alignment.Center,
        ) {
            // Drawn first in the Box, so the band sits behind the numbers; it is one row high and
            // centred on the row that is chosen.
            Box(
                Modifier.fillMaxWidth().padding(horizontal = 32.dp).height(itemHeight)
                    .background(MaterialTheme.colorScheme.secondaryContainer, MaterialTheme.shapes.medium),
            )
            // Two rows of padding above and below put the first visible item in the middle band.
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = itemHeight * 2),
                flingBehavior = rememberSnapFlingBehavior(listState),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // One row per point, both ends included: 60..100 gives 41 rows, and row index i
                // shows first plus i.
                items(gradeRange.last - gradeRange.first + 1) { index ->
                    val grade = gradeRange.first + index
                    Box(Modifier.height(itemHeight), contentAlignment = Alignment.Center) {
                        Text(
                            text = grade.toString(),
                            style = if (grade == selectedGrade.intValue) {
                                MaterialTheme.typography.headlineSmall
                            } else {
                                MaterialTheme.typography.titleMedium
                            },
                        )
                    }
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        ) {
            // Cancel sends only the dismissal, once the hide coroutine completes; no grade is
            // sent.
            TextButton(
                onClick = {
                    scope.launch { hideNumberPickerOverlay(sheetState) }
                        .invokeOnCompletion { onEvent(Event.GradePickerDismissed) }
                },
                content = ComposableSingletonsGradeSheetUiKt.cancelAssignButton,
            )
            // Assign sends GradeSelected at once, with the value in the band, before the sheet
            // starts hiding; the dismissal follows once the hide completes.
            Button(
                onClick = {
                    onEvent(Event.GradeSelected(selectedGrade.intValue, picker.student.guid))
                    scope.launch { hideNumberPickerSheet(sheetState) }
                        .invokeOnCompletion { onEvent(Event.GradePickerDismissed) }
                },
                content = ComposableSingletonsGradeSheetUiKt.assignGradeButton,
            )
        }
    }
}
