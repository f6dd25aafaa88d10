/*
 * Shows one of two screens, chosen by whether imageUri equals Uri.EMPTY: the live camera with Back
 * and Capture, or the taken picture with Retake and Confirm. The screen keeps no image state of
 * its own. The caller moves it between the two modes by the Uri it passes back in.
 */
package camera

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import com.velrerel.basemodule.composeui.camerax.CameraXController
import com.velrerel.basemodule.composeui.camerax.CameraXPreview
import java.io.File

/**
 * The receipt camera of the bank transfer cash-in: the CameraX preview with a Capture button; a
 * taken image (the camera hands back its file) is shown with Confirm and Retake.
 */
@Composable
fun CameraCaptureScreen(
    imageUri: Uri,
    onImageCaptured: (Uri, File) -> Unit,
    onImageSelected: (Uri) -> Unit,
    onImageConfirmed: (Uri) -> Unit,
    onImageCleared: () -> Unit,
    onBack: () -> Unit,
    onError: (Throwable) -> Unit
) {
    val context = LocalContext.current
    // Remembered so that the preview and the Capture button share one controller across
    // recompositions.
    val controller = remember { CameraXController() }
    Box(modifier = Modifier.fillMaxSize()) {
        if (imageUri == Uri.EMPTY) {
            CameraXPreview(cameraXController = controller, onError = onError)
            Row(modifier = Modifier.align(Alignment.BottomCenter)) {
                Button(onClick = onBack) { Text("Back") }
                Button(onClick = { controller.captureImage(context, onImageCaptured, onError) }) { Text("Capture") }
            }
        } else {
            // Decoded once per Uri from its file path. If the path is null or decoding fails, only
            // the buttons are shown.
            val bitmap = remember(imageUri) { imageUri.path?.let(BitmapFactory::decodeFile) }
            bitmap?.let { Image(bitmap = it.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize()) }
            Row(modifier = Modifier.align(Alignment.BottomCenter)) {
                // Retake only reports to the caller; the preview comes back once Uri.EMPTY is
                // passed in again.
                Button(onClick = onImageCleared) { Text("Retake") }
                Button(onClick = { onImageConfirmed(imageUri) }) { Text("Confirm") }
            }
        }
    }
}
