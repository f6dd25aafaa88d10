/*
 * Holds the cash and credit options, which outside code cannot assign because their setters are
 * private, so only Gson fills them. Parcelling carries one int and no field values, so an instance
 * read back from a Parcel always has null cash and credit.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PaymentOptions() : Parcelable {

    @SerializedName("cash")
    var cash: Cash? = null
        private set

    @SerializedName("credit")
    var credit: Credit? = null
        private set

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is written; cash and credit are not parcelled.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentOptions> = PaymentOptionsCreator()
    }

    class PaymentOptionsCreator : Parcelable.Creator<PaymentOptions> {
        override fun createFromParcel(parcel: Parcel): PaymentOptions {
            // Consumes the int written by writeToParcel so the parcel position stays aligned for
            // whatever is read next.
            parcel.readInt()
            return PaymentOptions()
        }

        override fun newArray(size: Int): Array<PaymentOptions?> {
            return arrayOfNulls(size)
        }
    }
}
