/*
 * Holds a title and value pair that Gson fills from JSON and makes it a Parcelable: writeToParcel
 * writes title and then value, and the creator reads them back in that same order.
 */
package com.velrerel.talabatbase.domain.model.paymentmethodresponse

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DigitalPaymentBreakDown(

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("value")
    val value: String? = null

) : Parcelable {

    class DigitalPaymentBreakDownCreator : Parcelable.Creator<DigitalPaymentBreakDown> {
        override fun createFromParcel(parcel: Parcel) =
            DigitalPaymentBreakDown(
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<DigitalPaymentBreakDown?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // The order here must match createFromParcel; writeString and readString carry null
            // strings themselves, so no presence flag is needed.
            writeString(title)
            writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DigitalPaymentBreakDown> = DigitalPaymentBreakDownCreator()
    }
}
