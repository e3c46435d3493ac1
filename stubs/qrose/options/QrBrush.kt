// Stand-in for QRose's brushes (see QrCodePainter.kt): what the QR code's modules are painted with.
package io.github.alexzhirkevich.qrose.options

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

class QrBrush(internal val brush: Brush) {
    companion object
}

/** Modules painted in one [color]. */
fun QrBrush.Companion.solid(color: Color): QrBrush = QrBrush(SolidColor(color))
