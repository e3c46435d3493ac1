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
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.jalsadex.campus.testing.CampusAppRule

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class CampusLauncher {
    @get:Rule val app = CampusAppRule()

    private val out = File("target/launcher").apply { deleteRecursively(); mkdirs() }

    @Test
    fun run() {
        app.compose.waitForIdle()
        snapshot(0, "start")
        val steps = System.getProperty("campus.steps")?.let { File(it).readLines() }.orEmpty()
            .map(String::trim).filter { it.isNotEmpty() && !it.startsWith("#") }
        steps.forEachIndexed { index, step ->
            val (verb, argument) = step.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "tap" -> app.tap(argument)
                "type" -> argument.split('=', limit = 2).map(String::trim).let { (label, text) -> app.type(label, text) }
                "back" -> app.back()
                "wait" -> app.waitFor(argument, 30_000)
                "shot" -> Unit
                else -> error("Unknown step: $step")
            }
            app.compose.waitForIdle()
            snapshot(index + 1, if (verb == "shot") argument else verb)
        }
    }

    private fun snapshot(number: Int, name: String) {
        val base = "%02d-%s".format(number, name.replace(Regex("[^\\p{L}\\p{N}]+"), "_"))
        val text = app.compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
            .joinToString("\n---\n") { root -> texts(root).joinToString("\n") }
        File(out, "$base.txt").writeText(text + "\n")
        // Robolectric cannot draw the blur (RenderScript) of a few screens: those get no PNG
        runCatching { app.screenshot() }
            .onSuccess { shot -> File(out, "$base.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            .onFailure { println("launcher: no PNG for $base: $it") }
        println("launcher: $base\n$text")
    }

    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            node.config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" },
        ).filter { it.isNotBlank() } + node.children.flatMap(::texts)
}
