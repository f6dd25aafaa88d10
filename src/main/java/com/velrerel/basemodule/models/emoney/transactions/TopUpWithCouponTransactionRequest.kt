/*
 * Review request carrying only a coupon top-up reference number, sent as JSON under its annotated
 * name and passed between components as a Parcelable holding a single string.
 */
package com.velrerel.basemodule.models.emoney.transactions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TopUpWithCouponTransactionRequest(
    @SerializedName("topUpWithCouponReferenceNumber")
    override var referenceNumber: String? = null
): ReviewTransactionRequest() {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The whole parcel is this one string, possibly null, which createFromParcel reads back
     * unchanged.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referenceNumber)
    }

    class TopUpWithCouponRequestCreator: Parcelable.Creator<TopUpWithCouponTransactionRequest> {
        override fun createFromParcel(parcel: Parcel): TopUpWithCouponTransactionRequest {
            // A reference written as null comes back as null, because readString returns null for
            // a string that was written as null.
            return TopUpWithCouponTransactionRequest(referenceNumber = parcel.readString())
        }

        override fun newArray(size: Int): Array<TopUpWithCouponTransactionRequest?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopUpWithCouponTransactionRequest> = TopUpWithCouponRequestCreator()

    }
}
