/*
 * Keeps three composable lambdas, created once with this object, that just call BackArrowIcon,
 * OpenDrawerIcon or CloseIcon, so callers reuse one instance each.
 */
package ru.jalsadex.campus.ui.component

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$IconButtonKt` {
    internal val backArrowIcon: @Composable () -> Unit = @Composable {
        BackArrowIcon()
    }

    internal val openDrawerIcon: @Composable () -> Unit = @Composable {
        OpenDrawerIcon()
    }

    internal val closeIcon: @Composable () -> Unit = @Composable {
        CloseIcon()
    }
}
