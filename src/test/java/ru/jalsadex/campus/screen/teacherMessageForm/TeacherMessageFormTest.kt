/*
 * Renders the teacher message form from a state the test swaps by hand, and presses the keyboard's
 * Done action in three states: empty text, text while sending, and text when idle. Only the last
 * of these may emit SendClicked.
 */
package ru.jalsadex.campus.screen.teacherMessageForm

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performImeAction
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.screen.teacherMessageForm.TeacherMessageFormScreen.Event

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TeacherMessageFormTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun theKeyboardsDoneSendsOnlyWhenTheSendButtonWould() {
        val events = mutableListOf<Event>()
        // Held in mutableStateOf so each reassignment below recomposes the form; the lambda
        // records every event the form emits.
        var state by mutableStateOf(TeacherMessageFormScreen.State("", false, null) { events += it })
        rule.setContent { TeacherMessageForm(state) }
        // onNode requires exactly one node with a set-text action, the input field.
        fun done() = rule.onNode(hasSetTextAction()).performImeAction()

        done()
        state = state.copy(inputText = "Можно подойти после пары?", isSending = true)
        done()
        state = state.copy(isSending = false)
        done()
        assertEquals(listOf<Event>(Event.SendClicked), events)
    }
}
