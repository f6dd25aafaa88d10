/*
 * Describes a fixed workflow of three steps and two references whose request is a
 * GasTaqaTransactionRequest. It carries no state through a Parcel beyond a single marker int.
 */
package com.velrerel.basemodule.models.emoney.workflow

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.transactions.GasTaqaTransactionRequest
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

@Keep
class GasTaqaWorkFlow() : ApplicableWorkFlow() {

    override var stepsCount: Int = 3

    override var referenceCount: Int = 2

    override var request: ReviewTransactionRequest = GasTaqaTransactionRequest()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<GasTaqaWorkFlow> {

        override fun createFromParcel(parcel: Parcel): GasTaqaWorkFlow {
            // The marker written by writeToParcel is consumed and discarded. The new instance
            // takes the declared defaults, so a reassigned stepsCount, referenceCount or request
            // is not restored.
            parcel.readInt()
            return GasTaqaWorkFlow()
        }

        override fun newArray(size: Int): Array<GasTaqaWorkFlow?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GasTaqaWorkFlow> = Creator()
    }
}
