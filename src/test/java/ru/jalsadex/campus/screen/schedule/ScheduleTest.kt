/*
 * Tests the schedule presenter's lesson prompts for students and teachers, the screens its
 * confirmed prompts open, week paging when answers arrive out of order, and the two focus use
 * cases. `schedule` builds a presenter for a signed-in person type on a fake client, whose default
 * handler answers 404 so that only the clicked lesson decides the prompt. `promptFor` clicks a
 * lesson, names whichever prompt fields became non-null, then dismisses every prompt so the next
 * click starts clean. Lessons are built with deadlines offset from the current instant and dated
 * today unless a test sets otherwise.
 */
package ru.jalsadex.campus.screen.schedule

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import io.ktor.client.engine.mock.MockRequestHandleScope
import io.ktor.client.engine.mock.respondError
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.http.HttpStatusCode
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.plus
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.data.api.EosApi
import ru.jalsadex.campus.data.api.TimetableApi
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.Discipline
import ru.jalsadex.campus.data.model.PersonType
import ru.jalsadex.campus.data.model.Timetable
import ru.jalsadex.campus.screen.PresenterHost
import ru.jalsadex.campus.screen.RecordingNavigator
import ru.jalsadex.campus.screen.signedIn
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInScreen
import ru.jalsadex.campus.screen.lessonRating.LessonRatingScreen
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.DailySchedule
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.Event
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.WeeklySchedule
import ru.jalsadex.campus.screen.schedule.usecase.CalculateScheduleFocusDayUseCase
import ru.jalsadex.campus.screen.schedule.usecase.CalculateScheduleFocusIndexUseCase
import ru.jalsadex.campus.screen.schedule.usecase.FetchAccessKeyForAddingLessonUseCase
import ru.jalsadex.campus.screen.schedule.usecase.FetchStudentScheduleUseCase
import ru.jalsadex.campus.screen.schedule.usecase.FetchTeacherScheduleUseCase
import ru.jalsadex.campus.screen.studentLessonCheckIn.StudentLessonCheckInScreen
import ru.jalsadex.campus.testing.TestApp
import ru.jalsadex.campus.testing.respondJson
import ru.jalsadex.campus.util.DateTimeFormat
import ru.jalsadex.campus.util.getWeekRange

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Read once per test instance, so every lesson and week range in a test uses the same date.
     */
    private val today = today()

    private fun lesson(
        statement: Timetable.Statement? = null,
        endsIn: Duration = 1.hours,
        manualCheckInEndsIn: Duration = endsIn,
        date: LocalDate = today,
        start: LocalTime? = null,
        end: LocalTime? = null,
    ): Timetable.Item {
        // Deadlines are offsets from this instant. checkInExpiredDate is this instant itself, so
        // the QR window has already ended whenever the presenter compares it with the clock.
        val now = Clock.System.now()
        return Timetable.Item(
            groups = emptyList(), startTime = start, endTime = end,
            lessonType = Timetable.LessonType(Timetable.LessonTypeId("lt", "t"), "Лекция", 0xFF2196F3.toInt()), subject = "",
            discipline = Discipline("d1", "Физика"), teachers = emptyList(), classrooms = null, statement = statement,
            academicYear = null, controlPeriodId = null, addedByTeacher = false, timeSlot = 1, order = 1,
            ratePeriodExpiredTime = null, date = date, checkInExpiredDate = now,
            manualCheckInExpiredDate = now + manualCheckInEndsIn, endDateTime = now + endsIn,
        )
    }

    /**
     * Passed positionally to Statement as id s1, rating, visited, check-in open, rate period open,
     * expired. A rating of 0 is treated as not rated yet, as the student test shows.
     */
    private fun statement(visited: Boolean, checkIn: Boolean = false, rated: Int = 0, ratePeriod: Boolean = true, expired: Boolean = false) =
        Timetable.Statement("s1", rated, visited, checkIn, ratePeriod, expired)

    private fun schedule(
        type: PersonType,
        navigator: RecordingNavigator,
        // By default the week itself does not load: the prompts depend on the clicked lesson alone.
        handler: suspend MockRequestHandleScope.(HttpRequestData) -> HttpResponseData = { respondError(HttpStatusCode.NotFound) },
    ): PresenterHost<ScheduleScreen.State> {
        val store = signedIn(type)
        // Built without a token store; every request goes to `handler`.
        val client = TestApp.httpClient(handler = handler)
        val universityApi = UniversityApi(client)
        val timetableApi = TimetableApi(client)
        val presenter = SchedulePresenter(
            navigator, FetchAccessKeyForAddingLessonUseCase(EosApi(client), universityApi, store),
            FetchStudentScheduleUseCase(store, timetableApi, universityApi), FetchTeacherScheduleUseCase(timetableApi, store), store,
        )
        return PresenterHost(rule) { presenter.present() }
    }

    /** The prompt a click on [lesson] opens, by name, or "none"; the prompt is dismissed again. */
    private fun PresenterHost<ScheduleScreen.State>.promptFor(lesson: Timetable.Item): String {
        state.onEvent(Event.LessonClicked(lesson))
        rule.waitForIdle()
        // Collects the names of the prompt fields that are non-null after the click.
        val prompts = with(state) {
            listOf(
                "check-in" to showStudentCheckInPrompt, "rate" to showRateLessonPrompt, "rated" to showEvaluationCompletedPrompt,
                "start" to showStartLessonPrompt, "continue" to showContinueLessonPrompt, "statistics" to showAttendanceStatisticsPrompt,
            ).filter { it.second != null }.map { it.first }
        }
        // All six dismiss events are sent whether or not their prompt is shown.
        listOf(
            Event.StudentCheckInPromptDismissed, Event.RateLessonPromptDismissed, Event.EvaluationCompletedPromptDismissed,
            Event.StartLessonPromptDismissed, Event.ContinueLessonPromptDismissed, Event.AttendanceStatisticsPromptDismissed,
        ).forEach(state.onEvent)
        rule.waitForIdle()
        // One prompt gives its name and none gives "none"; several give the list text, so the
        // failing assertion shows them all.
        return prompts.singleOrNull() ?: if (prompts.isEmpty()) "none" else prompts.toString()
    }

    @Test
    fun aStudentIsOfferedCheckInThenRatingThenTheCompletedRating() {
        val navigator = RecordingNavigator(ScheduleScreen)
        val host = schedule(PersonType.STUDENT, navigator)
        // Without visit or open check-in there is no prompt. Open check-in offers check-in, a
        // visit offers rating, an expired statement offers nothing, a rating above 0 shows the
        // completed rating, and no statement shows nothing.
        assertEquals("none", host.promptFor(lesson(statement(visited = false))))
        assertEquals("check-in", host.promptFor(lesson(statement(visited = false, checkIn = true))))
        assertEquals("rate", host.promptFor(lesson(statement(visited = true))))
        assertEquals("none", host.promptFor(lesson(statement(visited = true, expired = true))))
        assertEquals("rated", host.promptFor(lesson(statement(visited = true, rated = 4))))
        assertEquals("none", host.promptFor(lesson(null)))

        val rated = lesson(statement(visited = true, rated = 4))
        // Confirm events are sent directly, without a click; the order of `goTos` follows the
        // order in which they are sent.
        host.state.onEvent(Event.RateLessonPromptConfirmed(lesson(statement(visited = true))))
        host.state.onEvent(Event.EvaluationCompletedPromptConfirmed(rated))
        host.state.onEvent(Event.StudentCheckInPromptConfirmed)
        // The first two screens opened are rating screens, both for statement s1.
        val (rate, view) = navigator.goTos.take(2).map { it as LessonRatingScreen }
        assertEquals(listOf("s1", "s1"), listOf(rate.documentId, view.documentId))
        // Rating a lesson opens an editable screen; viewing a completed rating opens a read-only
        // one.
        assertEquals(listOf(false, true), listOf(rate.isReadOnly, view.isReadOnly))
        // The view screen carries the rated lesson itself, serialized as JSON.
        assertEquals(rated, Json.decodeFromString(Timetable.Item.serializer(), view.lesson))
        assertEquals(StudentLessonCheckInScreen, navigator.goTos[2])
    }

    @Test
    fun aTeacherStartsOrContinuesUntilTheDeadlineThenSeesStatistics() {
        val navigator = RecordingNavigator(ScheduleScreen)
        val host = schedule(PersonType.TEACHER, navigator)
        val notStarted = lesson(null)
        // No statement before the end offers start, and after the end offers nothing. With a
        // statement, a still-open manual window offers continue, and once both deadlines have
        // passed it offers statistics.
        assertEquals("start", host.promptFor(notStarted))
        assertEquals("none", host.promptFor(lesson(null, endsIn = -1.hours)))
        assertEquals("continue", host.promptFor(lesson(statement(visited = false), endsIn = -1.hours, manualCheckInEndsIn = 1.hours)))
        assertEquals("statistics", host.promptFor(lesson(statement(visited = false), endsIn = -1.hours, manualCheckInEndsIn = -1.hours)))

        host.state.onEvent(Event.StartLessonPromptConfirmed(notStarted))
        // Starting a lesson opens exactly one screen, the check-in screen, carrying the clicked
        // lesson as JSON.
        val checkIn = navigator.goTos.single() as LessonCheckInScreen
        assertEquals(notStarted, Json.decodeFromString(Timetable.Item.serializer(), checkIn.lesson))
    }

    @Test
    fun pagingOnAgainBeforeAWeekArrivesShowsOnlyTheLastWeekPaged() {
        // Counts week requests. The first is the initial load; the second, from the first paging,
        // is held back.
        val requests = AtomicInteger()
        val host = schedule(PersonType.TEACHER, RecordingNavigator(ScheduleScreen)) { request ->
            val day = LocalDate.parse(request.url.encodedPath.substringAfterLast('/'), DateTimeFormat.yyyyMMdd)
            // The first week paged to answers last
            if (requests.incrementAndGet() == 2) delay(1_000)
            // Each answer holds one day equal to the requested date, so the keys of the loaded
            // week show which request's answer was kept.
            respondJson("""[{"date":"$day","order":1,"items":[]}]""")
        }
        host.await { !it.isLoading }
        // The first paging sends request 2, which is delayed 1 s; the second paging sends request
        // 3, which answers at once.
        host.state.onEvent(Event.NextWeekClicked)
        rule.waitForIdle()
        host.state.onEvent(Event.NextWeekClicked)
        rule.waitForIdle()
        // Real time, longer than the handler's 1 s delay, so the delayed answer for the skipped
        // week has arrived before the check.
        Thread.sleep(1_500)
        val week = host.await { !it.isLoading }.weeklySchedule as WeeklySchedule.Content
        // Only the date two weeks after this week's start remains, so the late answer for the week
        // in between was not shown.
        assertEquals(setOf(getWeekRange(today).start.plus(DatePeriod(days = 14))), week.scheduleByDate.keys)
    }

    @Test
    fun theFocusMovesToTodayOrTheNearestDayWithLessonsOnlyInTodaysWeek() {
        val nextWeek = today.plus(DatePeriod(days = 7))
        fun content(vararg days: LocalDate) =
            WeeklySchedule.Content(days.associateWith { DailySchedule.Lessons(listOf(lesson(date = it))) })
        val week = getWeekRange(today)
        val later = week.filter { it > today }
        val earlier = week.filter { it < today }

        // When today has lessons, the focus stays on today.
        assertEquals(today, CalculateScheduleFocusDayUseCase(week.first(), content(today, *later.toTypedArray())))
        // When today has none, the first later day with lessons is chosen. This check is skipped
        // when today is the last day of its week.
        later.firstOrNull()?.let { assertEquals(it, CalculateScheduleFocusDayUseCase(week.first(), content(*week.filter { d -> d != today }.toTypedArray()))) }
        // When only earlier days have lessons, the last of them is chosen. This check is skipped
        // when today is the first day of its week.
        earlier.lastOrNull()?.let { assertEquals(it, CalculateScheduleFocusDayUseCase(today, content(*earlier.toTypedArray()))) }
        // Another week, or a week not loaded yet, keeps the chosen day.
        assertEquals(nextWeek, CalculateScheduleFocusDayUseCase(nextWeek, content(today)))
        // With no week content, the chosen day is returned unchanged.
        assertEquals(today, CalculateScheduleFocusDayUseCase(today, null))
    }

    @Test
    fun theFocusIndexIsTheLessonGoingOnOrTheNextDaysFirstLesson() {
        val tomorrow = today.plus(DatePeriod(days = 1))
        // Ends on the last nanosecond of the day, so it is still going on whenever the test runs.
        val allDay = lesson(start = LocalTime(0, 0), end = LocalTime(23, 59, 59, 999_999_999))
        // Ends one nanosecond after midnight, so it is already over.
        val over = lesson(start = LocalTime(0, 0), end = LocalTime(0, 0, 0, 1))
        val tomorrows = lesson(date = tomorrow, start = LocalTime(9, 0), end = LocalTime(10, 30))
        fun items(vararg lessons: Timetable.Item) = scheduleListItems(
            WeeklySchedule.Content(lessons.groupBy { it.date }.mapValues { DailySchedule.Lessons(it.value) }),
        )

        // Header, lesson that is over, break, lesson going on now; header, tomorrow's lesson.
        val day = items(over, allDay.copy(startTime = LocalTime(0, 0, 1)), tomorrows)
        // Today the focus is index 3, the lesson going on; for tomorrow it is index 5, tomorrow's
        // lesson.
        assertEquals(3, CalculateScheduleFocusIndexUseCase(day, today))
        assertEquals(5, CalculateScheduleFocusIndexUseCase(day, tomorrow))
        // The list is header, `over`, header, tomorrow's lesson. Nothing is going on today, so the
        // focus falls on the next day's first lesson at index 3.
        assertEquals(3, CalculateScheduleFocusIndexUseCase(items(over, tomorrows), today))
        // An empty list has no index to focus, so the result is -1.
        assertEquals(-1, CalculateScheduleFocusIndexUseCase(emptyList(), today))
    }
}
