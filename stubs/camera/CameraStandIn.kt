// Stand-in for the device camera, which the JVM host (Robolectric) does not have. Its preview
// frames are the picture in the file that the system property campus.camera.picture names (PNG or
// JPG), decoded with BitmapFactory (real pixels need Robolectric's native graphics mode) and handed
// on again every FRAME_INTERVAL_MS, so a picture changed on disk is seen as the camera turning.
// With no picture set, a missing file or one that is no image, the flow fails as a camera would.
package stubs.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object CameraStandIn {
    const val PICTURE_PROPERTY = "campus.camera.picture"
    private const val FRAME_INTERVAL_MS = 100L

    fun frames(): Flow<Bitmap> = flow {
        while (true) {
            val path = System.getProperty(PICTURE_PROPERTY)
                ?: throw IllegalStateException("No camera: set -D$PICTURE_PROPERTY to a picture file")
            val bytes = File(path).readBytes() // FileNotFoundException when there is no such file
            emit(
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    ?: throw IOException("Camera picture $path is not a readable image")
            )
            delay(FRAME_INTERVAL_MS)
        }
    }
}
