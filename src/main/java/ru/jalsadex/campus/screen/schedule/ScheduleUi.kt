/*
 * Shows the schedule tab: a week header with a day strip, a pager that swipes between weeks, the
 * week's lessons as a list, and the presenter's dialogs and snackbar messages. Everything is drawn
 * from the presenter's State. Each user action goes back as an Event, and the result comes only as
 * a new State, never as local changes. scheduleListItems flattens a loaded week into header,
 * break, lesson and process rows, and ScheduleList shows them and scrolls to the focus index.
 * Whether the body shows loading, an error, an empty week or the list depends on isLoading, error
 * and weeklySchedule together.
 */
package ru.jalsadex.campus.screen.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.slack.circuit.codegen.annotations.CircuitInject
import java.time.format.TextStyle
import java.util.Locale
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.format
import kotlinx.datetime.toJavaDayOfWeek
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.data.model.PersonType
import ru.jalsadex.campus.data.model.Timetable
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.img_empty_state_placeholder_calendar
import ru.jalsadex.campus.resources.lesson_added_by_teacher
import ru.jalsadex.campus.resources.lesson_break
import ru.jalsadex.campus.resources.lesson_no_visited
import ru.jalsadex.campus.resources.lesson_not_rated
import ru.jalsadex.campus.resources.lesson_rated
import ru.jalsadex.campus.resources.lesson_visited
import ru.jalsadex.campus.resources.rate_lesson_prompt_message
import ru.jalsadex.campus.resources.schedule_changed
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.DailySchedule
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.Event
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.ScheduleListItem
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.State
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.WeeklySchedule
import ru.jalsadex.campus.screen.schedule.usecase.CalculateScheduleFocusIndexUseCase
import ru.jalsadex.campus.ui.component.EmptyContent
import ru.jalsadex.campus.ui.component.ErrorContent
import ru.jalsadex.campus.ui.component.LoadingContent
import ru.jalsadex.campus.util.DateTimeFormat
import ru.jalsadex.campus.util.getWeekRange
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * Circuit codegen binds this UI to ScheduleScreen in AppScope.
 */
@CircuitInject(ScheduleScreen::class, AppScope::class)
@Composable
internal fun Schedule(state: State, modifier: Modifier = Modifier) {
    // Remembered, so the queue of snackbars survives recomposition; it is dropped when the screen
    // leaves composition.
    val snackbarHostState = remember { SnackbarHostState() }
    // The text is resolved during composition and captured by the effect below, which sends the
    // message's id back when the snackbar ends.
    state.message?.let { message ->
        val messageText = message.text.asString()
        // Keyed on the message, so each one shows once; MessageShown follows the snackbar's end.
        LaunchedEffect(message) {
            // This suspends until the snackbar is dismissed or times out. If a different message
            // replaces this one first, the effect is cancelled and MessageShown is never sent for
            // the old id.
            snackbarHostState.showSnackbar(messageText)
            state.onEvent(Event.MessageShown(message.id))
        }
    }
    // Draws nothing unless one of the state's prompt fields is set. Each set field opens its own
    // dialog.
    SchedulePrompts(state)
    // WindowInsets(0) stops the Scaffold from padding its content for the system bars.
    Scaffold(
        modifier = modifier,
        contentWindowInsets = WindowInsets(0),
        floatingActionButton = {
            if (state.isAddLessonAvailable) {
                // The floating button exists only while state.isAddLessonAvailable is true. Its
                // click sends AddLessonClicked.
                ExtendedFloatingActionButton(
                    text = ComposableSingletonsScheduleUi.addLessonActionText,
                    icon = ComposableSingletonsScheduleUi.addIcon,
                    onClick = { state.onEvent(Event.AddLessonClicked) },
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { contentPadding ->
        Column(modifier = Modifier.padding(contentPadding)) {
            // The header turns every action into an event. The new selected day only arrives back
            // through state.selectedDay.
            WeekHeader(
                selectedDay = state.selectedDay,
                onPreviousWeekClick = { state.onEvent(Event.PreviousWeekClicked) },
                onNextWeekClick = { state.onEvent(Event.NextWeekClicked) },
                onWeekClick = { state.onEvent(Event.WeekClicked) },
                onDaySelect = { state.onEvent(Event.DaySelected(it)) },
            )
            // The thin bar marks a reload over a week already on screen. A first load with no week
            // shows the full LoadingContent in WeekContent instead.
            if (state.isLoading && state.weeklySchedule != null) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
            // weight(1f) gives the pager all the height the header leaves.
            WeekPager(state, Modifier.weight(1f))
        }
    }
}

/**
 * Three pages: the loaded week in the middle and its neighbours on each side. Settling on a
 * neighbour asks for that week and turns back to the middle, which then shows it.
 */
@Composable
private fun WeekPager(state: State, modifier: Modifier = Modifier) {
    // There are always 3 pages, with 1 as the resting middle page.
    val pagerState = rememberPagerState(initialPage = 1) { 3 }
    // The collector below runs for the pager's lifetime. Reading onEvent through
    // rememberUpdatedState makes it call the newest callback without restarting.
    val onEvent by rememberUpdatedState(state.onEvent)
    LaunchedEffect(pagerState) {
        // settledPage changes only when a swipe has fully come to rest. For example, settling on
        // page 2 sends NextWeekClicked and jumps back to 1 without animation. The collector then
        // sees 1 and does nothing, so each swipe sends exactly one event.
        snapshotFlow { pagerState.settledPage }.collect { page ->
            if (page != 1) {
                onEvent(if (page == 0) Event.PreviousWeekClicked else Event.NextWeekClicked)
                pagerState.scrollToPage(1)
            }
        }
    }
    // The side pages have no data of their own and show LoadingContent while they are dragged into
    // view.
    HorizontalPager(state = pagerState, modifier = modifier) { page ->
        if (page == 1) WeekContent(state) else LoadingContent()
    }
}

@Composable
private fun WeekContent(state: State) {
    val weeklySchedule = state.weeklySchedule
    // Loading wins over an error, and an error over a week loaded before.
    when {
        // With a week already loaded, isLoading does not hide it; only the progress bar in
        // Schedule marks the reload. If no branch matches, for example no week, no error and not
        // loading, nothing is drawn.
        state.isLoading && weeklySchedule == null -> LoadingContent()
        // An error replaces even a loaded week, and retrying sends RetryLoadClicked.
        state.error != null -> ErrorContent(onRetry = { state.onEvent(Event.RetryLoadClicked) })
        weeklySchedule is WeeklySchedule.Empty -> EmptyContent(
            text = weeklySchedule.message,
            image = Res.drawable.img_empty_state_placeholder_calendar,
        )
        // The rows are rebuilt only when weeklySchedule changes by equality, not on every
        // recomposition.
        weeklySchedule is WeeklySchedule.Content -> ScheduleList(
            items = remember(weeklySchedule) { scheduleListItems(weeklySchedule) },
            focusDay = state.focusDay,
            personType = state.personType,
            onLessonClick = { state.onEvent(Event.LessonClicked(it)) },
        )
    }
}

/**
 * Days in date order, each under its header; a day's lessons are separated by a break wherever
 * one ends before the next starts.
 */
internal fun scheduleListItems(weeklySchedule: WeeklySchedule.Content): List<ScheduleListItem> =
    weeklySchedule.scheduleByDate.entries.sortedBy { it.key }.flatMap { (date, daily) ->
        when (daily) {
            is DailySchedule.Lessons -> buildList {
                // The header's flag is true when at least one of the day's lessons has
                // addedByTeacher set.
                add(ScheduleListItem.Header(date, daily.lessons.any { it.addedByTeacher }))
                daily.lessons.forEachIndexed { index, lesson ->
                    val previousEnd = daily.lessons.getOrNull(index - 1)?.endTime
                    val start = lesson.startTime
                    // A break is added only when both times are known and the gap is positive. For
                    // example, an end at 10:30 and a start at 10:40 add Break(10:30, 10:40), while
                    // back-to-back or overlapping lessons add none. The first lesson has no
                    // previous one because getOrNull(-1) is null. Lessons are used in the order
                    // the day gives them and are not sorted here.
                    if (previousEnd != null && start != null && previousEnd < start) {
                        add(ScheduleListItem.Break(previousEnd, start))
                    }
                    // Each lesson follows any break that comes before it, so the rows read header,
                    // lesson, break, lesson and so on.
                    add(ScheduleListItem.Lesson(lesson))
                }
            }
            is DailySchedule.EducationalProcess -> listOf(
                ScheduleListItem.Header(date, false),
                ScheduleListItem.EducationalProcess(daily.processInfo),
            )
        }
    }

@Composable
private fun ScheduleList(
    items: List<ScheduleListItem>,
    focusDay: LocalDate,
    personType: PersonType,
    onLessonClick: (Timetable.Item) -> Unit,
) {
    // Plain remember, so the scroll position lasts only as long as this list stays composed.
    val listState = rememberLazyListState()
    // A new week or focus day scrolls to the lesson that matters now, or to the focus day.
    LaunchedEffect(items, focusDay) {
        // The effect reruns whenever the rows or the focus day change. Only a non-negative index
        // scrolls; any other result leaves the list where it is.
        val index = CalculateScheduleFocusIndexUseCase(items, focusDay)
        if (index >= 0) listState.scrollToItem(index)
    }
    // contentType uses each row's class, so LazyColumn reuses compositions only between rows of
    // the same kind.
    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 88.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.fillMaxSize(),
    ) {
        // Only headers carry a key; the other rows are placed by position.
        items.forEach { listItem ->
            item(key = listItem.key, contentType = listItem::class) {
                // The when covers all four row kinds. Process rows are plain text and cannot be
                // clicked.
                when (listItem) {
                    is ScheduleListItem.Header -> DayHeader(listItem)
                    is ScheduleListItem.Lesson -> LessonItem(listItem.lesson, personType, onClick = { onLessonClick(listItem.lesson) })
                    is ScheduleListItem.Break -> BreakItem(listItem)
                    is ScheduleListItem.EducationalProcess -> Text(
                        text = listItem.processInfo,
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.padding(vertical = 8.dp),
                    )
                }
            }
        }
    }
}

@Composable
private fun WeekHeader(
    selectedDay: LocalDate,
    onPreviousWeekClick: () -> Unit,
    onNextWeekClick: () -> Unit,
    onWeekClick: () -> Unit,
    onDaySelect: (LocalDate) -> Unit,
) {
    // This is the week that contains selectedDay, with start and endInclusive as its ends. The row
    // of days below iterates over it.
    val week = getWeekRange(selectedDay)
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onPreviousWeekClick, content = ComposableSingletonsScheduleUi.previousWeekIcon)
            TextButton(onClick = onWeekClick, modifier = Modifier.weight(1f)) {
                // The label gives both ends in the ddMMyyyy format. Pressing it sends WeekClicked
                // rather than changing anything here.
                Text("${week.start.format(DateTimeFormat.ddMMyyyy)} – ${week.endInclusive.format(DateTimeFormat.ddMMyyyy)}")
            }
            IconButton(onClick = onNextWeekClick, content = ComposableSingletonsScheduleUi.nextWeekIcon)
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround) {
            // Every day is clickable and sends DaySelected. The selected day is the one equal to
            // selectedDay and gets a filled primary circle.
            week.forEach { day ->
                val isSelected = day == selectedDay
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.clickable { onDaySelect(day) }.padding(4.dp),
                ) {
                    // The short weekday name always uses the Russian locale, whatever the device
                    // language is.
                    Text(
                        text = day.dayOfWeek.toJavaDayOfWeek().getDisplayName(TextStyle.SHORT, Locale("ru")),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .size(36.dp)
                            .background(if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent, CircleShape),
                    ) {
                        // This is the day of the month. The text turns bold when the day equals
                        // today(), independent of which day is selected.
                        Text(
                            text = day.day.toString(),
                            color = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
                            fontWeight = if (day == today()) FontWeight.Bold else FontWeight.Normal,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun DayHeader(header: ScheduleListItem.Header) {
    Column(modifier = Modifier.padding(top = 12.dp, bottom = 4.dp)) {
        // The date uses the dateWithFullDay format.
        Text(text = header.date.format(DateTimeFormat.dateWithFullDay), style = MaterialTheme.typography.titleMedium)
        // A day with a lesson added by a teacher is marked as changed.
        if (header.hasLessonAddedByTeacher) {
            Text(
                text = stringResource(Res.string.schedule_changed),
                color = MaterialTheme.colorScheme.tertiary,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

@Composable
private fun BreakItem(item: ScheduleListItem.Break) {
    // A break shows its label followed by the start and end times.
    Text(
        text = "${stringResource(Res.string.lesson_break)} ${item.startTime} – ${item.endTime}",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
        modifier = Modifier.padding(start = 8.dp),
    )
}

@Composable
private fun LessonItem(lesson: Timetable.Item, personType: PersonType, onClick: () -> Unit) {
    // The whole card is clickable and reports the lesson through onClick.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            // The lesson going on now stands out from the others.
            containerColor = if (lesson.isCurrent == true) {
                MaterialTheme.colorScheme.secondaryContainer
            } else {
                MaterialTheme.colorScheme.surfaceContainerLow
            },
        ),
    ) {
        Row(modifier = Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // A missing start or end time shows as empty text rather than "null".
                Text(text = lesson.startTime?.toString().orEmpty(), style = MaterialTheme.typography.titleSmall)
                Text(
                    text = lesson.endTime?.toString().orEmpty(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // lessonType.color paints both this side bar and the type label next to it.
            Box(modifier = Modifier.width(4.dp).height(48.dp).background(Color(lesson.lessonType.color), CircleShape))
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(text = lesson.lessonType.name, color = Color(lesson.lessonType.color), style = MaterialTheme.typography.labelMedium)
                Text(text = lesson.discipline.name, style = MaterialTheme.typography.titleMedium)
                if (lesson.subject.isNotBlank()) Text(text = lesson.subject, style = MaterialTheme.typography.bodyMedium)
                // SecondaryLine skips blank text, so an empty teacher list draws nothing.
                SecondaryLine(lesson.teachers.joinToString { it.name })
                // Null classrooms become an empty list. trim drops the trailing space when
                // groupPart is empty, so "101 " becomes "101".
                SecondaryLine(lesson.classrooms.orEmpty().joinToString { "${it.room.name} ${it.groupPart}".trim() })
                SecondaryLine(lesson.groups.joinToString { it.name })
                if (lesson.addedByTeacher) LessonBadge(stringResource(Res.string.lesson_added_by_teacher), MaterialTheme.colorScheme.tertiary)
                // A student sees the attendance and rating of the lessons that have a statement.
                val statement = lesson.statement
                // The null check lets statement and visited be used as non-null below. Teachers,
                // and students without a visit mark, see no attendance badges.
                if (personType == PersonType.STUDENT && statement?.visited != null) {
                    // A visit shows two badges, visited plus rated or not rated from isRated(). A
                    // missed lesson shows only the error-coloured badge.
                    if (statement.visited) {
                        LessonBadge(stringResource(Res.string.lesson_visited), MaterialTheme.colorScheme.primary)
                        LessonBadge(
                            stringResource(if (lesson.isRated()) Res.string.lesson_rated else Res.string.lesson_not_rated),
                            MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    } else {
                        LessonBadge(stringResource(Res.string.lesson_no_visited), MaterialTheme.colorScheme.error)
                    }
                }
            }
        }
    }
}

@Composable
private fun SecondaryLine(text: String) {
    // Blank text produces no Text at all, so no empty gap is left in the spaced column.
    if (text.isNotBlank()) {
        Text(text = text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
private fun LessonBadge(text: String, color: Color) {
    Text(text = text, color = color, style = MaterialTheme.typography.labelMedium)
}

/**
 * Each prompt depends only on its own field, so if the presenter sets several at once, several
 * dialogs open together.
 */
@Composable
private fun SchedulePrompts(state: State) {
    if (state.showDayPicker) {
        // The initial value is read only when the picker state is first created. The day's
        // midnight UTC in milliseconds matches how the picker stores dates.
        val pickerState = rememberDatePickerState(
            initialSelectedDateMillis = state.selectedDay.atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds(),
        )
        DatePickerDialog(
            onDismissRequest = { state.onEvent(Event.DayPickerDismissed) },
            confirmButton = {
                TextButton(
                    onClick = {
                        // The picker reports the chosen day as midnight UTC.
                        pickerState.selectedDateMillis?.let {
                            // Converting in UTC returns the same day that was picked; the device
                            // zone could shift it by one day. DayPickerDismissed follows whether
                            // or not a day was chosen.
                            state.onEvent(Event.DaySelected(Instant.fromEpochMilliseconds(it).toLocalDateTime(TimeZone.UTC).date))
                        }
                        state.onEvent(Event.DayPickerDismissed)
                    },
                    content = ComposableSingletonsScheduleUi.okButton,
                )
            },
            dismissButton = {
                TextButton(onClick = { state.onEvent(Event.DayPickerDismissed) }, content = ComposableSingletonsScheduleUi.dayPickerCancelButton)
            },
        ) {
            DatePicker(state = pickerState)
        }
    }
    // The prompt carries the lesson that the confirm event sends back.
    state.showStartLessonPrompt?.let { prompt ->
        AlertDialog(
            onDismissRequest = { state.onEvent(Event.StartLessonPromptDismissed) },
            text = ComposableSingletonsScheduleUi.startLessonPromptText,
            confirmButton = {
                TextButton(
                    onClick = { state.onEvent(Event.StartLessonPromptConfirmed(prompt.lesson)) },
                    content = ComposableSingletonsScheduleUi.startLessonActionButton,
                )
            },
            dismissButton = {
                TextButton(onClick = { state.onEvent(Event.StartLessonPromptDismissed) }, content = ComposableSingletonsScheduleUi.startLessonCancelButton)
            },
        )
    }
    // This prompt has the same shape as the start prompt, but it sends Continue events with the
    // prompt's lesson.
    state.showContinueLessonPrompt?.let { prompt ->
        AlertDialog(
            onDismissRequest = { state.onEvent(Event.ContinueLessonPromptDismissed) },
            text = ComposableSingletonsScheduleUi.continueLessonPromptText,
            confirmButton = {
                TextButton(
                    onClick = { state.onEvent(Event.ContinueLessonPromptConfirmed(prompt.lesson)) },
                    content = ComposableSingletonsScheduleUi.continueLessonButton,
                )
            },
            dismissButton = {
                TextButton(onClick = { state.onEvent(Event.ContinueLessonPromptDismissed) }, content = ComposableSingletonsScheduleUi.continueLessonCancelButton)
            },
        )
    }
    // Confirming sends the prompt's statementId rather than a lesson.
    state.showAttendanceStatisticsPrompt?.let { prompt ->
        AlertDialog(
            onDismissRequest = { state.onEvent(Event.AttendanceStatisticsPromptDismissed) },
            title = ComposableSingletonsScheduleUi.attendanceStatisticsPromptTitle,
            text = ComposableSingletonsScheduleUi.attendanceStatisticsPromptMessage,
            confirmButton = {
                TextButton(
                    onClick = { state.onEvent(Event.AttendanceStatisticsPromptConfirmed(prompt.statementId)) },
                    content = ComposableSingletonsScheduleUi.statisticsButton,
                )
            },
            dismissButton = {
                TextButton(onClick = { state.onEvent(Event.AttendanceStatisticsPromptDismissed) }, content = ComposableSingletonsScheduleUi.attendanceStatisticsCancelButton)
            },
        )
    }
    // Only the field's presence matters here. Confirming sends StudentCheckInPromptConfirmed with
    // no data from the prompt.
    if (state.showStudentCheckInPrompt != null) {
        AlertDialog(
            onDismissRequest = { state.onEvent(Event.StudentCheckInPromptDismissed) },
            text = ComposableSingletonsScheduleUi.studentCheckInPromptText,
            confirmButton = {
                TextButton(
                    onClick = { state.onEvent(Event.StudentCheckInPromptConfirmed) },
                    content = ComposableSingletonsScheduleUi.studentCheckInButton,
                )
            },
            dismissButton = {
                TextButton(onClick = { state.onEvent(Event.StudentCheckInPromptDismissed) }, content = ComposableSingletonsScheduleUi.studentCheckInCancelButton)
            },
        )
    }
    // Unlike the other prompts, the message text here is read directly from resources.
    state.showRateLessonPrompt?.let { prompt ->
        AlertDialog(
            onDismissRequest = { state.onEvent(Event.RateLessonPromptDismissed) },
            text = { Text(stringResource(Res.string.rate_lesson_prompt_message)) },
            confirmButton = {
                TextButton(
                    onClick = { state.onEvent(Event.RateLessonPromptConfirmed(prompt.lesson)) },
                    content = ComposableSingletonsScheduleUi.rateLessonButton,
                )
            },
            dismissButton = {
                TextButton(onClick = { state.onEvent(Event.RateLessonPromptDismissed) }, content = ComposableSingletonsScheduleUi.rateLessonCancelButton)
            },
        )
    }
    // Confirming passes the prompt's lesson with EvaluationCompletedPromptConfirmed, and
    // dismissing by either path sends EvaluationCompletedPromptDismissed.
    state.showEvaluationCompletedPrompt?.let { prompt ->
        AlertDialog(
            onDismissRequest = { state.onEvent(Event.EvaluationCompletedPromptDismissed) },
            text = ComposableSingletonsScheduleUi.evaluationCompletedPromptText,
            confirmButton = {
                TextButton(
                    onClick = { state.onEvent(Event.EvaluationCompletedPromptConfirmed(prompt.lesson)) },
                    content = ComposableSingletonsScheduleUi.evaluationCompletedButton,
                )
            },
            dismissButton = {
                TextButton(onClick = { state.onEvent(Event.EvaluationCompletedPromptDismissed) }, content = ComposableSingletonsScheduleUi.evaluationCompletedCancelButton)
            },
        )
    }
}
