/*
 * Runs the check-in flow on a 900dp screen with native graphics, so screenshots hold real pixels.
 * The teacher starts the current lesson, the QR it shows is decoded from a screenshot and saved as
 * a picture whose path goes into a system property, and the student then signs in and checks in.
 * Results are read from the lesson's attendance document on the server. The second test marks a
 * student by hand and filters the list by name.
 */
package ru.jalsadex.campus.jobs

import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.jalsadex.campus.testing.CampusAppRule
import stubs.camera.CameraStandIn
import stubs.server.coll
import stubs.server.find
import stubs.server.strings

/** Jobs 3.10-3.12: the teacher opens a lesson for check-in, a student scans its QR, the teacher marks by hand. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CheckInJobTest {
    @get:Rule val app = CampusAppRule()

    /** The lesson going on now ("Базы данных", sidorov's, group ИВТ-21) and its attendance document. */
    private fun document() = find("attendance", "lesson", "L-NOW")!!

    /**
     * The prompt differs: starting when the lesson has no attendance document, continuing when it
     * has one.
     */
    private fun openCurrentLesson(prompt: String) {
        app.signIn("sidorov", "sidorov123")
        app.tap("Базы данных")
        app.tap(prompt)
        app.waitFor("Отметка на занятии")
    }

    @Test
    fun aStudentChecksInWithTheQrTheTeacherShows() {
        // The lesson is not open yet: the teacher starts it, which makes its attendance document.
        coll("attendance").removeAll { it["lesson"] == "L-NOW" }
        // The document was removed just above, so the lesson offers to start, which creates it.
        openCurrentLesson("Начать занятие")
        app.waitFor("Покажите QR-код студентам")
        val shot = app.screenshot()
        val qr = shot.qrText()
        // The QR's path carries the new document's id.
        assertTrue(qr, qr.startsWith("https://campus.example/univerprof/hs/campus/attendance/${document()["id"]}/"))

        // The student's camera sees the teacher's screen.
        val picture = File.createTempFile("teacher-screen", ".png").apply { deleteOnExit() }
        // PNG is lossless, so the quality value has no effect.
        picture.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The property points at the saved screenshot; the finally block clears it so later tests
        // never see it, even if this one fails.
        System.setProperty(CameraStandIn.PICTURE_PROPERTY, picture.path)
        try {
            app.back()
            app.tap("Меню")
            app.tap("Выйти из аккаунта")
            app.waitFor("Войти")
            app.signIn("ivanov", "ivanov123")
            app.tap("Базы данных")
            app.tap("Отметиться")
            app.waitFor("Вы успешно отметили посещение занятия")
        } finally {
            System.clearProperty(CameraStandIn.PICTURE_PROPERTY)
        }
        // Only the student's record book counts as visited.
        assertEquals(listOf("RB-001"), document()["visited"].strings())
    }

    @Test
    fun theTeacherMarksStudentsByHandAndSearchesByName() {
        openCurrentLesson("Продолжить занятие")
        app.tap("Отметить вручную")
        app.waitFor("Не на территории ОУ")
        // The toggle is found through an ancestor holding the name, and its state read from
        // semantics.
        fun checked(name: String) = app.compose.onNode(isToggleable() and hasAnyAncestor(hasText(name, substring = true)))
            .fetchSemanticsNode().config[SemanticsProperties.ToggleableState] == ToggleableState.On
        assertFalse(checked("Иванов Иван"))

        app.tap("Иванов Иван")
        // The server records the mark once the toggle turns on.
        app.compose.waitUntil(10_000) { checked("Иванов Иван") }
        assertEquals(listOf("RB-001"), document()["visited"].strings())

        // Search hides rows that do not match.
        app.type("Поиск", "Петрова")
        app.waitUntilGone("Иванов Иван")
        assertTrue(app.shows("Петрова Анна Сергеевна"))
    }
}
