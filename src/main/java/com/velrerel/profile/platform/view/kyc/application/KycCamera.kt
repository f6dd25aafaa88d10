package com.velrerel.profile.platform.view.kyc.application

import android.Manifest
import app.settings3.PermissionRequest

/** The request code the KYC screen starts the camera with and reads its picture back by. */
internal fun cameraRequestCode(): Int = 889

/** Asks for the camera (what the KYC pictures are taken with) and runs [onGranted] once it is given. */
internal fun withPermission(request: PermissionRequest, onGranted: () -> Unit) {
    request.addPermission(Manifest.permission.CAMERA).setOnGranted(onGranted).request()
}
