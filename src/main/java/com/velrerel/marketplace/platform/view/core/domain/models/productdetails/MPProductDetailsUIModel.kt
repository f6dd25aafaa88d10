/*
 * Holds a product with its units and seller, and flattens it into a Parcel field by field.
 * writeToParcel and the creator must visit the fields in the same order: id, name, image,
 * categoryId, brandId, the unit count and then each unit, and finally the seller. Units are
 * written inline through their own writeToParcel and read back through
 * MPProductDetailsUnit.CREATOR, so no class tag comes before them.
 */
package com.velrerel.marketplace.platform.view.core.domain.models.productdetails

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.velrerel.talabatbase.core.models.responses.Seller

@Keep
data class MPProductDetailsUIModel(
    val id: Int = -1,
    val name: String = "",
    val image: String = "",
    val categoryId: Int = -1,
    val brandId: Int = -1,
    val units: List<MPProductDetailsUnit> = listOf(),
    val seller: Seller? = Seller()
) : Parcelable {

    private fun getDefaultUnit(): MPProductDetailsUnit? {
        return units.firstOrNull { it.isDefault }
    }

    /**
     * Appends the first default unit's name and description to the product name, e.g. "Rice" with
     * unit "Bag" and "5kg" gives "Rice , Bag 5kg"; with no default unit only name is returned.
     */
    fun getProductDisplayName(): String {
        return getDefaultUnit()?.let {
            "$name , ${it.name} ${it.description}"
        } ?: name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(image)
        dest.writeInt(categoryId)
        dest.writeInt(brandId)
        // The count tells the reader how many inline units follow; an empty list writes 0 and
        // reads back as an empty list.
        dest.writeInt(units.size)
        units.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeParcelable(seller, flags)
    }

    class MPProductDetailsUIModelCreator : Parcelable.Creator<MPProductDetailsUIModel> {
        override fun createFromParcel(source: Parcel): MPProductDetailsUIModel {
            val id = source.readInt()
            val name = source.readString()
            val image = source.readString()
            val categoryId = source.readInt()
            val brandId = source.readInt()
            val unitSize = source.readInt()
            val units = ArrayList<MPProductDetailsUnit>(unitSize)
            for (i in 0 until unitSize) {
                units.add(MPProductDetailsUnit.CREATOR.createFromParcel(source))
            }
            val seller: Seller? = source.readParcelable(MPProductDetailsUIModel::class.java.classLoader)
            return MPProductDetailsUIModel(
                id,
                name!!,
                image!!,
                categoryId,
                brandId,
                units,
                seller
            )
        }

        override fun newArray(size: Int): Array<MPProductDetailsUIModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MPProductDetailsUIModel> = MPProductDetailsUIModelCreator()
    }
}
