/*
 * Carries a seller's minimum-order checks as a Parcelable: the minimum ticket amount and the
 * minimum product count, whether each is met, and the currency.
 */
package com.velrerel.cartandcheckout.core.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SellerValidationUIModel(
    val minTicketSize: Double,
    val isMinTicketAchieved: Boolean,
    val minProduct: Int,
    val isMinProductAchieved: Boolean,
    val currency: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order is double, int, int, int, string, and createFromParcel must read in that
        // same order.
        dest.writeDouble(minTicketSize)
        dest.writeInt(if (isMinTicketAchieved) 1 else 0)
        dest.writeInt(minProduct)
        dest.writeInt(if (isMinProductAchieved) 1 else 0)
        dest.writeString(currency)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SellerValidationUIModel> = ValidationParcelCreator()
    }
}

private class ValidationParcelCreator : Parcelable.Creator<SellerValidationUIModel> {
    /**
     * Reads back in the written order and turns each non-zero int into true. readString()!! throws
     * if the currency slot holds null.
     */
    override fun createFromParcel(parcel: Parcel) = SellerValidationUIModel(
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun newArray(size: Int): Array<SellerValidationUIModel?> = arrayOfNulls(size)
}
