/*
 * Holds one tenure entry mapped from JSON: old and current total price, currency, title, amount, a
 * selection flag, an id, invoice and instalment lists, and a price read from "tenure_price".
 * Several property names differ from their JSON keys; for example, tenureId reads "tenure_value".
 * Parceling keeps none of these values, so createFromParcel returns a new Tenure with every
 * property null.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
class Tenure() : Parcelable  {

    @SerializedName("old_total_price")
    var oldTotalPrice: Double? = null

    @SerializedName("total_price")
    var totalPrice: Double? = null

    @SerializedName("tenure_currency")
    var tenureCurrency: String? = null

    @SerializedName("tenure_title")
    var tenureTitle: String? = null

    @SerializedName("tenure_amount")
    var tenureAmount: Double? = null

    @SerializedName("is_selected")
    var isDefaultSelected: Boolean? = null

    @SerializedName("tenure_value")
    var tenureId: Int? = null

    @SerializedName("invoice")
    var invoice: ArrayList<Invoice>? = null

    @SerializedName("installments")
    var installments: ArrayList<Instalment>? = null

    @SerializedName("tenure_price")
    var tenureInterest: Double? = null



    // Only a marker is parceled; the properties are not carried over
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tenure> {
        override fun createFromParcel(parcel: Parcel): Tenure {
            // Consumes the marker int, so any data written after this object in the same parcel
            // stays aligned.
            parcel.readInt()
            return Tenure()
        }

        override fun newArray(size: Int): Array<Tenure?> {
            return arrayOfNulls(size)
        }
    }
}
