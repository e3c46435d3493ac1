package ru.jalsadex.campus.ui.component

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.zxing.BinaryBitmap
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import ru.jalsadex.campus.util.cancellableRunCatching
import stubs.camera.CameraStandIn

/**
 * Scans camera frames for a QR code. The first code read is handed to [onCodeScanned] once and
 * scanning stops; a camera failure goes to [onError] and stops it too. Frames without a readable
 * code are skipped. The box is the camera preview's place.
 */
@Composable
fun QrCodeScanner(
    onCodeScanned: (String) -> Unit,
    onError: (Throwable) -> Unit,
    modifier: Modifier = Modifier
) {
    val currentOnCodeScanned by rememberUpdatedState(onCodeScanned)
    val currentOnError by rememberUpdatedState(onError)

    LaunchedEffect(Unit) {
        // Frames are read and decoded off the main thread; the callbacks run back on it.
        cancellableRunCatching {
            CameraStandIn.frames()
                .mapNotNull { it.decodeQrCode() }
                .flowOn(Dispatchers.Default)
                .first()
        }.fold(onSuccess = { currentOnCodeScanned(it) }, onFailure = { currentOnError(it) })
    }

    Box(modifier = modifier.background(Color.Black))
}

/** The text of the QR code in this frame, or null when there is none or it cannot be read. */
private fun Bitmap.decodeQrCode(): String? {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
    return try {
        QRCodeReader().decode(image).text
    } catch (e: ReaderException) {
        null
    }
}
