/*
 * Holds the certificate request form's fixed composable content lambdas as fields of an object, so
 * each lambda is created once and the same instance is reused wherever it is passed.
 */
package ru.jalsadex.campus.screen.certificateRequestForm

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.cancel
import ru.jalsadex.campus.resources.certificate_request
import ru.jalsadex.campus.resources.ok
import ru.jalsadex.campus.resources.send

internal object ComposableSingletons {
    internal object CertificateRequestFormUi {
        /**
         * Takes no receiver, unlike the button content lambdas, which are typed RowScope.
         */
        val certificateRequestTitleLambda: @Composable () -> Unit = {
            Text(stringResource(Res.string.certificate_request))
        }
        /**
         * The RowScope receiver lets this be passed as the content of a Row-scoped slot;
         * stringResource resolves the text during each composition.
         */
        val sendButtonLambda: @Composable RowScope.() -> Unit = {
            Text(stringResource(Res.string.send))
        }
        /**
         * Passes null as the icon's content description.
         */
        val calendarIconLambda: @Composable () -> Unit = {
            Icon(Icons.Default.DateRange, null)
        }
        val okButtonLambda: @Composable RowScope.() -> Unit = {
            Text(stringResource(Res.string.ok))
        }
        val cancelButtonLambda: @Composable RowScope.() -> Unit = {
            Text(stringResource(Res.string.cancel))
        }
    }
}
