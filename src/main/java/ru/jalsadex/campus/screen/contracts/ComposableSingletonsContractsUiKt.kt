/*
 * Holds three fixed pieces of Compose content for the contracts screen as lambda values, so
 * callers can pass the same instance every time instead of building a new lambda: the localized
 * screen title, a list item showing the contracts info message, and a row with a QR-code icon and
 * label.
 */
package ru.jalsadex.campus.screen.contracts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.QrCode
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.contracts
import ru.jalsadex.campus.resources.qr_code

internal object ComposableSingletonsContractsUiKt {
    @JvmField
    val contractsTitle: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.contracts))
    }
    @JvmField
    val contractsInfoItem: @Composable LazyItemScope.() -> Unit = {
        ContractsInfoMessage()
    }

    /**
     * The icon passes a null content description because the text next to it already names the
     * row; the 18 dp icon and an 8 dp gap come before the label.
     */
    @JvmField
    val qrCodeRowContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Rounded.QrCode,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text(stringResource(Res.string.qr_code), style = MaterialTheme.typography.labelLarge)
    }
}
