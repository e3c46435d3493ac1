/*
 * Drives the grade sheet presenter for a teacher against a mocked grade API and checks the actions
 * offered per student, the requests sent and the closing flow. The mock holds every answer until
 * the test completes a deferred, so the loading state can be seen, and it records each request's
 * endpoint and body. Events go through send(), which runs them on the idle UI thread and then
 * waits. The sheet is passed to the screen encoded as JSON, with one ungraded and one graded
 * student, so closing first warns and is confirmed only after both have grades.
 */
package ru.jalsadex.campus.screen.gradeSheet

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import io.ktor.http.content.TextContent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.data.api.GradeSheetApi
import ru.jalsadex.campus.data.model.GradeSheet
import ru.jalsadex.campus.data.model.PersonType
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetScreen.Event
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetScreen.GradeAction
import ru.jalsadex.campus.screen.gradeSheet.usecase.CloseGradeSheetUseCase
import ru.jalsadex.campus.screen.gradeSheet.usecase.SubmitStudentGradeUseCase
import ru.jalsadex.campus.screen.PresenterHost
import ru.jalsadex.campus.screen.RecordingNavigator
import ru.jalsadex.campus.screen.signedIn
import ru.jalsadex.campus.testing.TestApp
import ru.jalsadex.campus.testing.respondJson

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GradeSheetPresenterTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Assigned once the presenter exists; the state property and send() read it.
     */
    private lateinit var host: PresenterHost<GradeSheetScreen.State>
    private val state get() = host.state
    /**
     * Pairs of endpoint name and request body.
     */
    private val sent = mutableListOf<Pair<String, JsonObject>>()

    private val sheet = GradeSheet(
        guid = "SH-1", name = "Ведомость 1", group = "ИВТ-21", subject = "Физика", division = "Кафедра физики",
        assessmentType = "Экзамен", semester = "Весенний семестр", assessmentDate = LocalDate(2025, 6, 20),
        students = listOf(
            GradeSheet.Student("Иванов Иван", "ST-1", null),
            GradeSheet.Student("Петрова Анна", "ST-2", GradeSheet.Grade("Хорошо", 78, 2)),
        ),
        gradeLegend = emptyList(), isClosed = false,
    )

    /**
     * Runs the event on the UI thread once idle, then waits for the recomposition it causes.
     */
    private fun send(event: Event) {
        rule.runOnIdle { state.onEvent(event) }
        rule.waitForIdle()
    }
    private fun student(guid: String) = state.gradeSheet.students.first { it.guid == guid }

    @Test
    fun gradeAbsenceAndRemovalAreSubmittedAndClosingWarnsWhileAGradeIsMissing() {
        val userDataStore = signedIn(PersonType.TEACHER)
        // Gates every response; only the first request ever waits on it, since once completed it
        // stays completed.
        val answer = CompletableDeferred<Unit>()
        val client = TestApp.httpClient { request ->
            answer.await()
            val body = Json.parseToJsonElement((request.body as TextContent).text).jsonObject
            // Locked because the mock handler runs off the test thread while the test reads the
            // list.
            synchronized(sent) { sent += request.url.encodedPath.substringAfterLast('/') to body }
            // The saved grade comes back as the server names it; no points clears it.
            val point = body["point"]?.jsonPrimitive?.intOrNull
            // The reply echoes the sent points as a server-named grade, so the presenter must take
            // the grade from the response.
            respondJson(if (point == null) """{"Grade":null}""" else """{"Grade":{"name":"Оценка $point","point":$point,"color":1}}""")
        }
        val api = GradeSheetApi(client)
        val navigator = RecordingNavigator(GradeSheetScreen(""))
        val presenter = GradeSheetPresenter(
            navigator, GradeSheetScreen(Json.encodeToString(GradeSheet.serializer(), sheet)),
            SubmitStudentGradeUseCase(api, userDataStore), CloseGradeSheetUseCase(api, userDataStore),
        )
        host = PresenterHost(rule) { presenter.present() }

        send(Event.StudentGradeClicked(student("ST-1")))
        // An ungraded student can be graded or marked absent; a graded one can be regraded or have
        // the grade removed.
        assertEquals(listOf(GradeAction.ASSIGN_GRADE, GradeAction.MARK_AS_ABSENT), state.showGradeActionSelector!!.availableActions)
        send(Event.StudentGradeClicked(student("ST-2")))
        assertEquals(listOf(GradeAction.ASSIGN_GRADE, GradeAction.REMOVE_GRADE), state.showGradeActionSelector!!.availableActions)
        send(Event.GradeActionSelectorDismissed)

        // ST-1 has no grade yet, so closing warns instead of asking for confirmation.
        send(Event.CloseGradeSheetClicked)
        assertTrue(state.showMissingGradesWarning)
        assertFalse(state.showCloseConfirmation)
        send(Event.MissingGradesWarningCancelled)

        send(Event.GradeActionSelected(GradeAction.MARK_AS_ABSENT, "ST-1"))
        // Loading shows until the server answers
        host.await { it.isLoading }
        answer.complete(Unit)
        host.await { student("ST-1").grade?.value == GradeSheet.GRADE_ABSENT && !it.isLoading }
        send(Event.GradeActionSelected(GradeAction.REMOVE_GRADE, "ST-2"))
        host.await { student("ST-2").grade == null }
        send(Event.GradeActionSelected(GradeAction.ASSIGN_GRADE, "ST-2"))
        assertEquals(GradeSheetScreen.GradePickerState(student("ST-2"), null), state.showGradePicker)
        send(Event.GradeSelected(91, "ST-2"))
        host.await { student("ST-2").grade?.value == 91 }
        // Absence is sent as point -1, which the awaited state above compares with GRADE_ABSENT;
        // removal sends no point at all.
        assertEquals(
            listOf(Triple("ST-1", -1, "SH-1"), Triple("ST-2", null, "SH-1"), Triple("ST-2", 91, "SH-1")),
            sent.map { (_, b) -> Triple(b["GUIDStudent"]!!.jsonPrimitive.content, b["point"]?.jsonPrimitive?.intOrNull, b["GUIDSheet"]!!.jsonPrimitive.content) },
        )
        // Every change goes to InsertGrade with the user id 7 that signedIn stores.
        assertTrue(sent.all { (path, b) -> path == "InsertGrade" && b["user_id"]!!.jsonPrimitive.intOrNull == 7 })

        // All students now have a grade, so closing asks for confirmation.
        send(Event.CloseGradeSheetClicked)
        assertFalse(state.showMissingGradesWarning)
        assertTrue(state.showCloseConfirmation)
        send(Event.CloseGradeSheetConfirmed)
        host.await { navigator.pops.size == 1 }
        // Closing sends only the user and the sheet, then the screen is popped.
        assertEquals("CloseSheet" to Json.parseToJsonElement("""{"user_id":7,"GUIDSheet":"SH-1"}"""), sent.last())
    }
}
