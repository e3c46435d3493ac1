/*
 * Runs the lesson check-in presenter against a mock engine that reports the user as on the
 * territory and records the JSON body of every other request. It checks that malformed scanned
 * codes are rejected with an error, and that codes scanned while that error stands are dropped
 * until a retry. It also checks that one well-formed code is submitted once, with its document and
 * uid taken from the URL.
 */
package ru.jalsadex.campus.screen.studentLessonCheckIn

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import io.ktor.client.engine.mock.toByteArray
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.screen.PresenterHost
import ru.jalsadex.campus.screen.RecordingNavigator
import ru.jalsadex.campus.screen.signedIn
import ru.jalsadex.campus.screen.studentLessonCheckIn.StudentLessonCheckInScreen.Event
import ru.jalsadex.campus.screen.studentLessonCheckIn.usecase.IsUserOnUniversityTerritoryUseCase
import ru.jalsadex.campus.screen.studentLessonCheckIn.usecase.SubmitAttendanceStatusUseCase
import ru.jalsadex.campus.testing.TestApp
import ru.jalsadex.campus.testing.respondJson

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StudentLessonCheckInTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun onlyTheFirstAttendanceCodeOfTheCampusHostIsSubmitted() {
        // Every request other than the territory check lands here, so this list also shows that no
        // submission slipped through.
        val sent = mutableListOf<JsonObject>()
        val api = UniversityApi(TestApp.httpClient { request ->
            when (request.url.encodedPath.substringAfterLast('/')) {
                "get_located_territory" -> respondJson("""{"Located_territory":true}""")
                else -> {
                    sent += Json.parseToJsonElement(request.body.toByteArray().decodeToString()).jsonObject
                    respondJson("""{"uid":"tok1","students":[]}""")
                }
            }
        })
        val store = signedIn()
        val presenter = StudentLessonCheckInPresenter(
            RecordingNavigator(StudentLessonCheckInScreen),
            IsUserOnUniversityTerritoryUseCase(api, store), SubmitAttendanceStatusUseCase(api, store),
        )
        val host = PresenterHost(rule) { presenter.present() }
        // On the territory the scanner opens by itself.
        assertTrue(host.await { !it.isLocationChecking }.isQrScannerOpen)

        // Sends a scanned code and waits for the presenter to settle before the next assertion.
        fun scan(content: String) = host.state.onEvent(Event.QrCodeScanned(content)).also { rule.waitForIdle() }
        // One code on another host and one missing the final path segment; both must fail the
        // format check.
        for (rejected in listOf("https://example.org/attendance/doc1/tok1", "https://campus.example/univerprof/hs/campus/attendance/doc1")) {
            scan(rejected)
            assertEquals("Invalid QR code format", host.await { !it.isSubmittingAttendance }.error)
            // Further codes are ignored until the student asks to scan again.
            scan("https://campus.example/univerprof/hs/campus/attendance/doc1/tok1")
            // Nothing was posted: the well-formed code scanned during the error was ignored.
            assertEquals(emptyList<JsonObject>(), sent)
            // Clears the error so that the next loop round, or the final scan, is taken.
            host.state.onEvent(Event.RetryQrScan)
            rule.waitForIdle()
        }

        scan("https://campus.example/univerprof/hs/campus/attendance/doc1/tok1")
        assertTrue(host.await { it.isCheckInComplete }.error == null)
        // DocumentID and uid are the last two path segments of the scanned code (doc1, tok1);
        // single() also fails if more than one request was sent.
        assertEquals(
            Json.parseToJsonElement(
                """{"DocumentID":"doc1","id":"p7","credit_book_number":"rb1","Located_territory":true,"visited":true,"uid":"tok1","teacher_add":false}""",
            ),
            sent.single(),
        )
        // A completed check-in leaves the scanner closed.
        assertFalse(host.state.isQrScannerOpen)
    }
}
