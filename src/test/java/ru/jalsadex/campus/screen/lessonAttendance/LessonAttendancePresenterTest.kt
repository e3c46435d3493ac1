/*
 * Drives the lesson attendance presenter against a mocked API that keeps each student's visited
 * flag and returns the whole document after every change. The test toggles both students, waits
 * after each toggle for the server's answer to show in the state, then checks the bodies that were
 * sent and the name search. visited is the mock's state: the change handler writes it and
 * payroll() reads it when building each reply.
 */
package ru.jalsadex.campus.screen.lessonAttendance

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.screen.lessonAttendance.LessonAttendanceScreen.Event
import ru.jalsadex.campus.screen.lessonAttendance.usecase.FetchStudentsOnPayrollUseCase
import ru.jalsadex.campus.screen.lessonAttendance.usecase.SubmitAttendanceStatusUseCase
import ru.jalsadex.campus.screen.PresenterHost
import ru.jalsadex.campus.screen.RecordingNavigator
import ru.jalsadex.campus.testing.TestApp
import ru.jalsadex.campus.testing.respondJson

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LessonAttendancePresenterTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun togglesSendEachStudentsStatusAndTheSearchFiltersByName() {
        val sent = mutableListOf<JsonObject>()
        // The server answers every change with the document's students as they now stand.
        val visited = mutableMapOf("S-1" to false, "S-2" to true)
        fun payroll() = """{"uid":"U-1","students":[
            {"id":"S-1","credit_book_number":"RB-1","Located_territory":true,"name":"Иванов Иван","visited":${visited["S-1"]}},
            {"id":"S-2","credit_book_number":"RB-2","Located_territory":false,"name":"Петрова Анна","visited":${visited["S-2"]}}]}"""
        val client = TestApp.httpClient { request ->
            if (request.url.encodedPath.endsWith("/Change_attendance")) {
                val body = Json.parseToJsonElement((request.body as TextContent).text).jsonObject
                synchronized(sent) { sent += body }
                visited[body["id"].toString().trim('"')] = body["visited"].toString().toBoolean()
                respondJson(payroll())
            } else {
                // Any other request gets a list holding the one document.
                respondJson("[${payroll()}]")
            }
        }
        val api = UniversityApi(client)
        val presenter = LessonAttendancePresenter(
            LessonAttendanceScreen("DOC-1"), RecordingNavigator(LessonAttendanceScreen("DOC-1")),
            FetchStudentsOnPayrollUseCase(api), SubmitAttendanceStatusUseCase(api),
        )
        val host = PresenterHost(rule) { presenter.present() }

        // The first two students in the list as loaded, S-1 then S-2.
        val (ivanov, petrova) = host.await { it.studentsData != null }.studentsData!!.students
        host.state.onEvent(Event.StudentAttendanceChanged(ivanov, true))
        // The flag turns true only after the server's reply has been applied.
        host.await { it.studentsData!!.students[0].visited }
        host.state.onEvent(Event.StudentAttendanceChanged(petrova, false))
        host.await { !it.studentsData!!.students[1].visited }
        // Each body combines the document id from the screen, the student's fields, the new flag,
        // the document uid and teacher_add set to true.
        assertEquals(
            listOf(
                """{"DocumentID":"DOC-1","id":"S-1","credit_book_number":"RB-1","Located_territory":true,"visited":true,"uid":"U-1","teacher_add":true}""",
                """{"DocumentID":"DOC-1","id":"S-2","credit_book_number":"RB-2","Located_territory":false,"visited":false,"uid":"U-1","teacher_add":true}""",
            ).map { Json.parseToJsonElement(it) },
            sent,
        )

        // The lowercase query "петр" still matches "Петрова Анна" and leaves out "Иванов Иван".
        host.state.onEvent(Event.SearchQueryChanged("петр"))
        assertEquals(listOf("Петрова Анна"), host.await { it.searchQuery.isNotEmpty() }.filteredStudents.map { it.fullName })
    }
}
