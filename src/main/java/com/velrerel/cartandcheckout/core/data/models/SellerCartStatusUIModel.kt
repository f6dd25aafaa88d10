/*
 * Holds one seller's cart status for display and lets it pass between Android components through a
 * Parcel. isBusy and isClosed convert the raw statusType string with SellerStatusType.fromValue on
 * each call and compare the result.
 */
package com.velrerel.cartandcheckout.core.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.talabatbase.core.models.responses.SellerStatusType

@Keep
data class SellerCartStatusUIModel(
    val sellerId: Int,
    val sellerName: String,
    val messageText: String,
    val notifyMeText: String,
    val isNotified: Boolean,
    val statusType: String
) : Parcelable {

    fun isBusy(): Boolean = SellerStatusType.fromValue(statusType) == SellerStatusType.SELLER_BUSY

    fun isClosed(): Boolean =
        SellerStatusType.fromValue(statusType) == SellerStatusType.SELLER_CLOSED

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sellerId)
        dest.writeString(sellerName)
        dest.writeString(messageText)
        dest.writeString(notifyMeText)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0.
        dest.writeInt(if (isNotified) 1 else 0)
        dest.writeString(statusType)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SellerCartStatusUIModel> = CartStatusParcelCreator()
    }
}

private class CartStatusParcelCreator : Parcelable.Creator<SellerCartStatusUIModel> {
    /**
     * Reads the fields in the exact order writeToParcel wrote them. A non-zero int becomes true,
     * and each !! throws if a string slot holds null.
     */
    override fun createFromParcel(parcel: Parcel) = SellerCartStatusUIModel(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun newArray(size: Int): Array<SellerCartStatusUIModel?> = arrayOfNulls(size)
}
