/*
 * Holds one shipment's id, title, price, delivery date, image strings and optional product count,
 * and flattens it into an Android Parcel. writeToParcel and ShipmentCreator.createFromParcel must
 * write and read the same fields in the same order, because a Parcel stores values by position,
 * not by name.
 */
package com.velrerel.talabatbase.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Shipment(
    val id: Int,
    val title: String,
    val price: Double,
    val deliveryDate: String,
    val skusImages: List<String>,
    val productsCount: Int?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Shipment> = ShipmentCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeDouble(price)
        dest.writeString(deliveryDate)
        dest.writeStringList(skusImages)
        // A nullable Int cannot be written directly, so a 0 or 1 presence flag comes first, and
        // the count follows only when the flag is 1.
        if (productsCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(productsCount)
        }
    }

    class ShipmentCreator : Parcelable.Creator<Shipment> {
        override fun createFromParcel(parcel: Parcel): Shipment {
            // Arguments are read in write order; the non-null assertions throw if the title,
            // delivery date or image list comes back null.
            return Shipment(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Shipment?> {
            return arrayOfNulls(size)
        }
    }
}
