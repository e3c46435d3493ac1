package androidx.compose.material3.windowsizeclass

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.window.layout.WindowMetricsCalculator

@Composable
fun calculateWindowSizeClass(): WindowSizeClass {
    // Read so that a configuration change triggers recomposition
    LocalConfiguration.current
    val density = LocalDensity.current
    val context = LocalContext.current
    val wm = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
    // wm.bounds are pixels; density turns them into dp, so 1080 px at density 2.625 gives about
    // 411 dp, which calculateFromSize then classifies.
    val size = with(density) { wm.bounds.toComposeRect().size.toDpSize() }
    return WindowSizeClass.calculateFromSize(size)
}
