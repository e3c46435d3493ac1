/*
 * On a 2000dp-tall screen, a seeded student rates a visited lesson from the schedule and the
 * evaluation is checked on the server, then the schedule reloads and shows the lesson as rated. A
 * lesson rated earlier opens its rating read-only, with no submit button.
 */
package ru.jalsadex.campus.jobs

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.testing.CampusAppRule
import stubs.server.coll

/** Jobs 1 and 5: the schedule's rate and "evaluation completed" prompts, and the rating screen behind each. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class LessonRatingJobTest {
    @get:Rule val app = CampusAppRule()

    @Test
    fun aVisitedLessonIsRatedAndTheServerKeepsTheRating() {
        app.openAsIvanov()
        app.tapLesson("L-PAST")
        app.tap("Оценить занятие")
        app.waitFor("Оценка не выбрана")
        // The fourth unlabelled clickable is the star that gives the estimation 4 asserted below.
        app.unlabelled()[3].performClick()
        app.waitFor("Хорошее занятие")
        app.tap("Полезные примеры")
        app.type("комментарий", "Спасибо")
        app.tap("Отправить")
        app.waitFor("Оценка отправлена")
        // The evaluation is tied to the lesson's attendance document.
        val evaluation = coll("evaluations").single { it["documentid"] == "ATT-2" }
        assertEquals(listOf("ST-001", 4, "Спасибо", listOf("CR-7")), listOf("studentid", "estimation", "comment", "criteria").map(evaluation::get))
        app.tap("ОК")
        // Back on the schedule, which reloads: the lesson now counts as rated
        val lesson = record("lessons", "id", "L-PAST")
        // The card is found by its start time together with the rated label.
        app.compose.waitUntil(20_000) {
            app.compose.onAllNodes(hasClickAction() and hasText(lesson["start_time"].toString()) and hasText("Занятие оценено"))
                .fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun aRatedLessonShowsItsRatingReadOnly() {
        app.openAsIvanov()
        app.tapLesson("L-RATED")
        app.tap("Смотреть оценку")
        app.waitFor("Понятно и с примерами")
        assertEquals(true, app.shows("Отличное занятие") && app.shows("Интересная подача"))
        // A read-only rating cannot be submitted.
        assertFalse(app.shows("Отправить"))
    }
}
