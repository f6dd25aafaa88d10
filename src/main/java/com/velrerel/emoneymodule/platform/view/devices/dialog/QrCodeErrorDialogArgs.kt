/*
 * Carries the QR error dialog's title and rebuilds it from a navigation Bundle, defaulting to
 * "string" when the key is absent.
 */
package com.velrerel.emoneymodule.platform.view.devices.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class QrCodeErrorDialogArgs(
    val title: String = "string"
) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): QrCodeErrorDialogArgs {
            bundle.classLoader = QrCodeErrorDialogArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // A present key holding null throws IllegalArgumentException instead of falling
                // back. Only an absent key gets the default.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                __title = "string"
            }
            return QrCodeErrorDialogArgs(
               title = __title
            )
        }
    }
}
