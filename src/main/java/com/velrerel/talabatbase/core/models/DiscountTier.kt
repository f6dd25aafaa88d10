/*
 * Holds one price break of a quantity and its price, filled by Gson from JSON and passed between
 * Android components as a Parcelable. Both fields are non-null with zero defaults, so the parcel
 * format needs no presence flags.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class DiscountTier(
    @SerializedName("quantity")
    var quantity: Int = 0,
    @SerializedName("price")
    var price: Double = 0.0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes quantity then price; the creator must read them back in exactly this order or the
     * values shift.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(quantity)
        dest.writeDouble(price)
    }

    class DiscountTierCreator : Parcelable.Creator<DiscountTier> {
        /**
         * Reads the int before the double to mirror writeToParcel, for example 3 and 9.5 come back
         * as quantity 3 and price 9.5.
         */
        override fun createFromParcel(parcel: Parcel): DiscountTier = DiscountTier(
            parcel.readInt(),
            parcel.readDouble()
        )

        override fun newArray(size: Int): Array<DiscountTier?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscountTier> = DiscountTierCreator()
    }

}
