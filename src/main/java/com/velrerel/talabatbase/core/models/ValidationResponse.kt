/*
 * Describes a server validation reply parsed by Gson: an action code and message from the
 * constructor, plus an invoice, a minimum-ticket-size error and a credit-line warning filled in as
 * body properties. Only action and message cross a Parcel, so the three body properties come back
 * null after unparceling. Because they sit outside the constructor, they are also left out of
 * equals, hashCode and copy.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ValidationResponse(
    @SerializedName("action") val action: Int,
    @SerializedName("message") val message: String,
) : Parcelable {
    @Expose
    @SerializedName("invoice")
    var invoice: SalesCartResponse? = null

    @Expose
    @SerializedName("data")
    var minTicketSizeError: MinTicketSizeError? = null

    /**
     * The private setter leaves Gson's reflection as the only writer of this property.
     */
    @SerializedName("credit_line_warning")
    var creditLine: CreditLine? = null
        private set

    class ValidationResponseCreator : Parcelable.Creator<ValidationResponse> {
        override fun createFromParcel(parcel: Parcel): ValidationResponse {
            return ValidationResponse(
                action = parcel.readInt(),
                message = parcel.readString()!!
            )
        }

        override fun newArray(i: Int): Array<ValidationResponse?> {
            return arrayOfNulls(i)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(action)
        parcel.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidationResponse> = ValidationResponseCreator()
    }
}
