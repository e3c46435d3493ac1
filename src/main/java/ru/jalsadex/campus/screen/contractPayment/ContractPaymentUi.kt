/*
 * Draws a payment screen that shows a QR code built from the state's qrCodeContent, under a top
 * bar with only a close button. Circuit binds ContractPayment as the UI for ContractPaymentScreen
 * in AppScope. A close tap is sent back to the state as a CloseClicked event. The content keeps
 * the display on while the code is shown.
 */
package ru.jalsadex.campus.screen.contractPayment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.keepScreenOn
import androidx.compose.ui.unit.dp
import com.slack.circuit.codegen.annotations.CircuitInject
import io.github.alexzhirkevich.qrose.rememberQrCodePainter
import io.github.alexzhirkevich.qrose.options.QrBrush
import io.github.alexzhirkevich.qrose.options.dsl.QrOptionsBuilderScope
import io.github.alexzhirkevich.qrose.options.solid
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.qr_code_payment
import ru.jalsadex.campus.ui.component.CloseIconButton
import ru.jalsadex.campus.ui.screenBrightness
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(screen = ContractPaymentScreen::class, scope = AppScope::class)
@Composable
fun ContractPayment(
    state: ContractPaymentScreen.State,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            val onCloseClick = remember(state) {
                { state.onEvent(ContractPaymentScreen.Event.CloseClicked) }
            }

            ContractPaymentTopBar(onCloseClick = onCloseClick)
        },
        content = { contentPadding ->
            ContractPaymentContent(state.qrCodeContent, contentPadding)
        }
    )
}

@Composable
private fun ContractPaymentTopBar(onCloseClick: () -> Unit, modifier: Modifier = Modifier) {
    // The title slot is left empty, so the bar shows nothing but the navigation close icon.
    TopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = {
            CloseIconButton(onCloseClick)
        }
    )
}

@Composable
private fun ContractPaymentContent(
    qrCodeContent: String,
    contentPadding: PaddingValues
) {
    Box(
        Modifier
            .fillMaxSize()
            .keepScreenOn()
            .screenBrightness(1f)
            .padding(contentPadding)
    ) {
        QrCodeImage(qrCodeContent, Modifier.fillMaxWidth().padding(16.dp))
    }
}

@Composable
private fun QrCodeImage(content: String, modifier: Modifier = Modifier) {
    val onSurface = MaterialTheme.colorScheme.onSurface

    // Remembered by onSurface so the painter gets stable options, rebuilt only when the theme
    // color changes, such as on a light/dark switch.
    val options: QrOptionsBuilderScope.() -> Unit = remember(onSurface) {
        {
            colors {
                // Dark modules use the theme's onSurface color instead of a fixed black.
                dark = QrBrush.solid(onSurface)
            }
        }
    }

    Image(
        painter = rememberQrCodePainter(data = content, options = options),
        contentDescription = stringResource(Res.string.qr_code_payment),
        modifier = modifier,
    )
}
