// The app's start on this machine: Robolectric is the Android host. It builds CampusApplication and
// MainActivity as a device would, after the host's part (the campus server stand-in, the keystore
// stand-in); then it plays the steps of the file that -Dcampus.steps names, and after each step
// writes what the screen shows (its text, and a PNG) under target/launcher/.
//
//   mvn -B test -Dtest=CampusLauncher -Dcampus.steps=launcher/student.steps
//
// Steps, one a line: `tap <text>`, `type <field label> = <text>`, `back`, `wait <text>`, `shot <name>`.
package ru.jalsadex.campus.launcher

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.jalsadex.campus.MainActivity
import stubs.device.AndroidKeyStoreStandIn
import stubs.server.CampusServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class CampusLauncher {
    private val host = object : TestWatcher() {
        override fun starting(description: Description) {
            System.setProperty("robolectric.pixelCopyRenderMode", "hardware")
            CampusServer.start()
            AndroidKeyStoreStandIn.install()
        }
    }
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule val chain: RuleChain = RuleChain.outerRule(host).around(rule)

    private val out = File("target/launcher").apply { deleteRecursively(); mkdirs() }

    @Test
    fun run() {
        rule.waitForIdle()
        snapshot(0, "start")
        val steps = System.getProperty("campus.steps")?.let { File(it).readLines() }.orEmpty()
            .map(String::trim).filter { it.isNotEmpty() && !it.startsWith("#") }
        steps.forEachIndexed { index, step ->
            val (verb, argument) = step.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "tap" -> rule.onAllNodes(hasText(argument, substring = true)).onFirst().performClick()
                "type" -> {
                    val (label, text) = argument.split('=', limit = 2).map(String::trim)
                    rule.onAllNodes(hasSetTextAction() and hasText(label, substring = true)).onFirst().performTextInput(text)
                }
                "back" -> rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                "wait" -> rule.waitUntil(30_000) {
                    rule.onAllNodes(hasText(argument, substring = true)).fetchSemanticsNodes().isNotEmpty()
                }
                "shot" -> Unit
                else -> error("Unknown step: $step")
            }
            rule.waitForIdle()
            snapshot(index + 1, if (verb == "shot") argument else verb)
        }
    }

    private fun snapshot(number: Int, name: String) {
        val base = "%02d-%s".format(number, name.replace(Regex("[^\\p{L}\\p{N}]+"), "_"))
        val text = rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
            .joinToString("\n---\n") { root -> texts(root).joinToString("\n") }
        File(out, "$base.txt").writeText(text + "\n")
        rule.activityRule.scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            PixelCopy.request(activity.window, bitmap, { result ->
                if (result == PixelCopy.SUCCESS) {
                    File(out, "$base.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }, Handler(Looper.getMainLooper()))
        }
        rule.waitForIdle()
        println("launcher: $base\n$text")
    }

    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            node.config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" },
        ).filter { it.isNotBlank() } + node.children.flatMap(::texts)
}
