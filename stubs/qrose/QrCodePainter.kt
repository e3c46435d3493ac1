// Stand-in for QRose (io.github.alexzhirkevich.qrose), which the Maven registry does not serve: a
// Painter that draws the QR matrix zxing core encodes, dark modules in the options' brush, light
// modules left clear, with the standard quiet zone of four modules around the code.
package io.github.alexzhirkevich.qrose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import io.github.alexzhirkevich.qrose.options.dsl.QrOptionsBuilderScope

/** A painter of [data] as a QR code (UTF-8), styled by [options]. */
@Composable
fun rememberQrCodePainter(data: String, options: QrOptionsBuilderScope.() -> Unit = {}): Painter {
    val matrix = remember(data) {
        QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, 0, 0, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
    }
    return remember(matrix, options) { QrCodePainter(matrix, QrOptionsBuilderScope().apply(options).darkBrush) }
}

private class QrCodePainter(private val matrix: BitMatrix, private val dark: Brush) : Painter() {
    // The dark modules as unit squares, one unit a module.
    private val darkModules = Path().apply {
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            if (matrix[x, y]) addRect(Rect(x.toFloat(), y.toFloat(), x + 1f, y + 1f))
        }
    }

    // Square and large enough that Image scales it down to its bounds rather than up.
    override val intrinsicSize = Size(1024f, 1024f)

    override fun DrawScope.onDraw() {
        val side = minOf(size.width, size.height)
        translate((size.width - side) / 2, (size.height - side) / 2) {
            scale(side / matrix.width, pivot = Offset.Zero) { drawPath(darkModules, dark) }
        }
    }
}
