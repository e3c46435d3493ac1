/*
 * Lists the seeded student's notifications from the timetable and university collections together,
 * deletes one by swiping its card, and deletes all after a confirmation. Afterwards the server's
 * records for that student, and for one other, are checked.
 */
package ru.jalsadex.campus.jobs

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.testing.CampusAppRule
import stubs.server.coll

/** Job 2: notifications from both servers, dismissing one, dismissing all. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class NotificationsJobTest {
    @get:Rule val app = CampusAppRule()

    /**
     * Message ids of the seeded student's records in that collection.
     */
    private fun ids(collection: String) = coll(collection).filter { it["person_id"] == "ST-001" }.map { it["message_id"] }

    @Test
    fun bothSourcesAreListedAndOneIsDismissed() {
        app.openAsIvanov("Уведомления")
        app.waitFor("Опубликовано расписание на следующую неделю")
        assertTrue(app.shows("Оплата обучения") && app.shows("Отменена лекция по программированию"))
        // Swiped left, the timetable notice bares its delete button
        val card = app.compose.onAllNodes(hasClickAction() and hasText("перенесено в ауд. 305", substring = true)).onFirst()
        // The swipe moves the card left, baring its delete button.
        card.performTouchInput { swipeLeft() }
        app.compose.waitForIdle()
        // 40dp to the right of the card's own bounds is where the bared button sits.
        card.performTouchInput { click(Offset(width + 40.dp.toPx(), centerY)) }
        app.waitUntilGone("перенесено в ауд. 305")
        // Only that notice is gone; the university ones stay.
        assertEquals(listOf(12), ids("timetable_notifications"))
        assertEquals(listOf(1, 2, 3), ids("university_notifications"))
    }

    @Test
    fun allAreDismissedOnConfirmation() {
        app.openAsIvanov("Уведомления")
        app.waitFor("Опубликовано расписание на следующую неделю")
        // The first unlabelled clickable, top left, is the delete-all button.
        app.unlabelled().first().performClick()
        // The dialog's button, not its question that starts alike
        app.compose.onNode(hasClickAction() and hasText("Удалить все")).performClick()
        app.waitUntilGone("Опубликовано расписание на следующую неделю")
        assertEquals(emptyList<Any>(), ids("timetable_notifications") + ids("university_notifications"))
        // Another person's notification is untouched.
        assertEquals(listOf(13), coll("timetable_notifications").filter { it["person_id"] == "ST-002" }.map { it["message_id"] })
    }
}
