/*
 * Drives the schedule screen as a Circuit presenter that keeps retained state for the selected
 * day, the loaded week, the error and one nullable holder per confirmation prompt, and returns it
 * all as one State on each composition. Loading runs in an effect keyed by a counter, so anything
 * that needs a reload increments loadTrigger instead of calling the fetch use cases directly. UI
 * events come back through eventSink, which changes the day or week, opens and closes prompts, and
 * navigates to check-in, rating, attendance and web pages. The top-level Timetable.Item extensions
 * decide which prompt a clicked lesson opens, from its statement flags and the current time.
 */
package ru.jalsadex.campus.screen.schedule

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

import co.touchlab.kermit.Logger

import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter

import kotlin.time.Clock
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.Json

import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.model.PersonType
import ru.jalsadex.campus.data.model.Timetable
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.screen.lessonAttendance.LessonAttendanceScreen
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInScreen
import ru.jalsadex.campus.screen.lessonRating.LessonRatingScreen
import ru.jalsadex.campus.screen.lessonRating.event.LessonRatedEvents
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.AttendanceStatisticsPromptState
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.ContinueLessonPromptState
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.EvaluationCompletedPromptState
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.Event
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.RateLessonPromptState
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.StartLessonPromptState
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.State
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.StudentCheckInPromptState
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.WeeklySchedule
import ru.jalsadex.campus.screen.schedule.usecase.CalculateScheduleFocusDayUseCase
import ru.jalsadex.campus.screen.schedule.usecase.FetchAccessKeyForAddingLessonUseCase
import ru.jalsadex.campus.screen.schedule.usecase.FetchStudentScheduleUseCase
import ru.jalsadex.campus.screen.schedule.usecase.FetchTeacherScheduleUseCase
import ru.jalsadex.campus.screen.studentLessonCheckIn.StudentLessonCheckInScreen
import ru.jalsadex.campus.screen.studentLessonCheckIn.event.LessonCheckedInEvents
import ru.jalsadex.campus.screen.webPage.WebPageScreen
import ru.jalsadex.campus.util.UiMessage
import ru.jalsadex.campus.util.UiMessageManager
import ru.jalsadex.campus.util.getWeekRange

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * navigator is assisted and supplied per screen by SchedulePresenterFactory, while the use cases
 * and store come from the injection graph.
 */
@CircuitInject(ScheduleScreen::class, AppScope::class)
@Inject
class SchedulePresenter(
    @Assisted
    private val navigator: Navigator,
    private val fetchAccessKeyForAddingLesson: FetchAccessKeyForAddingLessonUseCase,
    private val fetchStudentSchedule: FetchStudentScheduleUseCase,
    private val fetchTeacherSchedule: FetchTeacherScheduleUseCase,
    private val userDataStore: UserDataStore,
) : Presenter<ScheduleScreen.State> {
    private val logger = Logger.withTag("SchedulePresenter")

    @Composable
    override fun present(): ScheduleScreen.State {
        // Read once from the store and retained afterwards, so it never changes during this
        // presenter's life; getPersonType throws if the store has no person type, so one must be
        // set before this screen opens.
        val personType = rememberRetained { mutableStateOf(getPersonType()) }
        // Starts at the device's local date; week navigation and the day picker replace it.
        val selectedDay = rememberRetained { mutableStateOf(today()) }

        // Starts true, so rating and check-in events and retry clicks that arrive before the first
        // fetch completes are ignored.
        val isLoading = rememberRetained { mutableStateOf(true) }
        // Null means no error; it is cleared at the start of every fetch and shown alongside any
        // earlier weeklySchedule.
        val error = rememberRetained { mutableStateOf<String?>(null) }
        // Null means nothing is loaded for the current week; week changes reset it so the old week
        // is not shown while the new one loads, and focusDay then falls back to selectedDay.
        val weeklySchedule = rememberRetained { mutableStateOf<WeeklySchedule?>(null) }

        val showDayPicker = rememberRetained { mutableStateOf(false) }
        // Each prompt holder is non-null exactly while its dialog should show: LessonClicked sets
        // one, and the matching Confirmed or Dismissed event sets it back to null.
        val studentCheckInPrompt = rememberRetained { mutableStateOf<StudentCheckInPromptState?>(null) }
        val rateLessonPrompt = rememberRetained { mutableStateOf<RateLessonPromptState?>(null) }
        val evaluationCompletedPrompt = rememberRetained { mutableStateOf<EvaluationCompletedPromptState?>(null) }
        val startLessonPrompt = rememberRetained { mutableStateOf<StartLessonPromptState?>(null) }
        val continueLessonPrompt = rememberRetained { mutableStateOf<ContinueLessonPromptState?>(null) }
        val attendanceStatisticsPrompt =
            rememberRetained { mutableStateOf<AttendanceStatisticsPromptState?>(null) }

        // Retained so pending messages survive recomposition; currentMessage is null until the
        // manager emits, and MessageShown clears a message by its id.
        val uiMessageManager = rememberRetained { UiMessageManager() }
        val currentMessage by uiMessageManager.currentMessage.collectAsState(initial = null)

        // A plain counter used only as the key of the loading effect, so incrementing it requests
        // a reload. The keyed effect also runs each time present enters composition, so the first
        // fetch needs no increment.
        val loadTrigger = remember { mutableIntStateOf(0) }
        // Scope tied to this composition, used for the one-off access-key request so that request
        // is not cancelled when the loading effect restarts.
        val scope = rememberCoroutineScope()

        // Reload the schedule after a lesson has been rated or checked in elsewhere
        LaunchedEffect(Unit) {
            launch {
                LessonRatedEvents.events.collect {
                    // A reload is requested only when none is running; an event that arrives
                    // during a load is dropped, not queued.
                    if (!isLoading.value) {
                        loadTrigger.intValue++
                    }
                }
            }

            launch {
                LessonCheckedInEvents.events.collect {
                    if (!isLoading.value) {
                        loadTrigger.intValue++
                    }
                }
            }
        }

        // Each new loadTrigger value cancels this effect and restarts it. The fetch runs in the
        // effect's own scope, so a reload that is already running is cancelled by a newer one,
        // and only the newest fetch sets weeklySchedule and clears isLoading.
        LaunchedEffect(loadTrigger.intValue) {
            launch {
                isLoading.value = true
                error.value = null

                // Both use cases take the selected day, and the presenter treats the result as
                // covering that day's whole week, which is why DaySelected inside the same week
                // does not reload.
                val result = when (personType.value) {
                    PersonType.STUDENT -> fetchStudentSchedule(selectedDay.value)
                    PersonType.TEACHER -> fetchTeacherSchedule(selectedDay.value)
                }

                result.onFailure {
                    logger.w(it) { "Failed to load schedule" }

                    // A failure keeps any previously loaded weeklySchedule. The error is stored
                    // beside it rather than replacing it, and a null message gets a fixed text.
                    error.value = it.message ?: "Failed to load schedule"
                }.onSuccess {
                    weeklySchedule.value = it
                }

                isLoading.value = false
            }
        }

        // Recomputed only when the selected day or the loaded week changes. The use case reads the
        // clock, but crossing midnight alone does not refresh the value.
        val focusDay = remember(selectedDay.value, weeklySchedule.value) {
            CalculateScheduleFocusDayUseCase(selectedDay.value, weeklySchedule.value)
        }

        // Local function closing over the state holders above; a reference to it is handed out as
        // State.onEvent.
        fun eventSink(event: Event) {
            when (event) {
                Event.RetryLoadClicked -> {
                    // Ignored while a load is running, so repeated taps do not cancel and restart
                    // the fetch.
                    if (!isLoading.value) {
                        loadTrigger.intValue++
                    }
                }

                is Event.MessageShown -> {
                    uiMessageManager.clearMessage(event.messageId)
                }

                Event.WeekClicked -> {
                    showDayPicker.value = true
                }

                Event.PreviousWeekClicked -> {
                    // Jumps to the first day of the previous week rather than the same weekday:
                    // for a week range starting on the 10th, any selected day in it becomes the
                    // 3rd.
                    selectedDay.value = getWeekRange(selectedDay.value).start
                        .minus(1, DateTimeUnit.WEEK)

                    weeklySchedule.value = null
                    // Not guarded by isLoading, because the new week must be fetched; the keyed
                    // effect cancels any fetch still running for the old week.
                    loadTrigger.intValue++
                }

                Event.NextWeekClicked -> {
                    // Mirrors PreviousWeekClicked: with a week range starting on the 10th, the
                    // selection moves to the 17th.
                    selectedDay.value = getWeekRange(selectedDay.value).start
                        .plus(1, DateTimeUnit.WEEK)

                    weeklySchedule.value = null
                    loadTrigger.intValue++
                }

                Event.DayPickerDismissed -> {
                    showDayPicker.value = false
                }

                is Event.DaySelected -> {
                    // Checked against the old selection before it is replaced. A day inside the
                    // same week range only moves the selection, because the loaded week already
                    // covers it, while any other day clears the week and fetches again.
                    val isSameWeek = getWeekRange(selectedDay.value).contains(event.day)

                    selectedDay.value = event.day

                    if (!isSameWeek) {
                        weeklySchedule.value = null
                        loadTrigger.intValue++
                    }
                }

                Event.AddLessonClicked -> {
                    // Runs outside the loading effect. On success the access key goes into the
                    // page address as a query parameter; on failure the error is shown as a
                    // message and the user stays on this screen.
                    scope.launch {
                        fetchAccessKeyForAddingLesson().fold(
                            onSuccess = {
                                navigator.goTo(
                                    WebPageScreen(
                                        url = "https://portal.example/local/addingactivity/?key=$it",
                                    ),
                                )
                            },
                            onFailure = {
                                logger.w(it) { "Failed to fetch access key for adding lesson" }

                                uiMessageManager.emitMessage(
                                    UiMessage.fromThrowable(it),
                                )
                            },
                        )
                    }
                }

                is Event.LessonClicked -> {
                    val lesson = event.lesson
                    val statement = lesson.statement

                    // In each branch only the first matching rule opens a prompt, and a lesson
                    // that matches none of them does nothing.
                    when (personType.value) {
                        PersonType.STUDENT -> {
                            when {
                                // For students, check-in is offered before rating, and an already
                                // rated lesson opens a read-only view; a lesson with no statement
                                // matches none of the three checks.
                                lesson.canCheckIn() -> {
                                    studentCheckInPrompt.value = StudentCheckInPromptState(lesson)
                                }

                                lesson.canBeRated() -> {
                                    rateLessonPrompt.value = RateLessonPromptState(lesson)
                                }

                                lesson.isRated() -> {
                                    evaluationCompletedPrompt.value = EvaluationCompletedPromptState(lesson)
                                }
                            }
                        }

                        PersonType.TEACHER -> {
                            when {
                                lesson.canBeCheckedInByTeacher() -> {
                                    // A lesson without a statement is started fresh and one with a
                                    // statement is continued; both prompts lead to the same
                                    // check-in screen.
                                    when (statement) {
                                        null -> startLessonPrompt.value = StartLessonPromptState(lesson)

                                        else -> {
                                            continueLessonPrompt.value = ContinueLessonPromptState(lesson)
                                        }
                                    }
                                }

                                // Checked only after canBeCheckedInByTeacher fails, so a lesson
                                // that has ended but is still inside its manual check-in window
                                // opens the continue prompt, not statistics.
                                lesson.canViewStatistics() -> {
                                    // checkNotNull holds here because canViewStatistics requires a
                                    // non-null statement.
                                    attendanceStatisticsPrompt.value = AttendanceStatisticsPromptState(
                                        statementId = checkNotNull(statement).id,
                                    )
                                }
                            }
                        }
                    }
                }

                Event.StudentCheckInPromptConfirmed -> {
                    // Each Confirmed handler clears its retained prompt before navigating,
                    // otherwise the dialog would still be showing when the user comes back.
                    studentCheckInPrompt.value = null

                    navigator.goTo(StudentLessonCheckInScreen)
                }

                Event.StudentCheckInPromptDismissed -> {
                    studentCheckInPrompt.value = null
                }

                is Event.RateLessonPromptConfirmed -> {
                    rateLessonPrompt.value = null

                    // The statement id becomes the document id and the lesson is passed as a JSON
                    // string of Timetable.Item. checkNotNull throws if the lesson has no
                    // statement, which any lesson that passed canBeRated has.
                    navigator.goTo(
                        LessonRatingScreen(
                            documentId = checkNotNull(event.lesson.statement).id,
                            lesson = Json.Default.encodeToString(
                                serializer = Timetable.Item.serializer(),
                                value = event.lesson,
                            ),
                            isReadOnly = false,
                        ),
                    )
                }

                Event.RateLessonPromptDismissed -> {
                    rateLessonPrompt.value = null
                }

                is Event.EvaluationCompletedPromptConfirmed -> {
                    evaluationCompletedPrompt.value = null

                    // Opens the same rating screen read-only for a lesson whose rating is already
                    // recorded; isRated needs a statement, so checkNotNull holds for lessons that
                    // passed it.
                    navigator.goTo(
                        LessonRatingScreen(
                            documentId = checkNotNull(event.lesson.statement).id,
                            lesson = Json.Default.encodeToString(
                                serializer = Timetable.Item.serializer(),
                                value = event.lesson,
                            ),
                            isReadOnly = true,
                        ),
                    )
                }

                Event.EvaluationCompletedPromptDismissed -> {
                    evaluationCompletedPrompt.value = null
                }

                is Event.StartLessonPromptConfirmed -> {
                    startLessonPrompt.value = null

                    // StartLessonPromptConfirmed and ContinueLessonPromptConfirmed navigate
                    // identically, each with the serialized lesson.
                    navigator.goTo(
                        LessonCheckInScreen(
                            lesson = Json.Default.encodeToString(
                                serializer = Timetable.Item.serializer(),
                                value = event.lesson,
                            ),
                        ),
                    )
                }

                Event.StartLessonPromptDismissed -> {
                    startLessonPrompt.value = null
                }

                is Event.ContinueLessonPromptConfirmed -> {
                    continueLessonPrompt.value = null

                    navigator.goTo(
                        LessonCheckInScreen(
                            lesson = Json.Default.encodeToString(
                                serializer = Timetable.Item.serializer(),
                                value = event.lesson,
                            ),
                        ),
                    )
                }

                Event.ContinueLessonPromptDismissed -> {
                    continueLessonPrompt.value = null
                }

                is Event.AttendanceStatisticsPromptConfirmed -> {
                    attendanceStatisticsPrompt.value = null

                    navigator.goTo(
                        LessonAttendanceScreen(
                            event.statementId,
                            false,
                        ),
                    )
                }

                Event.AttendanceStatisticsPromptDismissed -> {
                    attendanceStatisticsPrompt.value = null
                }
            }
        }

        // Built fresh on each composition from the current holder values; a non-null prompt value
        // is what tells the UI to show that dialog.
        return State(
            personType = personType.value,
            selectedDay = selectedDay.value,
            focusDay = focusDay,
            isLoading = isLoading.value,
            error = error.value,
            message = currentMessage,
            weeklySchedule = weeklySchedule.value,
            showDayPicker = showDayPicker.value,
            showStudentCheckInPrompt = studentCheckInPrompt.value,
            showRateLessonPrompt = rateLessonPrompt.value,
            showEvaluationCompletedPrompt = evaluationCompletedPrompt.value,
            showStartLessonPrompt = startLessonPrompt.value,
            showContinueLessonPrompt = continueLessonPrompt.value,
            showAttendanceStatisticsPrompt = attendanceStatisticsPrompt.value,
            onEvent = ::eventSink,
        )
    }

    /**
     * Throws IllegalStateException when the store has no person type; it is called only when
     * personType is first retained.
     */
    private fun getPersonType(): PersonType {
        return checkNotNull(userDataStore.personType)
    }
}

/**
 * Calendar date of the current instant in the device's current default time zone.
 */
internal fun today() = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date

/**
 * True only when a statement exists, it is not marked visited, and its check-in period is open; a
 * null statement makes both comparisons false.
 */
internal fun Timetable.Item.canCheckIn(): Boolean {
  return this.statement?.visited == false &&
      (this.statement?.isCheckInPeriod == true)
}

/**
 * Needs a visited statement with a rating of 0 whose rate period is open and not expired. Any null
 * along the way gives false, because each check compares against a concrete value.
 */
internal fun Timetable.Item.canBeRated(): Boolean {
  return this.statement?.visited == true &&
      this.statement?.rated == 0 &&
      (this.statement?.isRatePeriod == true) &&
      (this.statement?.ratePeriodExpired == false)
}

/**
 * A positive rating counts as rated; a null statement or a null rating gives false, and 0 is the
 * value canBeRated requires.
 */
internal fun Timetable.Item.isRated(): Boolean = this.statement?.rated?.let { it > 0 } == true

/**
 * && binds tighter than ||, so there are two cases: no statement and the lesson has not ended yet,
 * or a statement and manualCheckInExpiredDate is still ahead. For example, a lesson that ended
 * five minutes ago still qualifies while its statement's deadline is later than now.
 */
internal fun Timetable.Item.canBeCheckedInByTeacher(): Boolean {
  val now = Clock.System.now()
  return statement == null && now < endDateTime ||
      statement != null && now < manualCheckInExpiredDate
}

/**
 * True once the lesson's end time is reached and a statement exists; a lesson without a statement
 * never qualifies.
 */
internal fun Timetable.Item.canViewStatistics(): Boolean {
  val now = Clock.System.now()
  return statement != null && now >= endDateTime
}
