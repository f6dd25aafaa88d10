/*
 * Defines the top-up-without-coupons workflow: a TopUpWithoutCouponTransactionRequest, one
 * reference and four steps. Apart from the request type, it matches the coupon variant, including
 * how it is parceled.
 */
package com.velrerel.basemodule.models.emoney.workflow

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.TopUpWithoutCouponTransactionRequest

@Keep
class TopUpWithoutCouponsWorkFlow : ApplicableWorkFlow() {
    override var referenceCount: Int = 1
    override var request: ReviewTransactionRequest = TopUpWithoutCouponTransactionRequest()
    override var stepsCount: Int = 4

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant 1 is written, so request data filled in after construction is not
        // carried through a parcel, and the reader gets a new default instance.
        dest.writeInt(1)
    }


    companion object CREATOR : Parcelable.Creator<TopUpWithoutCouponsWorkFlow> {
        override fun createFromParcel(parcel: Parcel): TopUpWithoutCouponsWorkFlow {
            parcel.readInt()
            return TopUpWithoutCouponsWorkFlow()
        }

        override fun newArray(size: Int): Array<TopUpWithoutCouponsWorkFlow?> {
            return arrayOfNulls(size)
        }
    }

}
