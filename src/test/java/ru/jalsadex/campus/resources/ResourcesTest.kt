package ru.jalsadex.campus.resources

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.painterResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Reads every accessor through the Compose resources reader, so a slice that misses its entry in
 * strings.commonMain.cvr, or a drawable file that is absent or does not decode, fails here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // resources only; the app itself is not needed
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real PNG decoding
class ResourcesTest {
    /**
     * getString and getPluralString suspend, so the test blocks on them.
     */
    @Test fun everyStringAndPluralDecodes() = runBlocking {
        Res.allStringResources.forEach { (key, res) -> assertTrue(key, getString(res).isNotBlank()) }
        // Counts 1, 2 and 5 take the three Russian plural forms: one, few and many. Each form must
        // start with its count, so a form without the number fails.
        Res.allPluralStringResources.forEach { (key, res) ->
            listOf(1, 2, 5).forEach { assertTrue(key, getPluralString(res, it, it).startsWith("$it ")) }
        }
    }

    @Test fun everyDrawablePaints() {
        val sizes = mutableMapOf<String, Size>()
        // painterResource works only inside composition, so the painters are read in an activity's
        // content.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            Res.allDrawableResources.forEach { (key, res) -> sizes[key] = painterResource(res).intrinsicSize }
        }
        // Idling the main looper runs the composition and fills sizes.
        shadowOf(Looper.getMainLooper()).idle()
        // A drawable fails if it is missing from sizes, or if its size is 1 or less or not a
        // number, which is what an unspecified size gives.
        assertEquals(Res.allDrawableResources.keys, sizes.filterValues { it.width > 1 && it.height > 1 }.keys)
    }
}
