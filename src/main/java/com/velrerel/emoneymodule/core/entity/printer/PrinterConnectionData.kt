/*
 * Carries a printer's name and connection type in mutable fields that can be sent through a
 * Parcel.
 */
package com.velrerel.emoneymodule.core.entity.printer

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import printerdialog.PrinterDialogConnectionType

@Keep
data class PrinterConnectionData(
    var printerName: String = "",
    var printerDialogConnectionType: PrinterDialogConnectionType = PrinterDialogConnectionType.NONE
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(printerName)
        // The enum is stored by its constant name, so reading it back depends on that name still
        // existing.
        parcel.writeString(printerDialogConnectionType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrinterConnectionData> {
        override fun createFromParcel(parcel: Parcel): PrinterConnectionData {
            // Reads name then type in write order. A missing string fails the non-null assertion,
            // and a name matching no constant makes valueOf throw IllegalArgumentException.
            return PrinterConnectionData(
                parcel.readString()!!,
                PrinterDialogConnectionType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<PrinterConnectionData?> {
            return arrayOfNulls(size)
        }
    }
}
