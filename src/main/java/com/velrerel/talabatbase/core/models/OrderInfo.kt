/*
 * Holds a sales order id, discount and offer id read by Gson. It is also Parcelable with a one-int
 * payload: createFromParcel reads that int and returns a fresh OrderInfo, so all three fields are
 * null after a round trip.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class OrderInfo() : Parcelable {

    @SerializedName("sales_order_id")
    val sales_order_id: Int? = null

    @SerializedName("discount")
    val discount: Float? = null

    @SerializedName("offer_id")
    val offer_id: Int? = null



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderInfo> = object : Parcelable.Creator<OrderInfo> {
            override fun createFromParcel(parcel: Parcel): OrderInfo {
                // only a marker value is parcelled; the fields are not written
                parcel.readInt()
                return OrderInfo()
            }

            override fun newArray(size: Int): Array<OrderInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel must read exactly this one int to keep the parcel position aligned for
        // any data after it.
        dest.writeInt(1)
    }
}
