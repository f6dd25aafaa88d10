/*
 * Gives the hardware serial from Build.SERIAL only below Android 8.0 (API 26) and null from then
 * on.
 */
package app.settings3

import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultLauncher

object DeviceInfo {

    fun getDeviceIdentifier(context: Context?): String? {
        return null
    }


    fun getSerialNumber(context: Context?): String? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The suppression silences the lint warning on reading a hardware identifier, and the
            // inner return exits the function at once.
            @Suppress("HardwareIds")
            return Build.SERIAL
        } else {
            null
        } // Serial not available for Android 8.0 and above
    }

    fun checkPermissionLauncher(requestPermissionLauncher: ActivityResultLauncher<*>) {
    }
}
