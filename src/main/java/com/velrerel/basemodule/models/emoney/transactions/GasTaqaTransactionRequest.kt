/*
 * Carries a member number and a meter reading number as a review request, serialized to JSON under
 * the annotated names and passed between Android components as a Parcelable. writeToParcel writes
 * the two strings in a fixed order, and the creator reads them back in that same order, so the two
 * must change together.
 */
package com.velrerel.basemodule.models.emoney.transactions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GasTaqaTransactionRequest(
    @SerializedName("memberNumber")
    override var referenceNumber: String? = null,

    @SerializedName("electricityMeterReadingNumber")
    var electricityMeterReadingNumber: String? = null,

    ): ReviewTransactionRequest() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referenceNumber)
        dest.writeString(electricityMeterReadingNumber)
    }

    class GasTaqaRequestCreator: Parcelable.Creator<GasTaqaTransactionRequest> {
        /**
         * Reads referenceNumber first, then electricityMeterReadingNumber, matching the write
         * order; swapping them would silently exchange the two values.
         */
        override fun createFromParcel(parcel: Parcel): GasTaqaTransactionRequest {
            return GasTaqaTransactionRequest(
                referenceNumber = parcel.readString(),
                electricityMeterReadingNumber = parcel.readString())
        }

        override fun newArray(size: Int): Array<GasTaqaTransactionRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GasTaqaTransactionRequest> = GasTaqaRequestCreator()

    }

}
