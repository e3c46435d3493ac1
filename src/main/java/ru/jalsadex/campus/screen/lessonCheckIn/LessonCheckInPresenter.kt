/*
 * Drives the teacher's lesson check-in screen. A first effect checks that the user is on
 * university territory, obtains an attendance document, loads its students and picks one of three
 * check-in phases from the lesson's two deadlines. Once a Loaded state exists, a second effect
 * keyed on its document id runs three loops that rotate the QR code, refresh the student list and
 * move between phases. All of these write the same retained state, and each state's callback sends
 * events through handleEvent.
 */
package ru.jalsadex.campus.screen.lessonCheckIn

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue

import co.touchlab.kermit.Logger

import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter

import kotlin.time.Clock
import kotlin.time.Duration.Companion.seconds
import kotlin.uuid.Uuid

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.model.Timetable
import ru.jalsadex.campus.screen.lessonAttendance.LessonAttendanceScreen
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInScreen.CheckInState
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInScreen.Event
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInScreen.State
import ru.jalsadex.campus.screen.lessonCheckIn.usecase.CreateAttendanceDocumentUseCase
import ru.jalsadex.campus.screen.lessonCheckIn.usecase.FetchStudentsOnPayrollUseCase
import ru.jalsadex.campus.screen.lessonCheckIn.usecase.IsUserOnUniversityTerritoryUseCase

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(LessonCheckInScreen::class, AppScope::class)
@Inject
class LessonCheckInPresenter(
    @Assisted screen: LessonCheckInScreen,
    @Assisted private val navigator: Navigator,
    private val createAttendanceDocument: CreateAttendanceDocumentUseCase,
    val fetchStudentsOnPayroll: FetchStudentsOnPayrollUseCase,
    private val isUserOnUniversityTerritory: IsUserOnUniversityTerritoryUseCase,
) : Presenter<State> {

    private val logger = Logger.withTag("LessonCheckInPresenter")

    /**
     * Decoded once, when the presenter is built; if the screen's string does not decode into a
     * Timetable.Item, construction throws.
     */
    private val lesson: Timetable.Item = Json.decodeFromString<Timetable.Item>(screen.lesson)

    @Composable
    override fun present(): State {
        // State, document id and QR token use rememberRetained, so they survive recreation, while
        // loadTrigger below uses plain remember and goes back to 0.
        var state by rememberRetained { mutableStateOf<State>(State.Loading) }
        var documentId by rememberRetained { mutableStateOf<String?>(null) }
        // Written each time a new token is made; URLs are built from this value right after it is
        // written.
        var qrCodeUuid by rememberRetained { mutableStateOf<String?>(null) }
        // Only its changes matter: the retry callbacks increment it, which restarts the first
        // LaunchedEffect.
        var loadTrigger by remember { mutableIntStateOf(0) }
        // This scope is not used anywhere in the code shown; all work runs inside the
        // LaunchedEffect coroutines.
        val scope = rememberCoroutineScope()

        // Runs on first composition and again each time loadTrigger changes. Retry increments it,
        // so every retry repeats the location check and the student fetch, and the document
        // creation until a document was made.
        LaunchedEffect(loadTrigger) {
            // Moving to Loading also makes the second effect's key null, which cancels any running
            // background loops until a new Loaded state appears.
            state = State.Loading

            // Check location access
            val hasLocationAccess = isUserOnUniversityTerritory().getOrElse { e ->
                logger.e("Failed to check location", e)
                // Error and NoLocationAccess callbacks pass no documentId, so ManualCheckIn and
                // ViewStatistics events from these states do nothing.
                state = State.Error(e.message ?: "Failed to check location") { event ->
                    handleEvent(event, loadTrigger = { loadTrigger++ })
                }
                return@LaunchedEffect
            }

            // A successful check that returns false stops loading here, before any document is
            // created.
            if (!hasLocationAccess) {
                state = State.NoLocationAccess { event ->
                    handleEvent(event, loadTrigger = { loadTrigger++ })
                }
                return@LaunchedEffect
            }

            // Create attendance document, unless one was made before the screen was recreated
            val docId = documentId ?: createAttendanceDocument(lesson).getOrElse { e ->
                logger.e("Failed to create attendance document", e)
                state = State.Error(e.message ?: "Failed to create attendance document") { event ->
                    handleEvent(event, loadTrigger = { loadTrigger++ })
                }
                return@LaunchedEffect
            }

            // The id is kept even if the student fetch below fails, so a retry reuses this
            // document instead of creating another.
            documentId = docId

            // Fetch students
            val students = fetchStudentsOnPayroll(docId).getOrElse { e ->
                logger.e("Failed to fetch students", e)
                state = State.Error(e.message ?: "Failed to fetch students") { event ->
                    handleEvent(event, loadTrigger = { loadTrigger++ })
                }
                return@LaunchedEffect
            }.students

            // Calculate check-in state
            val currentTime = Clock.System.now()
            // A token is made even when the QR branch is not taken; it changes on every load and
            // refresh, so each QR URL is short-lived.
            qrCodeUuid = Uuid.random().toString()
            // Deadlines are checked in order. For example, if checkInExpiredDate is 90 s away, the
            // first branch gives a 90000 ms countdown. If that time has passed but
            // manualCheckInExpiredDate is 30 s away, the second branch gives 30000 ms.
            val checkInState = when {
                // Automatic check-in available
                currentTime < lesson.checkInExpiredDate -> {
                    val url = "https://campus.example/univerprof/hs/campus/attendance/$docId/$qrCodeUuid"
                    val timeRemaining = lesson.checkInExpiredDate - currentTime
                    CheckInState.CheckInAvailable(
                        qrCodeContent = url,
                        countDownTimeMillis = timeRemaining.inWholeMilliseconds
                    )
                }
                // Only manual check-in available
                currentTime < lesson.manualCheckInExpiredDate -> {
                    val timeRemaining = lesson.manualCheckInExpiredDate - currentTime
                    CheckInState.OnlyManualCheckInAvailable(
                        countDownTimeMillis = timeRemaining.inWholeMilliseconds
                    )
                }
                // All check-in finished
                else -> {
                    CheckInState.CheckInFinished
                }
            }

            // This callback gets only documentId and no retry callback, so RetryClicked in the
            // Loaded state does nothing.
            state = State.Loaded(
                lesson = lesson,
                students = students,
                checkInState = checkInState,
                documentId = docId,
            ) { event ->
                handleEvent(event, documentId = docId)
            }
        }

        // Background tasks for QR code refresh, student fetch, and periodic updates; keyed on the
        // loaded document, not on every state, so a state change does not restart them
        LaunchedEffect((state as? State.Loaded)?.documentId) {
            // This read happens once, when the effect starts; the loops below read state again on
            // every tick, so they do not overwrite newer changes with this snapshot.
            val currentState = state
            if (currentState is State.Loaded) {
                val docId = currentState.documentId

                // QR code refresh task (every 5 seconds)
                launch {
                    while (isActive) {
                        delay(5.seconds)
                        val currentTime = Clock.System.now()
                        // After the automatic deadline this loop keeps running but changes
                        // nothing; the one-second loop below handles the switch of phase.
                        if (currentTime < lesson.checkInExpiredDate) {
                            qrCodeUuid = Uuid.random().toString()
                            val url = "https://campus.example/univerprof/hs/campus/attendance/$docId/$qrCodeUuid"
                            val timeRemaining = lesson.checkInExpiredDate - currentTime
                            // Only a Loaded state is copied. If state has become something else in
                            // the meantime, it is written back unchanged.
                            state = (state as? State.Loaded)?.copy(
                                checkInState = CheckInState.CheckInAvailable(
                                    qrCodeContent = url,
                                    countDownTimeMillis = timeRemaining.inWholeMilliseconds
                                )
                            ) ?: state
                        }
                    }
                }

                // Student list fetch task (every 10 seconds)
                launch {
                    while (isActive) {
                        delay(10.seconds)
                        // A failed poll is only logged; the student list that was last loaded
                        // stays on screen.
                        fetchStudentsOnPayroll(docId)
                            .onSuccess { payroll ->
                                state = (state as? State.Loaded)?.copy(students = payroll.students) ?: state
                            }
                            .onFailure { e ->
                                logger.e("Failed to fetch students", e)
                            }
                    }
                }

                // Check-in state update task (every second)
                launch {
                    while (isActive) {
                        delay(1.seconds)
                        val currentTime = Clock.System.now()
                        // The loop skips ticks while the state is not Loaded instead of ending, so
                        // it picks up again once a Loaded state exists.
                        val currentLoadedState = state as? State.Loaded ?: continue

                        // Each branch fires only when the phase differs from the current one, so a
                        // countdown value is recomputed only when the phase changes or the QR
                        // refresh runs, not on every second.
                        when {
                            // Switch to automatic check-in
                            currentTime < lesson.checkInExpiredDate && currentLoadedState.checkInState !is CheckInState.CheckInAvailable -> {
                                qrCodeUuid = Uuid.random().toString()
                                val url = "https://campus.example/univerprof/hs/campus/attendance/$docId/$qrCodeUuid"
                                val timeRemaining = lesson.checkInExpiredDate - currentTime
                                state = currentLoadedState.copy(
                                    checkInState = CheckInState.CheckInAvailable(
                                        qrCodeContent = url,
                                        countDownTimeMillis = timeRemaining.inWholeMilliseconds
                                    )
                                )
                            }
                            // Switch to only manual check-in
                            currentTime >= lesson.checkInExpiredDate && currentTime < lesson.manualCheckInExpiredDate && currentLoadedState.checkInState !is CheckInState.OnlyManualCheckInAvailable -> {
                                val timeRemaining = lesson.manualCheckInExpiredDate - currentTime
                                state = currentLoadedState.copy(
                                    checkInState = CheckInState.OnlyManualCheckInAvailable(
                                        countDownTimeMillis = timeRemaining.inWholeMilliseconds
                                    )
                                )
                            }
                            // Finish all check-ins
                            currentTime >= lesson.manualCheckInExpiredDate && currentLoadedState.checkInState !is CheckInState.CheckInFinished -> {
                                // Once both deadlines have passed, CheckInFinished is set once and
                                // later ticks match no branch.
                                state = currentLoadedState.copy(
                                    checkInState = CheckInState.CheckInFinished
                                )
                            }
                        }
                    }
                }
            }
        }

        return state
    }

    /**
     * Each state builds its callback with its own arguments: a null loadTrigger turns Retry into a
     * no-op, and a null documentId makes both attendance actions no-ops.
     */
    private fun handleEvent(
        event: Event,
        loadTrigger: (() -> Unit)? = null,
        documentId: String? = null,
    ) {
        when (event) {
            Event.BackClicked -> navigator.pop()
            Event.RetryClicked -> loadTrigger?.invoke()
            Event.ManualCheckInClicked -> {
                // Opens the attendance list for this document in editable form, for marking
                // students by hand; statistics below open the same screen read-only.
                documentId?.let { navigator.goTo(LessonAttendanceScreen(it, isEditable = true)) }
            }
            Event.ViewStatisticsClicked -> {
                documentId?.let { navigator.goTo(LessonAttendanceScreen(it, isEditable = false)) }
            }
        }
    }
}
