/*
 * Groups OutOfStockProduct entries under a list name and an icon string read by Gson, and makes
 * the whole group Parcelable. The list is written as its size followed by each product's own
 * parcel form. The creator reads the size back and rebuilds that many products through
 * OutOfStockProduct.CREATOR. Both sides therefore depend on that class keeping its own read and
 * write order in step.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OutOfStockPriceChangeItem(
    @SerializedName("list_name")
    val listName: String,
    @SerializedName("list_icon")
    val listImage: String,
    @SerializedName("list_items")
    val listItems: ArrayList<OutOfStockProduct>
) : Parcelable {
    class PriceChangeItemParcelCreator : Parcelable.Creator<OutOfStockPriceChangeItem> {
        override fun createFromParcel(parcel: Parcel): OutOfStockPriceChangeItem {
            return OutOfStockPriceChangeItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.let {
                    // The count comes first because writeToParcel writes the size before the
                    // items. A count of 0 yields an empty list.
                    val size = it.readInt()
                    val listItems = ArrayList<OutOfStockProduct>(size)
                    repeat(size) {
                        listItems.add(OutOfStockProduct.CREATOR.createFromParcel(parcel))
                    }
                    listItems
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OutOfStockPriceChangeItem>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(listName)
        dest.writeString(listImage)
        dest.writeInt(listItems.size)
        listItems.forEach { outOfStockProduct ->

            outOfStockProduct.writeToParcel(
                dest,
                flags
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutOfStockPriceChangeItem> = PriceChangeItemParcelCreator()
    }
}
