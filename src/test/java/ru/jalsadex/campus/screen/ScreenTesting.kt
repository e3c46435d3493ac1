package ru.jalsadex.campus.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import com.slack.circuit.retained.CanRetainChecker
import com.slack.circuit.retained.LocalCanRetainChecker
import com.slack.circuit.retained.LocalRetainedStateRegistry
import com.slack.circuit.retained.RetainedStateRegistry
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.screen.PopResult
import com.slack.circuit.runtime.screen.Screen
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import ru.jalsadex.campus.data.model.PersonType
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.testing.TestApp

/**
 * Runs a presenter's present() in the rule's activity; [state] is the latest state it returned.
 */
class PresenterHost<S : Any>(private val rule: ComposeContentTestRule, present: @Composable () -> S) {
    /**
     * Set in init by the first composition, so it holds a value before any call to await.
     */
    lateinit var state: S

    init {
        // The rule accepts setContent only once, so each host needs a rule of its own.
        rule.setContent { state = present() }
    }

    /** Waits until the state holds [condition], then returns it. */
    fun await(condition: (S) -> Boolean): S {
        // The rule's own waitUntil does not apply snapshot writes made outside composition.
        val end = System.currentTimeMillis() + 5_000
        // Polls for up to 5 seconds, in 10 ms steps, letting composition settle before each check.
        while (true) {
            rule.waitForIdle()
            if (condition(state)) return state
            // The last state goes into the message, to show what was seen instead.
            if (System.currentTimeMillis() > end) throw AssertionError("still $state")
            Thread.sleep(10)
        }
    }
}

/** Hosts content that [recreate] takes out of composition and brings back with its retained state, as a configuration change does. */
class Recreation(private val rule: ComposeContentTestRule) {
    /**
     * Lives outside the composition, so retained values survive while the content is gone.
     */
    private val retained = RetainedStateRegistry()
    /**
     * Held as snapshot state so that changing it removes and restores the content.
     */
    private var shown by mutableStateOf(true)

    @Composable
    fun Content(content: @Composable () -> Unit) {
        // Always lets every value be retained, whatever happens to the host.
        if (shown) CompositionLocalProvider(LocalRetainedStateRegistry provides retained, LocalCanRetainChecker provides CanRetainChecker.Always, content = content)
    }

    /** Runs [whileGone] while the content is out of composition. */
    fun recreate(whileGone: () -> Unit = {}) {
        // Saving has to happen before the content leaves; otherwise its retained values are
        // dropped with it.
        rule.runOnIdle { retained.saveAll() }
        shown = false
        rule.waitForIdle()
        whileGone()
        shown = true
        // The content comes back and reads its values from the saved registry.
        rule.waitForIdle()
    }
}

/** Records where a presenter sends the user. */
class RecordingNavigator(private val root: Screen) : Navigator {
    val goTos = mutableListOf<Screen>()
    val pops = mutableListOf<PopResult?>()
    val resetRoots = mutableListOf<Screen>()

    override fun goTo(screen: Screen) {
        goTos += screen
    }

    override fun pop(result: PopResult?): Screen? {
        pops += result
        // There is no screen below, so pop returns null.
        return null
    }

    override fun peek(): Screen = root

    override fun peekBackStack(): ImmutableList<Screen> = persistentListOf(root)

    override fun resetRoot(newRoot: Screen, saveState: Boolean, restoreState: Boolean): ImmutableList<Screen> {
        resetRoots += newRoot
        // Only the request is recorded; the stack stays [root], so peek() still returns root.
        return persistentListOf(root)
    }
}

/** A signed-in person of [type] with record book rb1, in preferences of their own. */
fun signedIn(type: PersonType = PersonType.STUDENT): UserDataStore =
    TestApp.userDataStore(type.name).apply { saveUserData(userId = 7, personId = "p7", personType = type, recordBookId = "rb1") }

/**
 * Each book is named "Книжка <id>", which is the name a request sends as record_book.
 */
private fun recordBookJson(id: String, faculty: String) = """
    {"id":"$id","name":"Книжка $id","education_year":2,"faculty":{"id":"f-$id","name":"$faculty"},
     "groups":[{"identifiers":{"id":"g-$id","catalog_type":1},"name":"Группа $id"}],
     "payment_type":{"id":"b","name":"Бюджет"},"specialty":{"id":"sp","speciality_code":"01.03.02","name":"Математика"},
     "education_form":{"id":"o","name":"Очная"},"education_level":{"id":"b","name":"Бакалавриат"}}
"""

/** student_info of a student with the record books rb1 and rb2. */
val studentInfoJson = """
    {"id":"p7","birth_date":"2004-05-06","name":"Иван","surname":"Петров","middlename":"Сергеевич",
     "presentation":"Петров Иван Сергеевич","score":4.5,"average_score":4.2,"rating_place":3,
     "student_record_books":[${recordBookJson("rb1", "Физический")},${recordBookJson("rb2", "Экономический")}]}
"""
