/*
 * Composable that shows the back camera's live preview and hands its capture use case and camera
 * control to a CameraXController. On first composition it binds Preview and ImageCapture to the
 * current lifecycle owner, then registers them with the controller. When it leaves composition it
 * turns the torch off and clears the controller. Failures while getting the provider or binding go
 * to onError.
 */
package com.velrerel.basemodule.composeui.camerax

import android.content.Context
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun CameraXPreview(
    cameraXController: CameraXController,
    modifier: Modifier = Modifier.fillMaxSize(),
    onError: (Throwable) -> Unit = {}
) {
    val ctx: Context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so that recompositions keep the same view and use case the camera is bound to.
    val previewView = remember { PreviewView(ctx) }
    val imageCapture = remember { ImageCapture.Builder()
        .setFlashMode(ImageCapture.FLASH_MODE_OFF)
        .build() }
    var cameraControl by remember { mutableStateOf<CameraControl?>(null) }

    // Initialize CameraX and bind it to the lifecycle
    LaunchedEffect(Unit) {
        try {
            // get() blocks the effect's thread until the provider future completes.
            val cameraProvider = ProcessCameraProvider.getInstance(ctx).get()
            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(previewView.surfaceProvider)
            }

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            // Drops any use cases bound earlier, so only this preview and capture stay bound to
            // the provider.
            cameraProvider.unbindAll()
            val camera = cameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                imageCapture
            )
            cameraControl = camera.cameraControl
            // Receives the state value that was just set.
            cameraXController.bindCamera(imageCapture, cameraControl)
        } catch (exc: Exception) {
            onError.invoke(exc)
        }
    }

    // Provide the previewView to Jetpack Compose
    AndroidView(factory = { previewView }, modifier = modifier)

    // Handle cleanup
    DisposableEffect(Unit) {
        onDispose {
            // The torch goes off before release, because release nulls cameraControl and
            // enableTorch would then do nothing.
            cameraXController.enableTorch(false)
            cameraXController.release()
        }
    }
}
