/*
 * Carries a closed seller's id, name, closed text and notify flag between screens by writing them
 * to a Parcel and reading them back.
 */
package com.velrerel.cartandcheckout.core.data.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SellerClosedUIModel(
    val sellerId: Int,
    val sellerName: String,
    val closedText: String,
    val isNotified: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sellerId)
        parcel.writeString(sellerName)
        parcel.writeString(closedText)
        // The boolean is written as an int; any nonzero value reads back as true.
        parcel.writeInt(if (isNotified) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SellerClosedUIModel> {
        /**
         * Reads must match the write order exactly, and a null string fails the non-null
         * assertion.
         */
        override fun createFromParcel(parcel: Parcel): SellerClosedUIModel = SellerClosedUIModel(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )
        override fun newArray(size: Int): Array<SellerClosedUIModel?> = arrayOfNulls(size)
    }
}
