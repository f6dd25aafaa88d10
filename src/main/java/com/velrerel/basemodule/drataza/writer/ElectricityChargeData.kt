/*
 * Parcelable holder for a payload and two optional strings. writeToParcel writes payload,
 * billingAccount and then cardMetadata. The creator reads three strings back by position in that
 * same order, so the two lists must change together. Null values survive the round trip as null.
 */
package com.velrerel.basemodule.drataza.writer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class ElectricityChargeData(
    val payload: String?,
    val billingAccount: String? = null,
    val cardMetadata: String? = null
) : Parcelable {
    /**
     * Zero means the contents carry no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(payload)
        dest.writeString(billingAccount)
        dest.writeString(cardMetadata)
    }

    class ElectricityChargeDataCreator : Parcelable.Creator<ElectricityChargeData> {
        override fun createFromParcel(parcel: Parcel): ElectricityChargeData {
            return ElectricityChargeData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ElectricityChargeData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ElectricityChargeDataCreator()
    }
}
