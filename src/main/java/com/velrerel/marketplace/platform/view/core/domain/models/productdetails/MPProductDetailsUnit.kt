/*
 * Describes one sellable unit of a product (price, stock limit, currency, seller, tags) together
 * with its Parcel format. Two helpers derive display values: a per-child-package price and an
 * out-of-stock flag. writeToParcel and the nested creator must write and read the fields in the
 * same order; the Boolean travels as an int and the tags list as a count followed by each tag.
 */
package com.velrerel.marketplace.platform.view.core.domain.models.productdetails

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.util.FormatUtils

import com.velrerel.talabatbase.core.models.Tag
import com.velrerel.talabatbase.core.models.responses.Seller

@Keep
data class MPProductDetailsUnit(
    val id: Int = -1,
    val name: String = "",
    val description: String = "",
    val isDefault: Boolean = false,
    val childUnitName: String = "",
    val childUnitCount: Int = 0,
    val price: Double = 0.0,
    val originalPrice: Double = 0.0,
    val maxOrderQuantity: Int = 0,
    val quantity: Int = 0,
    val reservedQuantity: Int = 0,
    val currency: String = "",
    val seller: Seller? = Seller(),
    val tags: List<Tag> = listOf(),
) : Parcelable {

    /**
     * Divides price by childUnitCount to give the price of one child package, e.g. 12.0 over 6
     * gives formatPrice(2.0); a count of 0 falls back to the whole price instead of dividing by
     * zero.
     */
    fun getChildPackagePrice(): String {
        return if (childUnitCount == 0) {
            FormatUtils.formatPrice(this.price)
        } else {
            FormatUtils.formatPrice(this.price / this.childUnitCount.toDouble())
        }
    }

    /**
     * Stock is judged only by maxOrderQuantity, while quantity and reservedQuantity play no part,
     * so a limit of zero or below counts as out of stock.
     */
    fun isOutOfStock(): Boolean {
        return this.maxOrderQuantity <= 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(description)
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeString(childUnitName)
        dest.writeInt(childUnitCount)
        dest.writeDouble(price)
        dest.writeDouble(originalPrice)
        dest.writeInt(maxOrderQuantity)
        dest.writeInt(quantity)
        dest.writeInt(reservedQuantity)
        dest.writeString(currency)
        dest.writeParcelable(seller, flags)
        dest.writeInt(tags.size)
        tags.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    class MPProductDetailsUnitCreator : Parcelable.Creator<MPProductDetailsUnit> {
        override fun createFromParcel(source: Parcel): MPProductDetailsUnit {
            val id = source.readInt()
            val name = source.readString()
            val description = source.readString()
            val isDefault = source.readInt() != 0
            val childUnitName = source.readString()
            val childUnitCount = source.readInt()
            val price = source.readDouble()
            val originalPrice = source.readDouble()
            val maxOrderQuantity = source.readInt()
            val quantity = source.readInt()
            val reservedQuantity = source.readInt()
            val currency = source.readString()
            val seller: Seller? =
                source.readParcelable(MPProductDetailsUnit::class.java.classLoader)
            val size = source.readInt()
            val tags = ArrayList<Tag>(size)
            for (i in 0 until size) {
                // writeToParcel only writes non-null tags from a non-null list, so the assertion
                // holds for parcels it produced.
                tags.add(source.readParcelable<Tag>(MPProductDetailsUnit::class.java.classLoader)!!)
            }
            // name and description are passed by name, while every other argument relies on its
            // position, which must keep matching the constructor's parameter order.
            return MPProductDetailsUnit(id, name = name!!, description = description!!, isDefault, childUnitName!!, childUnitCount, price, originalPrice, maxOrderQuantity, quantity, reservedQuantity, currency!!, seller, tags)
        }

        override fun newArray(size: Int): Array<MPProductDetailsUnit?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MPProductDetailsUnit> = MPProductDetailsUnitCreator()
    }
}
