/*
 * Carries the two optional strings for the camera permission sheet and rebuilds them from a
 * navigation Bundle. fromBundle reads each key only if present and otherwise leaves it null, so a
 * missing key and a stored null give the same value.
 */
package com.velrerel.emoneymodule.platform.view.devices.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class CameraPermissionBottomSheetDialogArgs(
    val message: String? = null,
    val details: String? = null
) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraPermissionBottomSheetDialogArgs {
            // Makes the Bundle use this class's loader when it unparcels values.
            bundle.classLoader = CameraPermissionBottomSheetDialogArgs::class.java.classLoader
            val __message : String?
            if (bundle.containsKey("message")) {
                __message = bundle.getString("message")
            } else {
                __message = null
            }
            var __details : String?
            if (bundle.containsKey("details")) {
                __details = bundle.getString("details")
            } else {
                __details = null
            }
            return CameraPermissionBottomSheetDialogArgs(
               message = __message
               , details = __details
            )
        }
    }
}
