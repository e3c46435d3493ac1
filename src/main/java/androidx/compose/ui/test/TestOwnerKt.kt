package androidx.compose.ui.test

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes

internal fun <R> TestOwner.getAllSemanticsNodes(
    atLeastOneRootRequired: Boolean,
    useUnmergedTree: Boolean,
    /**
     * If true, nodes removed from the tree but still composed will be skipped.
     */
    skipDeactivatedNodes: Boolean = true,
    transform: (Iterable<SemanticsNode>) -> R,
): R {
    val roots = getRoots(atLeastOneRootRequired)

    // Only when a root is required; otherwise no roots means transform gets an empty iterable
    // instead of an error.
    if (atLeastOneRootRequired && roots.isEmpty()) {
        throw IllegalStateException(
            "No compose hierarchies found in the app. Possible reasons include: " +
                "(1) the Activity that calls setContent did not launch; " +
                "(2) setContent was not called; " +
                "(3) setContent was called before the ComposeTestRule ran. If setContent is called " +
                "by the Activity, make sure the Activity is launched after the ComposeTestRule " +
                "runs"
        )
    }

    // Both collecting nodes and calling transform happen inside runOnUiThread, so transform also
    // runs on the UI thread.
    return runOnUiThread {
        transform(
            roots.flatMap {
                it.semanticsOwner.getAllSemanticsNodes(
                    mergingEnabled = !useUnmergedTree,
                    skipDeactivatedNodes = skipDeactivatedNodes
                )
            }
        )
    }
}
