/*
 * Holds one packing unit of a seller product and carries it between Android components through a
 * hand-written Parcel pair. writeToParcel and the nested creator must write and read the same
 * fields in the same order. The optional velrerelSeller is preceded by a 0/1 presence flag, and
 * the sellers list by its size. Nested PeltaVoModel entries are written by their own writeToParcel
 * and read back through parcelize's parcelableCreator. selected is a var, so it can change after
 * construction, and it is parcelled last.
 */
package com.velrerel.marketplace.platform.view.core.domain.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

@Keep
data class SellerPackingUnitUiModel(
    val id: Int,
    val name: String,
    val isDefault: Boolean,
    val childUnitName: String,
    val childUnitCount: Int,
    val velrerelSeller: PeltaVoModel?,
    val sellers: List<PeltaVoModel>,
    var selected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // Booleans go out as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeString(childUnitName)
        dest.writeInt(childUnitCount)
        if (velrerelSeller == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            velrerelSeller.writeToParcel(dest, flags)
        }
        // The size prefix tells the reader how many entries to read back; an empty list writes
        // just 0.
        dest.writeInt(sellers.size)
        for (model in sellers) {
            model.writeToParcel(dest, flags)
        }
        dest.writeInt(if (selected) 1 else 0)
    }

    class SellerPackingUnitUiModelCreator :
        Parcelable.Creator<SellerPackingUnitUiModel> {
        override fun createFromParcel(parcel: Parcel): SellerPackingUnitUiModel {
            val id = parcel.readInt()
            val name = parcel.readString()
            val isDefault = parcel.readInt() != 0
            val childUnitName = parcel.readString()
            val childUnitCount = parcel.readInt()
            val velrerelSeller: PeltaVoModel? = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<PeltaVoModel>().createFromParcel(parcel)
            }
            val sellersSize = parcel.readInt()
            val sellers: MutableList<PeltaVoModel> = ArrayList(sellersSize)
            for (i in 0 until sellersSize) {
                sellers.add(parcelableCreator<PeltaVoModel>().createFromParcel(parcel))
            }
            val selected = parcel.readInt() != 0
            // name and childUnitName are written from non-null values, so the !! holds for parcels
            // produced by writeToParcel above.
            return SellerPackingUnitUiModel(
                id = id,
                name = name!!,
                isDefault = isDefault,
                childUnitName = childUnitName!!,
                childUnitCount = childUnitCount,
                velrerelSeller = velrerelSeller,
                sellers = sellers,
                selected = selected,
            )
        }

        override fun newArray(size: Int): Array<SellerPackingUnitUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SellerPackingUnitUiModel> = SellerPackingUnitUiModelCreator()
    }
}
