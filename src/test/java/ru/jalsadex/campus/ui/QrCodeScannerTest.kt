/*
 * Feeds the QrCodeScanner composable with camera frames from a picture file named by
 * CameraStandIn's system property, and checks what it reports. A real QR image should yield one
 * decoded text, and a file that is no image should yield a single IOException.
 */
package ru.jalsadex.campus.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.jalsadex.campus.ui.component.QrCodeScanner
import stubs.camera.CameraStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeScannerTest {
    @get:Rule val rule = createComposeRule()
    @get:Rule val folder = TemporaryFolder()

    @After
    fun forgetPicture() {
        System.clearProperty(CameraStandIn.PICTURE_PROPERTY)
    }

    private fun scan(picture: File): Pair<List<String>, List<Throwable>> {
        System.setProperty(CameraStandIn.PICTURE_PROPERTY, picture.path)
        val codes = mutableListOf<String>()
        val errors = mutableListOf<Throwable>()
        rule.setContent { QrCodeScanner(onCodeScanned = { codes += it }, onError = { errors += it }) }
        rule.waitUntil(10_000) { codes.isNotEmpty() || errors.isNotEmpty() }
        // Later frames show the same code; none of them may report it again
        Thread.sleep(500)
        rule.waitForIdle()
        return codes to errors
    }

    @Test
    fun theCodeInTheCameraPictureIsReportedOnce() {
        val matrix = QRCodeWriter().encode("lesson:42:student:7", BarcodeFormat.QR_CODE, 240, 240)
        // Row-major: index i is x = i % width, y = i / width, so with width 240, i = 241 is (1,
        // 1); set modules become black.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix[i % matrix.width, i / matrix.width]) Color.BLACK else Color.WHITE
        }
        val picture = folder.newFile("qr.png")
        picture.outputStream().use {
            // PNG is lossless, so quality 100 has no effect and the decoded picture matches the
            // matrix exactly.
            Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Exactly one report and no errors, even after the extra frames that scan waits through.
        assertEquals(listOf("lesson:42:student:7") to emptyList<Throwable>(), scan(picture))
    }

    @Test
    fun aPictureThatIsNoImageIsReportedAsAnError() {
        // BitmapFactory cannot decode this text, so the frames flow throws IOException on its
        // first frame.
        val picture = folder.newFile("broken.png").apply { writeText("not a picture") }
        val (codes, errors) = scan(picture)
        assertTrue(codes.isEmpty())
        assertTrue(errors.single() is IOException)
    }
}
