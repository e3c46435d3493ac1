package ru.jalsadex.campus.testing

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import ru.jalsadex.campus.CampusApplication
import ru.jalsadex.campus.MainActivity
import stubs.device.AndroidKeyStoreStandIn
import stubs.server.CampusServer

/**
 * The app as a device runs it: Robolectric builds CampusApplication and MainActivity after the
 * host's part (the keystore stand-in, the campus server stand-in with its seed state). [beforeLaunch]
 * runs on the built application before the activity starts.
 */
class CampusAppRule(private val beforeLaunch: (CampusApplication) -> Unit = {}) : TestRule {
    val compose = createAndroidComposeRule<MainActivity>()

    val app: CampusApplication get() = ApplicationProvider.getApplicationContext()

    private val host = object : ExternalResource() {
        override fun before() {
            // Screenshots are drawn as a device's hardware renderer would (PixelCopy)
            System.setProperty("robolectric.pixelCopyRenderMode", "hardware")
            AndroidKeyStoreStandIn.install()
            CampusServer.start()
            CampusServer.reset()
            beforeLaunch(app)
        }
    }

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(host).around(compose).apply(base, description)

    private fun matching(text: String) = hasText(text, substring = true) or hasContentDescription(text, substring = true)

    /** The first node that shows [text] or is described by it (an icon button). */
    fun node(text: String): SemanticsNodeInteraction = compose.onAllNodes(matching(text)).onFirst()

    fun tap(text: String) {
        waitFor(text)
        node(text).apply { runCatching { performScrollTo() } }.performClick()
        compose.waitForIdle()
    }

    fun type(label: String, text: String) {
        compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true)).onFirst().performTextInput(text)
    }

    fun back() {
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    fun shows(text: String): Boolean = compose.onAllNodes(matching(text)).fetchSemanticsNodes().isNotEmpty()

    fun waitFor(text: String, timeoutMillis: Long = 20_000) = compose.waitUntil(timeoutMillis) { shows(text) }

    fun waitUntilGone(text: String) = compose.waitUntil(20_000) { !shows(text) }

    /** The address of the web page the app handed to the browser (a Custom Tab), awaited as it may be fetched first. */
    fun openedPage(): String? {
        var page: String? = null
        compose.waitUntil(20_000) {
            page = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.action == Intent.ACTION_VIEW }?.dataString ?: page
            page != null
        }
        return page
    }

    /** What the window shows now, drawn by the host (Robolectric's native graphics). */
    fun screenshot(): Bitmap {
        lateinit var bitmap: Bitmap
        compose.activityRule.scenario.onActivity { activity ->
            val view = activity.window.decorView
            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
        }
        compose.waitForIdle()
        return bitmap
    }

    /** Signs in through the login screen and waits for the main screen. */
    fun signIn(login: String, password: String) {
        type("Логин", login)
        type("Пароль", password)
        tap("Войти")
        waitFor("Личный кабинет")
    }
}
