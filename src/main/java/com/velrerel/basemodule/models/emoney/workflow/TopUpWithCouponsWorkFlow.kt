/*
 * Defines the top-up-with-coupons workflow, which supplies a TopUpWithCouponTransactionRequest, a
 * reference count of one and four steps to ApplicableWorkFlow. Parceling carries none of this
 * state. A fixed marker is written, and the reader discards it and builds a fresh instance with
 * these defaults.
 */
package com.velrerel.basemodule.models.emoney.workflow

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.TopUpWithCouponTransactionRequest

@Keep
class TopUpWithCouponsWorkFlow : ApplicableWorkFlow() {
    override var referenceCount: Int = 1
    override var request: ReviewTransactionRequest = TopUpWithCouponTransactionRequest()
    override var stepsCount: Int = 4

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<TopUpWithCouponsWorkFlow> {
        override fun createFromParcel(parcel: Parcel): TopUpWithCouponsWorkFlow {
            // Consumes the marker written by writeToParcel so that the parcel position stays
            // aligned.
            parcel.readInt()
            return TopUpWithCouponsWorkFlow()
        }

        override fun newArray(size: Int): Array<TopUpWithCouponsWorkFlow?> {
            return arrayOfNulls(size)
        }
    }

}
