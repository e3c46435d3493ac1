/*
 * Keeps a single composable lambda, created once with this object, that shows the localized retry
 * string as text in any row-scoped content slot.
 */
package ru.jalsadex.campus.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.retry

internal object `ComposableSingletons$ErrorContentKt` {
    internal val retryText: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(resource = Res.string.retry)
        )
    }
}
