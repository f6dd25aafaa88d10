/*
 * Describes the same validation reply as ValidationResponse, but with all five fields in the
 * constructor, so every one of them is parceled and counted in equals. Each nullable field is
 * written as a 0/1 presence flag, followed by its content when the flag is 1. createFromParcel
 * reads them back in exactly that order.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3

@Keep
data class ValidationResponseV3(
    @SerializedName("action") val action: Int,
    @SerializedName("message") val message: String,
    @SerializedName("data") val minTicketSizeError: MinTicketSizeError?,
    @SerializedName("invoice") val invoice: SalesCartResponseV3?,
    @SerializedName("credit_line_warning") val creditLine: CreditLine?
) : Parcelable {
    class ValidationResponseV3Creator : Parcelable.Creator<ValidationResponseV3> {
        override fun createFromParcel(parcel: Parcel): ValidationResponseV3 {
            // Reads must mirror writeToParcel field for field. For example, a null error and a
            // present invoice leave action, message, 0, 1, the invoice fields, and then the
            // credit-line flag.
            return ValidationResponseV3(
                action = parcel.readInt(),
                message = parcel.readString()!!,
                minTicketSizeError = if (parcel.readInt() == 0) null else MinTicketSizeError.CREATOR.createFromParcel(
                    parcel
                ),
                invoice = if (parcel.readInt() == 0) null else SalesCartResponseV3.CREATOR.createFromParcel(
                    parcel
                ),
                creditLine = if (parcel.readInt() == 0) null else parcel.readParcelable(
                    CreditLine::class.java.classLoader
                )
            )
        }

        override fun newArray(i: Int): Array<ValidationResponseV3?> {
            return arrayOfNulls(i)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(action)
        parcel.writeString(message)
        if (minTicketSizeError == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            minTicketSizeError.writeToParcel(parcel, i)
        }
        if (invoice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            invoice.writeToParcel(parcel, i)
        }
        if (creditLine == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Unlike the other two fields, the credit line goes through writeParcelable, which
            // also records its class, so it must be read with readParcelable rather than a
            // CREATOR.
            parcel.writeParcelable(creditLine, i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidationResponseV3> = ValidationResponseV3Creator()
    }
}
