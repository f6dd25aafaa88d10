/*
 * Builds the navigation action that leads from the add-printer dialog to the printer connection
 * dialog. It carries the chosen PrinterConnectionData under the "connectionData" argument key. The
 * Bundle is built fresh each time arguments is read.
 */
package com.velrerel.emoneymodule.platform.view.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.emoneymodule.core.entity.printer.PrinterConnectionData
import java.io.Serializable

abstract class AddPrinterDialogFragmentDirections {
  companion object {
    fun actionToPrinterConnectionDialog(connectionData: PrinterConnectionData): NavDirections =
        ActionAddPrinterDialogFragmentToPrinterConnectionDialog(connectionData)

    /**
     * Being a data class, two actions are equal exactly when their connectionData values are
     * equal.
     */
    private data class ActionAddPrinterDialogFragmentToPrinterConnectionDialog(
      val connectionData: PrinterConnectionData
    ) : NavDirections {
      override val actionId: Int = ResourceIds.actionAddPrinterDialogFragmentToPrinterConnectionDialog

      override val arguments: Bundle
        get() {
          val result = Bundle()
          // Parcelable is checked before Serializable, so a type implementing both is stored as
          // Parcelable. A type implementing neither makes every read of arguments throw.
          if (Parcelable::class.java.isAssignableFrom(PrinterConnectionData::class.java)) {
            result.putParcelable("connectionData", this.connectionData as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(PrinterConnectionData::class.java)) {
            result.putSerializable("connectionData", this.connectionData as Serializable)
          } else {
            throw UnsupportedOperationException("${PrinterConnectionData::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
        }
    }
  }
}
