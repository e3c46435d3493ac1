// The app's start on this machine: Robolectric is the Android host. It builds CampusApplication and
// MainActivity as a device would, after the host's part (the campus server stand-in, the keystore
// stand-in); then it plays the steps of the file that -Dcampus.steps names, and after each step
// writes what the screen shows (its text, and a PNG) under target/launcher/.
//
//   mvn -B test -Dtest=CampusLauncher -Dcampus.steps=launcher/student.steps
//
// Steps, one a line: `tap <text>`, `tap X,Y`, `swipe X1,Y1 X2,Y2` (pixels of the PNG, on the window on
// top), `type <field label> = <text>`, `back`, `wait <text>`, `notification <key>=<value> …` (a tapped
// push with those data), `shot <name>`. Each step's text also lists the pages handed to the browser
// (`browser: <address>`) and a changed clipboard (`clipboard: <text>`).
package ru.jalsadex.campus.launcher

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.jalsadex.campus.testing.CampusAppRule

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class CampusLauncher {
    @get:Rule val app = CampusAppRule()

    /**
     * Emptied on construction, so files from an earlier run never mix with this one.
     */
    private val out = File("target/launcher").apply { deleteRecursively(); mkdirs() }

    private var clipboard: String? = null

    @Test
    fun run() {
        app.compose.waitForIdle()
        snapshot(0, "start")
        // Without campus.steps only the start snapshot is written; blank lines and lines starting
        // with # are skipped.
        val steps = System.getProperty("campus.steps")?.let { File(it).readLines() }.orEmpty()
            .map(String::trim).filter { it.isNotEmpty() && !it.startsWith("#") }
        steps.forEachIndexed { index, step ->
            val (verb, argument) = step.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            // A step with no space gets an empty argument; shot changes nothing and only names the
            // snapshot.
            when (verb) {
                "tap" -> if (argument.matches(point)) app.touch(offset(argument)) else app.tap(argument)
                "swipe" -> argument.split(' ').let { (from, to) -> app.touch(offset(from), offset(to), millis = 400) }
                "notification" -> app.tapNotification(argument.split(' ').associate { it.substringBefore('=') to it.substringAfter('=') })
                "type" -> argument.split('=', limit = 2).map(String::trim).let { (label, text) -> app.type(label, text) }
                "back" -> app.back()
                "wait" -> app.waitFor(argument, 30_000)
                "shot" -> Unit
                else -> error("Unknown step: $step")
            }
            // Settling first lets the snapshot show what the step's server answers brought.
            settle()
            // Numbering starts at 1 because 0 is the start, so a third step of tap becomes 03-tap.
            snapshot(index + 1, if (verb == "shot") argument else verb)
        }
    }

    /**
     * Waits until no request has been on its way to the server for a moment (OkHttp names the thread
     * that runs a call after its address), so what the step's answer starts is shown with the step.
     */
    private fun settle() {
        var quiet = 0
        val end = System.currentTimeMillis() + 10_000
        // Stops after 20 quiet rounds in a row, or after 10 seconds even if requests go on.
        while (quiet < 20 && System.currentTimeMillis() < end) {
            app.compose.waitForIdle()
            Thread.sleep(10)
            quiet = if (Thread.getAllStackTraces().keys.any { it.name.startsWith("OkHttp http") }) 0 else quiet + 1
        }
    }

    /**
     * Whole numbers only; anything else, such as 12.5,40, is tapped as text.
     */
    private val point = Regex("\\d+,\\d+")

    private fun offset(text: String) = text.split(',').let { (x, y) -> Offset(x.toFloat(), y.toFloat()) }

    private fun snapshot(number: Int, name: String) {
        // Each run of other characters becomes one underscore, so shot after login as the third
        // step gives 03-after_login.
        val base = "%02d-%s".format(number, name.replace(Regex("[^\\p{L}\\p{N}]+"), "_"))
        val text = app.compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
            .joinToString("\n---\n") { root -> texts(root).joinToString("\n") } + handedOn()
        File(out, "$base.txt").writeText(text + "\n")
        // A failed screenshot is only logged; the text file is already written.
        runCatching { app.screenshot() }
            .onSuccess { shot -> File(out, "$base.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            .onFailure { println("launcher: no PNG for $base: $it") }
        println("launcher: $base\n$text")
    }

    /** The pages the app handed to the browser since the last step, and the clipboard if it changed. */
    private fun handedOn(): String {
        // Draining the queue reports each started page once; other intents are dropped too.
        val pages = generateSequence { shadowOf(app.app).nextStartedActivity }.toList()
            .filter { it.action == Intent.ACTION_VIEW }.map { "\nbrowser: ${it.dataString}" }
        // Only the first item's text is read; null when there is no clip.
        val clip = app.app.getSystemService(ClipboardManager::class.java)?.primaryClip?.getItemAt(0)?.text?.toString()
        val copied = if (clip != clipboard) listOf("\nclipboard: $clip") else emptyList()
        clipboard = clip
        return (pages + copied).joinToString("")
    }

    /**
     * Parents come before children; typed field contents are bracketed apart from labels.
     */
    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            node.config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" },
        ).filter { it.isNotBlank() } + node.children.flatMap(::texts)
}
