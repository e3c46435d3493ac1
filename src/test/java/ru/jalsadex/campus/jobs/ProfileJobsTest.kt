/*
 * Drives the whole app through CampusAppRule, signing in as a seeded teacher or student, tapping
 * through the profile's tabs and checking which texts appear on screen. Each test begins with its
 * own sign-in, so no test depends on another. The record-book test also reads the user data store
 * and the system clipboard, so it checks that a choice made in the profile is saved and then used
 * when grades are loaded.
 */
package ru.jalsadex.campus.jobs

import android.content.ClipboardManager
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.jalsadex.campus.testing.CampusAppRule

/** The profile's tabs: teacher info, student info with its record books, grades by semester, debts. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    @get:Rule val app = CampusAppRule()

    /**
     * The text doubles as the assertion message, so a failure names the text that was not found.
     */
    private fun assertShown(vararg texts: String) = texts.forEach { assertTrue(it, app.shows(it)) }

    /** Scrolls the lazy list to [text] and checks it is there. */
    private fun scrollTo(text: String) {
        // Only the first scrollable node is searched; substring matching lets a bare number such
        // as 12500 be found inside a longer label.
        app.compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text, substring = true))
        assertShown(text)
    }

    @Test
    fun aTeachersProfileHasTheScheduleAndTeacherInfo() {
        app.signIn("sidorov", "sidorov123")
        assertShown("Расписание")
        // A teacher's main screen has no grades tab, which tells the teacher's layout apart from a
        // student's.
        assertFalse(app.shows("Успеваемость"))
        app.tap("Профиль")
        app.waitFor("Сидоров Алексей Викторович")
        assertShown("Кафедра программной инженерии", "Ведомости", "Программирование")
    }

    @Test
    fun theChosenRecordBookIsCopiedAndUsedByLaterRequests() {
        app.signIn("ivanov", "ivanov123")
        app.tap("Профиль")
        // Tapping the current record book number opens the choice, and the second tap picks the
        // other book; the economics faculty then appearing shows the profile was reloaded for it.
        app.tap("21-0451")
        app.tap("22-1137")
        app.waitFor("Экономический факультет")
        assertEquals("RB-002", app.app.appComponent.userDataStore.recordBookId)
        app.tap("Копировать")
        val clip = app.app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // Only the start of the copied text is fixed: name, course, group and faculty, one per
        // line.
        assertTrue(clip, clip.startsWith("Иванов Иван Петрович\n2 курс\nГруппа: ЭК-22\nФакультет: Экономический факультет"))
        app.tap("Успеваемость")
        app.waitFor("Экономическая теория")
        // Grades come from the newly chosen book, so subjects of the first book must be gone.
        assertFalse(app.shows("Программирование"))
    }

    @Test
    fun choosingASemesterShowsItsGrades() {
        app.signIn("ivanov", "ivanov123")
        app.tap("Успеваемость")
        app.waitFor("Базы данных")
        app.tap("1 семестр")
        app.waitFor("Программирование")
        assertShown("Математический анализ", "удовл")
        assertFalse(app.shows("Базы данных"))
    }

    @Test
    fun debtsAreShownInAcademicFinancialAndLibrarySections() {
        app.signIn("ivanov", "ivanov123")
        app.tap("Задолженности")
        app.waitFor("Академические")
        assertShown("Математический анализ", "Физическая культура")
        // Each section lies further down the lazy list and may not be composed yet, so it is
        // scrolled to before it is checked.
        scrollTo("Финансовые")
        scrollTo("12500")
        scrollTo("Библиотечные")
        scrollTo("Кормен Т. Алгоритмы")
        scrollTo("Просрочено")
    }
}
