/*
 * Review request for a top-up without a coupon, carrying a reference number plus optional initial
 * and after-tax amounts. The parcel holds the reference string, then for each amount an int flag
 * and, only when that flag is 1, a double; the creator reads them in the same order.
 */
package com.velrerel.basemodule.models.emoney.transactions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TopUpWithoutCouponTransactionRequest(
    @SerializedName("topUpReferenceNumber")
    override var referenceNumber: String? = null,

    @SerializedName("initialAmount")
    var initialAmount: Double? = null,

    @SerializedName("amountAfterTax")
    var amountAfterTax: Double? = null
): ReviewTransactionRequest() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referenceNumber)

        // A null amount writes only flag 0, so initialAmount null and amountAfterTax 10.5 give 0,
        // 1, 10.5 after the string.
        if (initialAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because a mutable var property cannot be smart cast after the null
            // check.
            dest.writeDouble(initialAmount!!)
        }

        if (amountAfterTax == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amountAfterTax!!)
        }
    }

    class TopUpWithoutCouponRequestCreator: Parcelable.Creator<TopUpWithoutCouponTransactionRequest> {
        override fun createFromParcel(parcel: Parcel): TopUpWithoutCouponTransactionRequest {
            return TopUpWithoutCouponTransactionRequest(
                referenceNumber = parcel.readString(),
                initialAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                amountAfterTax = if (parcel.readInt() == 0) null else parcel.readDouble()
            )

        }

        override fun newArray(size: Int): Array<TopUpWithoutCouponTransactionRequest?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopUpWithoutCouponTransactionRequest> = TopUpWithoutCouponRequestCreator()

    }
}
