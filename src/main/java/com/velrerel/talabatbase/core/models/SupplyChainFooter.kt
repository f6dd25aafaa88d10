/*
 * Holds order amounts and flags as a childless BaseNode and flattens them to and from a Parcel.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order, because values are
 * read back by position. Booleans travel as the ints 1 or 0. The nullable totalPrice is preceded
 * by a presence int.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.settings3.ParcelableOption

import com.chad.library.adapter.base.entity.node.BaseNode

@Keep
data class SupplyChainFooter(
    var minTicketSize: Double = 0.0,
    var totalPrice: Double? = 0.0,
    var maxTicketSizeWarningType: ParcelableOption = ParcelableOption.OptionD,
    var hasMaxTicketSize: Boolean = false,
    var maxTicketSizeAmount: Double = 0.0,
    val isSeller: Boolean = false,
    val minQuantityPerOrder: Int = 0,
    val isMinQuantityPerOrderAchieved: Boolean = false
): Parcelable, BaseNode() {

    /**
     * Returning null makes this a leaf node with no children.
     */
    override fun getChildNode(): List<BaseNode?>? = null


    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(minTicketSize)
        // Writes 0 for null, otherwise 1 followed by the value. The reader turns a 0 back into
        // null and skips reading a double.
        if (totalPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(totalPrice!!)
        }
        writeParcelable(maxTicketSizeWarningType, flags,)
        writeInt(if (hasMaxTicketSize) 1 else 0)
        writeDouble(maxTicketSizeAmount)
        writeInt(if (isSeller) 1 else 0)
        writeInt(minQuantityPerOrder)
        writeInt(if (isMinQuantityPerOrderAchieved) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SupplyChainFooter> {
        override fun createFromParcel(parcel: Parcel): SupplyChainFooter = parcel.run {
            // Arguments map by position to the constructor parameters, in the same order they were
            // written above.
            SupplyChainFooter(
                readDouble(),
                if (readInt() == 0) null else readDouble(),
                readParcelable(SupplyChainFooter::class.java.classLoader)!!,
                readInt() != 0,
                readDouble(),
                readInt() != 0,
                readInt(),
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SupplyChainFooter?> {
            return arrayOfNulls(size)
        }
    }
}
