// Stand-in for QRose's options builder (see QrCodePainter.kt): the colours of the QR code.
package io.github.alexzhirkevich.qrose.options.dsl

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import io.github.alexzhirkevich.qrose.options.QrBrush
import io.github.alexzhirkevich.qrose.options.solid

class QrOptionsBuilderScope {
    private val colors = QrColorsBuilderScope()

    internal val darkBrush: Brush get() = colors.dark.brush

    fun colors(block: QrColorsBuilderScope.() -> Unit) {
        colors.block()
    }
}

class QrColorsBuilderScope {
    /** The dark modules; black unless set. */
    var dark: QrBrush = QrBrush.solid(Color.Black)
}
