/*
 * Carries a titled cash amount with its currency. Gson fills it from the JSON keys named in
 * SerializedName, and it passes between Android components as a Parcel. Every field is optional,
 * and writeToParcel and the creator share one field order.
 */
package com.velrerel.talabatbase.domain.model.paymentmethodresponse

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CashAmountBreakdown(
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("amount")
    var amount: Double? = null,

    @SerializedName("currency")
    var currency: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashAmountBreakdown> = CashAmountBreakdownCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The nullable Double gets a presence flag: null writes only 0, and a value writes 1 and
        // then the double, so 12.5 becomes 1, 12.5.
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // amount is a mutable property, so Kotlin does not smart-cast it after the null check,
            // and the !! is needed here.
            dest.writeDouble(amount!!)
        }
        dest.writeString(currency)
    }

    class CashAmountBreakdownCreator : Parcelable.Creator<CashAmountBreakdown> {
        override fun createFromParcel(parcel: Parcel): CashAmountBreakdown {
            return CashAmountBreakdown(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CashAmountBreakdown?> {
            return arrayOfNulls(size)
        }
    }
}
