/*
 * Tests the teacher's lesson check-in presenter under Robolectric with a Compose test rule. A fake
 * HTTP client routes each request by the last segment of its path. It answers the territory check,
 * document creation, student-list requests and attendance changes, and records their bodies in the
 * shared lists. `present` builds one teacher presenter per lesson JSON, plus a student check-in
 * presenter on the same API and navigator, and waits until every teacher state is Loaded. Lesson
 * deadlines are offsets from the current clock, so each lesson's check-in state follows from how
 * far its QR and manual windows lie from now.
 */
package ru.jalsadex.campus.screen.lessonCheckIn

import android.app.Application
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createComposeRule
import io.ktor.http.content.TextContent
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.Discipline
import ru.jalsadex.campus.data.model.Group
import ru.jalsadex.campus.data.model.PersonType
import ru.jalsadex.campus.data.model.Timetable
import ru.jalsadex.campus.screen.lessonAttendance.LessonAttendanceScreen
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInScreen.CheckInState
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInScreen.Event
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInScreen.State
import ru.jalsadex.campus.screen.lessonCheckIn.usecase.CreateAttendanceDocumentUseCase
import ru.jalsadex.campus.screen.lessonCheckIn.usecase.FetchStudentsOnPayrollUseCase
import ru.jalsadex.campus.screen.lessonCheckIn.usecase.IsUserOnUniversityTerritoryUseCase
import ru.jalsadex.campus.screen.studentLessonCheckIn.StudentLessonCheckInPresenter
import ru.jalsadex.campus.screen.studentLessonCheckIn.StudentLessonCheckInScreen
import ru.jalsadex.campus.screen.studentLessonCheckIn.usecase.SubmitAttendanceStatusUseCase
import ru.jalsadex.campus.screen.studentLessonCheckIn.usecase.IsUserOnUniversityTerritoryUseCase as StudentTerritoryUseCase
import ru.jalsadex.campus.screen.Recreation
import ru.jalsadex.campus.screen.RecordingNavigator
import ru.jalsadex.campus.screen.signedIn
import ru.jalsadex.campus.testing.TestApp
import ru.jalsadex.campus.testing.respondJson
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LessonCheckInPresenterTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Shared by the student presenter and every teacher presenter, so `goTos` lists the screens
     * any of them opened, in the order they were opened.
     */
    private val navigator = RecordingNavigator(LessonCheckInScreen(""))
    /** The document of each student-list request, in order. */
    private val payrollRequests = mutableListOf<String>()
    /**
     * Each Change_attendance request body as a JSON object. Tests read its DocumentID and uid
     * fields.
     */
    private val attendanceChanges = mutableListOf<JsonObject>()
    /**
     * One "DOC-<slot>" entry per Create_attendance_document request. The recreation test uses it
     * to show that a document is created only once.
     */
    private val documentsCreated = mutableListOf<String>()
    /**
     * Wraps only the teacher presenters' composition, so `recreate` leaves the student presenter
     * outside it alone.
     */
    private val recreation = Recreation(rule)
    /**
     * One slot per lesson, rewritten by its teacher presenter on each composition. A slot is null
     * until that lesson is first presented, or after the recreation test clears it.
     */
    private lateinit var states: Array<State?>
    /**
     * Latest state of the student presenter, used to send a scanned QR code as a student would.
     */
    private lateinit var student: StudentLessonCheckInScreen.State

    /** A lesson in time slot [slot] whose QR window ends [qr] from now and manual window [manual] from now. */
    private fun lesson(slot: Int, qr: Duration, manual: Duration): String {
        // Both deadlines are offsets from this single instant. For example, qr = 10 min and manual
        // = 20 min give checkInExpiredDate now+10 min and manualCheckInExpiredDate now+20 min, and
        // endDateTime equals the manual deadline.
        val now = Clock.System.now()
        // The lesson is passed as a JSON string because LessonCheckInScreen takes it that way. The
        // slot is also read back by the create handler from the request's lesson.time_slot, so
        // slot 2 yields document DOC-2.
        return Json.encodeToString(
            Timetable.Item.serializer(),
            Timetable.Item(
                groups = listOf(Group(Group.GroupId("G-1", 1), "ИВТ-21")), startTime = null, endTime = null,
                lessonType = Timetable.LessonType(Timetable.LessonTypeId("LT-1", "ВидыЗанятий"), "Лекция", 0),
                subject = "Физика", discipline = Discipline("D-1", "Физика"),
                teachers = listOf(Timetable.Teacher("T-1", "Сидоров Пётр Ильич")), classrooms = emptyList(), statement = null,
                academicYear = null, controlPeriodId = null, addedByTeacher = false, timeSlot = slot, order = slot,
                ratePeriodExpiredTime = null, date = LocalDate(2025, 3, 5),
                checkInExpiredDate = now + qr, manualCheckInExpiredDate = now + manual, endDateTime = now + manual,
            ),
        )
    }

    /** Presents a student's check-in and one teacher check-in per lesson, each answered with document DOC-<time slot>. */
    private fun present(vararg lessons: String) {
        // One teacher's store backs the territory check of every teacher presenter and both
        // student use cases.
        val userDataStore = signedIn(PersonType.TEACHER)
        // Any path not listed fails the request with `error`, so an unexpected call shows up as a
        // failure rather than being answered.
        val client = TestApp.httpClient { request ->
            val body = (request.body as? TextContent)?.text.orEmpty()
            when (request.url.encodedPath.substringAfterLast('/')) {
                "get_located_territory" -> respondJson("""{"Located_territory":true}""")
                "Create_attendance_document" -> {
                    // `slot` is a JSON element, and its text goes into the id; a numeric time_slot
                    // of 1 gives DOC-1.
                    val slot = Json.parseToJsonElement(body).jsonObject["lesson"]!!.jsonObject["time_slot"]
                    // The lists are written under a lock because the test reads them while
                    // requests are still being answered.
                    synchronized(documentsCreated) { documentsCreated += "DOC-$slot" }
                    respondJson("""{"attendance_document_id":"DOC-$slot","name":"Посещаемость"}""")
                }
                "get_students_on_payroll" -> {
                    // statement_id is the document whose students are fetched. The polling test
                    // counts how often DOC-1 appears here.
                    synchronized(payrollRequests) { payrollRequests += Json.parseToJsonElement(body).jsonObject["statement_id"]!!.jsonPrimitive.content }
                    // An empty student list under one uid is enough for the state to become
                    // Loaded.
                    respondJson("""[{"uid":"U-1","students":[]}]""")
                }
                "Change_attendance" -> {
                    // The whole body is kept so the test can check both the document id and the
                    // scanned token.
                    synchronized(attendanceChanges) { attendanceChanges += Json.parseToJsonElement(body).jsonObject }
                    respondJson("""{"uid":"U-1","students":[]}""")
                }
                else -> error("unexpected ${request.url}")
            }
        }
        // A single API object over the recording client serves every presenter, so all of their
        // requests land in the same lists.
        val api = UniversityApi(client)
        // Sized to the number of lessons and replaced on each call, so index i always belongs to
        // the i-th lesson argument.
        states = arrayOfNulls(lessons.size)
        // Because it shares the navigator and API with the teacher presenters, a QR code from a
        // teacher presenter can be scanned here and the resulting attendance change is recorded
        // too.
        val studentPresenter = StudentLessonCheckInPresenter(
            navigator, StudentTerritoryUseCase(api, userDataStore),
            SubmitAttendanceStatusUseCase(api, userDataStore),
        )
        rule.setContent {
            // Presented outside `recreation.Content`, so recreating the teacher screens keeps this
            // student state.
            student = studentPresenter.present()
            recreation.Content { lessons.forEachIndexed { i, lesson ->
                key(i) {
                    // Remembered so that recompositions reuse the same presenter instead of
                    // building a new one, which could request another document.
                    val presenter = remember {
                        LessonCheckInPresenter(
                            LessonCheckInScreen(lesson), navigator, CreateAttendanceDocumentUseCase(api),
                            FetchStudentsOnPayrollUseCase(api), IsUserOnUniversityTerritoryUseCase(api, userDataStore),
                        )
                    }
                    states[i] = presenter.present()
                }
            } }
        }
        // Fails after 5 s unless every lesson has reached Loaded.
        rule.waitUntil(5_000) { states.all { it is State.Loaded } }
    }

    /**
     * Throws ClassCastException if lesson i is not in the Loaded state.
     */
    private fun loaded(i: Int) = states[i] as State.Loaded

    @Test
    fun checkInStateFollowsTheLessonTimesAndTheQrIsOneAStudentScanAccepts() {
        // Lesson 1 has its QR window open for 10 min. Lesson 2's QR window closed a minute ago but
        // its manual window is open for 10 min. Lesson 3's windows closed 20 and 10 minutes ago.
        present(lesson(1, 10.minutes, 20.minutes), lesson(2, (-1).minutes, 10.minutes), lesson(3, (-20).minutes, (-10).minutes))

        val qr = loaded(0).checkInState as CheckInState.CheckInAvailable
        // The countdown is checked as a range because some time has passed since `lesson` read the
        // clock; it starts just under 10 minutes.
        assertTrue(qr.countDownTimeMillis in 9.minutes.inWholeMilliseconds..10.minutes.inWholeMilliseconds)
        // A student who scans it is checked in to the teacher's document with the QR's token.
        rule.runOnIdle { student.onEvent(StudentLessonCheckInScreen.Event.QrCodeScanned(qr.qrCodeContent)) }
        rule.waitUntil(5_000) { student.isCheckInComplete }
        // `single()` also asserts that exactly one attendance change was sent.
        val change = attendanceChanges.single()
        assertEquals("DOC-1", change["DocumentID"]!!.jsonPrimitive.content)
        // The token is the last path segment of the QR content, and it is sent as the uid.
        assertEquals(qr.qrCodeContent.substringAfterLast('/'), change["uid"]!!.jsonPrimitive.content)

        val manual = loaded(1).checkInState as CheckInState.OnlyManualCheckInAvailable
        assertTrue(manual.countDownTimeMillis in 9.minutes.inWholeMilliseconds..10.minutes.inWholeMilliseconds)
        assertEquals(CheckInState.CheckInFinished, loaded(2).checkInState)

        rule.runOnIdle {
            // Both events are sent in one idle block. The expected `goTos` order matches the order
            // they are sent: editable attendance for the lesson with manual check-in, read-only
            // statistics for the finished one.
            loaded(1).onEvent(Event.ManualCheckInClicked)
            loaded(2).onEvent(Event.ViewStatisticsClicked)
        }
        assertEquals(listOf(LessonAttendanceScreen("DOC-2", isEditable = true), LessonAttendanceScreen("DOC-3", isEditable = false)), navigator.goTos)
    }

    @Test
    fun theQrTurnsAndStudentsArePolledWhileTheLessonIsShown() {
        present(lesson(1, 10.minutes, 20.minutes))
        val firstQr = (loaded(0).checkInState as CheckInState.CheckInAvailable).qrCodeContent

        // With auto-advance off, the Compose clock moves only through `advanceTimeBy` below, so
        // the poll and QR timers run only as fast as the loop allows.
        rule.mainClock.autoAdvance = false
        // The clock moves a second at a time until three more 10 s polls came, as each answer comes
        // off the main thread and the next poll is only timed once it is back
        rule.waitUntil(10_000) {
            rule.mainClock.advanceTimeBy(1_000)
            // Four requests means the first fetch plus three polls.
            synchronized(payrollRequests) { payrollRequests.count { it == "DOC-1" } >= 4 }
        }

        assertNotEquals(firstQr, (loaded(0).checkInState as CheckInState.CheckInAvailable).qrCodeContent)
    }

    @Test
    fun aRecreatedScreenKeepsItsAttendanceDocument() {
        present(lesson(1, 10.minutes, 20.minutes))
        // The block clears slot 0, so the wait below passes only once the rebuilt composition
        // presents Loaded again.
        recreation.recreate { states[0] = null }
        rule.waitUntil(5_000) { states[0] is State.Loaded }
        assertEquals("DOC-1", loaded(0).documentId)
        // The exact list means the presenter before recreation and the one after made only one
        // create request between them.
        assertEquals(listOf("DOC-1"), documentsCreated)
    }
}
