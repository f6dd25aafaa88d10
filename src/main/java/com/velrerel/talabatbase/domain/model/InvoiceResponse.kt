/*
 * Wraps an invoice request's result: an optional cart invoice, an action code, a message and an
 * optional validation error. The two optional objects are nested inline through their own
 * writeToParcel and CREATOR rather than writeParcelable. No class name is stored, so writer and
 * reader must agree on both types.
 */
package com.velrerel.talabatbase.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class InvoiceResponse constructor(
    val invoice: SalesCartResponseV3?,
    val action: Int,
    val message: String,
    val invoiceValidationError: InvoiceValidationError?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, a null invoice, action 3 and a present error write int 0, int 3, the
        // message, int 1, then the error's own fields.
        if (invoice == null) dest.writeInt(0) else {
            dest.writeInt(1)
            invoice.writeToParcel(dest, flags)
        }
        dest.writeInt(action)
        dest.writeString(message)
        if (invoiceValidationError == null) dest.writeInt(0) else {
            dest.writeInt(1)
            invoiceValidationError.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceResponse> = object : Parcelable.Creator<InvoiceResponse> {
            override fun createFromParcel(parcel: Parcel): InvoiceResponse {
                // Nullable members are preceded by a presence flag (0 = null)
                return InvoiceResponse(
                    if (parcel.readInt() == 0) null else SalesCartResponseV3.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() != 0) InvoiceValidationError.CREATOR.createFromParcel(parcel)
                    else null
                )
            }

            override fun newArray(size: Int): Array<InvoiceResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
