/*
 * Drives the student info presenter against a mock HTTP engine that answers by the last path
 * segment. It checks that picking the second record book changes the shown one, is written to the
 * shared store, shapes the clipboard text, and is what a later academic progress fetch sends. The
 * presenter and that use case share one store and one api, so the final request can carry rb2 only
 * if the selection reached the store.
 */
package ru.jalsadex.campus.screen.studentInfo

import android.app.Application
import android.content.ClipboardManager
import androidx.compose.ui.test.junit4.createComposeRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.screen.PresenterHost
import ru.jalsadex.campus.screen.academicPerformance.usecase.FetchAcademicProgressUseCase
import ru.jalsadex.campus.screen.signedIn
import ru.jalsadex.campus.screen.studentInfo.StudentInfoScreen.Event
import ru.jalsadex.campus.screen.studentInfo.usecase.FetchStudentInfoDataUseCase
import ru.jalsadex.campus.screen.studentInfo.usecase.FormatStudentInfoForCopyUseCase
import ru.jalsadex.campus.screen.studentInfoJson
import ru.jalsadex.campus.testing.TestApp
import ru.jalsadex.campus.testing.respondJson

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StudentInfoTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun theChosenRecordBookIsShownCopiedAndUsedByTheOtherScreens() {
        val store = signedIn()
        // Collects the record_book_id of every academic_progress request; the final check expects
        // exactly one entry, so no such request may happen before the explicit fetch at the end.
        val recordBooksAsked = mutableListOf<String?>()
        val api = UniversityApi(TestApp.httpClient { request ->
            when (request.url.encodedPath.substringAfterLast('/')) {
                "student_info" -> respondJson(studentInfoJson)
                "personal" -> respondJson("""{"overall":4.1,"rating_place":3,"details":[]}""")
                "academic_progress" -> respondJson("[]").also { recordBooksAsked += request.url.parameters["record_book_id"] }
                else -> respondJson("""{"overall":0,"details":[]}""")
            }
        })
        val presenter = StudentInfoPresenter(FetchStudentInfoDataUseCase(api, store), FormatStudentInfoForCopyUseCase(), store)
        val host = PresenterHost(rule) { presenter.present() }

        val loaded = host.await { it.studentInfo != null }.studentInfo!!
        assertEquals("rb1", loaded.selectedRecordBook.id)
        host.state.onEvent(Event.RecordBookSelected(loaded.info.recordBooks[1]))
        // The awaited state already has rb2 selected, so the id is read only after the selection
        // has been applied.
        assertEquals("rb2", host.await { it.studentInfo?.selectedRecordBookId == "rb2" }.studentInfo!!.selectedRecordBook.id)
        assertEquals("rb2", store.recordBookId)

        host.state.onEvent(Event.CopyStudentInfo)
        // Lets the copy event finish before the clipboard is read.
        rule.waitForIdle()
        val copied = TestApp.context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // The copied text is the failure message, so a mismatch shows what was actually copied.
        assertTrue(copied, "Факультет: Экономический" in copied && "Группа: Группа rb2" in copied)

        runBlocking { FetchAcademicProgressUseCase(api, store)() }
        assertEquals(listOf("rb2"), recordBooksAsked)
    }
}
