package ru.jalsadex.campus.testing

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.WindowManagerGlobal
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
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
import androidx.test.platform.app.InstrumentationRegistry
import com.mmk.kmpnotifier.extensions.EXTRA_NOTIFICATION_TAP
import dev.chrisbanes.haze.RenderScriptBlurEffect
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
            // No RenderScript here: haze draws its scrim, as on a device where RenderScript cannot be made
            RenderScriptBlurEffect::class.java.getDeclaredField("isEnabled").apply { isAccessible = true }.setBoolean(null, false)
            CampusServer.start()
            // Restores the seed state, so each test starts from it whatever an earlier test
            // changed.
            CampusServer.reset()
            // Runs before MainActivity starts, because host is the outer rule around the compose
            // rule.
            beforeLaunch(app)
        }
    }

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(host).around(compose).apply(base, description)

    private fun matching(text: String, substring: Boolean = true) =
        hasText(text, substring) or hasContentDescription(text, substring)

    /**
     * The first node that shows [text] or is described by it (an icon button), in the unmerged tree
     * (so a label inside a merged button counts too); a node showing exactly [text] comes first.
     */
    fun node(text: String): SemanticsNodeInteraction =
        compose.onAllNodes(matching(text, substring = false), useUnmergedTree = true)
            .takeIf { it.fetchSemanticsNodes().isNotEmpty() }?.onFirst()
            ?: compose.onAllNodes(matching(text), useUnmergedTree = true).onFirst()

    fun tap(text: String) {
        waitFor(text)
        // Scrolling fails for a node outside a scrollable container. That failure is dropped and
        // the click is still made.
        node(text).apply { runCatching { performScrollTo() } }.performClick()
        compose.waitForIdle()
    }

    fun type(label: String, text: String) {
        // Picks the first text field whose text contains label, so a label shared by two fields
        // hits the upper one.
        compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true)).onFirst().performTextInput(text)
    }

    private val automation get() = InstrumentationRegistry.getInstrumentation().uiAutomation

    /** The device's back key, dealt to the window on top (an open sheet or dialog, else the activity). */
    fun back() {
        val time = SystemClock.uptimeMillis()
        // Both key events carry one time, as a quick press. true makes each call wait until the
        // event is dealt with.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) automation.injectInputEvent(KeyEvent(time, time, action, KeyEvent.KEYCODE_BACK, 0), true)
        compose.waitForIdle()
    }

    /**
     * A finger put down on the screen at [from] (pixels, as [screenshot] counts them), drawn to [to]
     * over [millis] and lifted: the window on top gets it, as on a device.
     */
    fun touch(from: Offset, to: Offset = from, millis: Long = 50) {
        val down = SystemClock.uptimeMillis()
        // One event every 10 ms. The default 50 gives steps 5, so six events: DOWN at 0 ms, four
        // MOVEs and UP at 50 ms.
        val steps = (millis / 10).toInt()
        for (step in 0..steps) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; steps -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val at = lerp(from, to, step.toFloat() / steps)
            val event = MotionEvent.obtain(down, down + step * 10L, action, at.x, at.y, 0)
            event.source = InputDevice.SOURCE_TOUCHSCREEN
            automation.injectInputEvent(event, true)
            event.recycle()
            // The compose clock is moved on by hand to keep pace with the events' own times.
            compose.mainClock.advanceTimeBy(10)
        }
        compose.waitForIdle()
    }

    /** MainActivity given the intent of a tapped push notification with [data], as the tray hands it on. */
    fun tapNotification(data: Map<String, String>) {
        val tap = Intent(app, MainActivity::class.java).putExtra(EXTRA_NOTIFICATION_TAP, true)
        data.forEach { (key, value) -> tap.putExtra(key, value) }
        // Delivered as onNewIntent, as when the tray brings an activity that is already running to
        // the front.
        compose.activityRule.scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, tap) }
        compose.waitForIdle()
    }

    // Matches a substring of text or content description, including labels inside merged nodes.
    fun shows(text: String): Boolean = compose.onAllNodes(matching(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    // waitUntil throws ComposeTimeoutException once the timeout passes without a match.
    fun waitFor(text: String, timeoutMillis: Long = 20_000) = compose.waitUntil(timeoutMillis) { shows(text) }

    fun waitUntilGone(text: String) = compose.waitUntil(20_000) { !shows(text) }

    /** The address of the web page the app handed to the browser (a Custom Tab), awaited as it may be fetched first. */
    fun openedPage(): String? {
        var page: String? = null
        compose.waitUntil(20_000) {
            // Drains every activity started since the last look and keeps the last VIEW address. A
            // page found on an earlier pass is kept when no new one arrives.
            page = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.action == Intent.ACTION_VIEW }?.dataString ?: page
            page != null
        }
        return page
    }

    /** What the screen shows now, each window (the activity's, an open sheet or dialog) at its place, drawn by the host (Robolectric's native graphics). */
    fun screenshot(): Bitmap {
        compose.waitForIdle()
        // Robolectric stitches the windows; its path for a lone window needs a newer Java (List.getFirst)
        if (WindowManagerGlobal.getInstance().windowViews.count { it.width > 0 } > 1) return automation.takeScreenshot()
        lateinit var bitmap: Bitmap
        compose.activityRule.scenario.onActivity { activity ->
            val view = activity.window.decorView
            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // The listener does nothing. The waitForIdle below is what lets the main looper run
            // before the bitmap is returned.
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
