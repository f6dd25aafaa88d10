/*
 * Holds the ImageCapture and CameraControl that a preview hands over once the camera is bound, and
 * uses them to save photos and switch the torch. bindCamera must run before captureImage or
 * enableTorch. Until then, and after release, both calls do nothing because the fields are null.
 * Capture callbacks run on the main thread.
 */
package com.velrerel.basemodule.composeui.camerax

import android.content.Context
import android.net.Uri
import androidx.camera.core.CameraControl
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import java.io.File

class CameraXController {

    private var imageCapture: ImageCapture? = null
    private var cameraControl: CameraControl? = null

    fun captureImage(
        context: Context,
        onImageCaptured: (uri: Uri, file: File) -> Unit,
        onError: (ImageCaptureException) -> Unit,
        outputDir: File = context.cacheDir,
        outputFileName: String = "captured_image_${System.currentTimeMillis()}.jpg"
    ) {
        val file = File(outputDir, outputFileName)
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()

        // If no capture is bound, the call is skipped and neither callback fires.
        imageCapture?.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exception: ImageCaptureException) {
                    onError(exception)
                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // The URI is built from the local file, not from outputFileResults.
                    val uri = Uri.fromFile(file)
                    onImageCaptured(uri, file)
                }
            }
        )
    }

    fun release() {
        imageCapture = null
        cameraControl = null
    }

    fun bindCamera(imageCapture: ImageCapture, cameraControl: CameraControl?) {
        this.imageCapture = imageCapture
        this.cameraControl = cameraControl
    }

    fun enableTorch(enable: Boolean) {
        cameraControl?.enableTorch(enable)
    }
}
