/*
 * Holds a packing unit's prices, name, description and id as read by Gson from the JSON keys
 * shown, and makes it Parcelable so it can be passed between Android components. writeToParcel and
 * PackingUnitParcelCreator must handle the fields in the same order: item price, old price, name,
 * description, id. CREATOR exposes that creator under the field name the Android framework looks
 * up.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OutOfStockPackingUnit(
    @SerializedName("item_price")
    val itemPrice: Double? = null,
    @SerializedName("old_price")
    val oldPrice: Double? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("id")
    val id: Int? = null
) : Parcelable {
    class PackingUnitParcelCreator : Parcelable.Creator<OutOfStockPackingUnit> {
        override fun createFromParcel(parcel: Parcel): OutOfStockPackingUnit {
            // Reads follow writeToParcel's order. Each ternary reads the flag first and reads the
            // value only when the flag is nonzero. A null itemPrice therefore takes up one int,
            // and a present one takes an int plus a double.
            return OutOfStockPackingUnit(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OutOfStockPackingUnit>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable numbers are preceded by a flag: 0 for null, 1 for a present value
        if (itemPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(itemPrice)
        }
        if (oldPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(oldPrice)
        }
        // Strings need no flag because Parcel.writeString records a null itself.
        dest.writeString(name)
        dest.writeString(description)

        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutOfStockPackingUnit> = PackingUnitParcelCreator()
    }

}
