/*
 * Holds cash payment details read from JSON under snake_case keys, with every field nullable and
 * null by default; it is also Parcelable through a creator exposed as CREATOR.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep class Cash : Parcelable {
    @SerializedName("is_selected")
    var isSelected: Boolean? = null

    @SerializedName("total_price")
    var totalPrice: String? = null

    @SerializedName("payment_method")
    var paymentMethod: String? = null


    @SerializedName("old_total_price")
    var oldTotalPrice: Double? = null
        /**
         * Other code can read this but not assign it, while Gson still fills the backing field
         * reflectively.
         */
        private set

    @SerializedName("invoice")
    var invoice: ArrayList<Invoice>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class CashCreator : Parcelable.Creator<Cash> {
        override fun createFromParcel(parcel: Parcel): Cash {
            parcel.readInt()
            return Cash()
        }

        override fun newArray(size: Int): Array<Cash?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cash> = CashCreator()
    }
}
