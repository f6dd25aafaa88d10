/*
 * Describes the same-day delivery option: whether it is active and selected, its fee, and optional
 * info text. It round-trips through a Parcel in one fixed field order shared by writeToParcel and
 * the creator.
 */
package com.velrerel.talabatbase.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ShipmentOnSameDay(
    val isActive: Boolean = false,
    val isSelected: Boolean = false,
    val deliveryFees: Double,
    val sameDayDeliveryInfo: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShipmentOnSameDay> = ShipmentOnSameDayCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as the ints 1 or 0, and the creator turns any non-zero int back into
        // true.
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeDouble(deliveryFees)
        // writeString accepts null, so the optional info text needs no presence flag, unlike the
        // nullable numbers in the other models.
        dest.writeString(sameDayDeliveryInfo)
    }

    class ShipmentOnSameDayCreator : Parcelable.Creator<ShipmentOnSameDay> {
        override fun createFromParcel(parcel: Parcel): ShipmentOnSameDay {
            return ShipmentOnSameDay(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ShipmentOnSameDay?> {
            return arrayOfNulls(size)
        }
    }
}
