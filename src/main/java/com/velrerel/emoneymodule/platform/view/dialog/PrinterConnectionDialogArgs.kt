/*
 * Carries the single navigation argument of the printer connection dialog, a
 * PrinterConnectionData, to and from a Bundle under the key "connectionData". toBundle chooses
 * Parcelable or Serializable storage by checking at runtime which interface the data class
 * implements. fromBundle reverses this, failing fast when the value is missing, null or of an
 * unsupported kind.
 */
package com.velrerel.emoneymodule.platform.view.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.core.entity.printer.PrinterConnectionData
import java.io.Serializable

data class PrinterConnectionDialogArgs(
    val connectionData: PrinterConnectionData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PrinterConnectionData::class.java)) {
            result.putParcelable("connectionData", this.connectionData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PrinterConnectionData::class.java)) {
            result.putSerializable("connectionData", this.connectionData as Serializable)
        } else {
            // Reached only if PrinterConnectionData implements neither interface, which these
            // reflection checks detect at runtime rather than at compile time.
            throw UnsupportedOperationException(PrinterConnectionData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : PrinterConnectionDialogArgs {
            // Setting the class loader lets the bundle rebuild the app's own Parcelable or
            // Serializable class when the value is read.
            bundle.classLoader = PrinterConnectionDialogArgs::class.java.classLoader
            val connectionData: Any?
            if (bundle.containsKey("connectionData")) {
                if (!Parcelable::class.java.isAssignableFrom(PrinterConnectionData::class.java) && !Serializable::class.java.isAssignableFrom(PrinterConnectionData::class.java)) {
                    throw UnsupportedOperationException(PrinterConnectionData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The cast throws ClassCastException if the key holds a value of some other type.
                connectionData = bundle.get("connectionData") as PrinterConnectionData?
                if (connectionData == null) {
                    throw IllegalArgumentException("Argument \"connectionData\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so a bundle without the key is rejected.
                throw IllegalArgumentException("Required argument \"connectionData\" is missing and does not have an android:defaultValue")
            }

            return PrinterConnectionDialogArgs(connectionData)
        }
    }
}
