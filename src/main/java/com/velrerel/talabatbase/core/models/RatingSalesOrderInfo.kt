/*
 * Carries a sales order id and its seller between Android components as a Parcelable.
 * writeToParcel and the creator share one layout: each nullable field is preceded by a 0/1
 * presence flag. The seller is nested by calling its own writeToParcel and read back through
 * Seller.CREATOR.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.talabatbase.core.models.responses.Seller

@Keep
data class RatingSalesOrderInfo(
    val salesOrderId: Int?,
    val seller: Seller?
): Parcelable{

    internal class RatingSalesOrderInfoCreator : Parcelable.Creator<RatingSalesOrderInfo> {
        override fun createFromParcel(parcel: Parcel): RatingSalesOrderInfo {
            return RatingSalesOrderInfo(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else Seller.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RatingSalesOrderInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: id 42 with no seller writes 1, 42, 0. The creator then reads those three ints
        // back in the same order.
        if (salesOrderId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(salesOrderId)
        }

        if (seller == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            seller.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingSalesOrderInfo> =
            RatingSalesOrderInfoCreator()
    }
}
