/*
 * Plays a teacher grading sheet GS-1 on a 900dp screen. The sheet is opened from Profile, a close
 * is refused while a student lacks a grade, one student is marked absent, another's grade is
 * cleared and then set to 92 from a scrolling picker, and the sheet is closed after confirmation.
 * Each step is checked both in the student's row and in the server's record.
 */
package ru.jalsadex.campus.jobs

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.testing.CampusAppRule
import stubs.server.find
import stubs.server.recs

/** Job 3.8-3.9: a teacher grades the students of a sheet and closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class GradeSheetJobTest {
    @get:Rule val app = CampusAppRule()

    private fun sheet() = find("grade_sheets", "GUID", "GS-1")!!
    /**
     * Null when the student has no grade.
     */
    private fun serverGrade(guid: String) = sheet()["students"].recs().single { it["GUID"] == guid }["Grade"] as Map<*, *>?

    /** What a student's row shows: name, grade name, points. */
    private fun row(name: String) = app.compose.onAllNodes(hasText(name, substring = true) and hasClickAction()).onFirst()
        .fetchSemanticsNode().config[SemanticsProperties.Text].map { it.text }

    /**
     * Whole-text match, so buttons whose text merely contains the word are not taken.
     */
    private fun exact(text: String) = app.compose.onAllNodes(hasText(text)).onFirst().performClick().also { app.compose.waitForIdle() }

    /** The close button: Material's extended button hides its text from semantics, and its icon is not described. */
    private fun closeSheet() = app.compose.onNode(
        SemanticsMatcher("close") { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && SemanticsProperties.ContentDescription !in it.config },
    ).performClick().also { app.compose.waitForIdle() }

    @Test
    fun teacherGradesAndClosesASheet() {
        app.signIn("sidorov", "sidorov123")
        app.tap("Профиль")
        app.waitFor("Ведомости")
        // A sheet's card opens its details with the toggle next to its subject.
        app.compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Программирование"))).onFirst().performScrollTo().performClick()
        app.tap("Открыть ведомость")
        app.waitFor("Студенты")

        // Ivanov has no grade yet, so the sheet does not close.
        closeSheet()
        // The refusal appears while any student is ungraded.
        app.waitFor("Не всем студентам выставлены оценки")
        exact("Закрыть")
        app.waitUntilGone("Не всем студентам")

        app.tap("Иванов Иван")
        app.tap("Отметить отсутствие")
        // Absence shows as its grade name, and the server stores -1 points.
        app.compose.waitUntil(10_000) { "Неявка" in row("Иванов Иван") }
        assertEquals("-1", serverGrade("RB-001")!!["point"].toString())

        app.tap("Петрова Анна")
        app.tap("Очистить оценку")
        // A cleared row keeps only the name.
        app.compose.waitUntil(10_000) { row("Петрова Анна").size == 1 }
        assertEquals(null, serverGrade("RB-003"))

        app.tap("Петрова Анна")
        app.tap("Выбрать оценку")
        app.waitFor("Отмена")
        // Scrolling the picker to index 92 selects 92 points, as asserted below.
        app.compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("0"))).performScrollToIndex(92)
        app.compose.waitForIdle()
        exact("Оценить")
        // 92 points shows the grade name "Отлично".
        app.compose.waitUntil(10_000) { row("Петрова Анна") == listOf("Петрова Анна Сергеевна", "Отлично", "92") }
        assertEquals("92", serverGrade("RB-003")!!["point"].toString())

        // With every student graded, closing asks for confirmation; confirming returns to the list
        // and marks the sheet closed on the server.
        closeSheet()
        app.waitFor("Отменить это нельзя")
        exact("Закрыть")
        app.waitUntilGone("Студенты")
        app.waitFor("Ведомости")
        assertEquals(true, sheet()["is_close"])
    }
}
