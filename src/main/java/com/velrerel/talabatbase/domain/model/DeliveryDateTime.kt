/*
 * Carries one delivery-day choice (sla value, selection flag, title and date) as a hand-written
 * Parcelable.
 */
package com.velrerel.talabatbase.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DeliveryDateTime constructor(
    val sla: Int,
    val isSelected: Boolean,
    val dayTitle: String,
    val dayDate: String
) : Parcelable {

    /**
     * Parcels carry no field names, so the write order sla, isSelected, dayTitle, dayDate must
     * match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sla)
        // isSelected goes out as 1 or 0; for example true becomes 1, and 1 != 0 reads back as
        // true.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(dayTitle)
        dest.writeString(dayDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryDateTime> =
            object : Parcelable.Creator<DeliveryDateTime> {
                override fun createFromParcel(parcel: Parcel): DeliveryDateTime {
                    return DeliveryDateTime(
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<DeliveryDateTime?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
