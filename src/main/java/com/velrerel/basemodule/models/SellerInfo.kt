/*
 * Describes a seller that Gson builds from JSON and Android can pass between components as a
 * Parcelable; deliverRange is filled from either the "deliverRange" or the "deliveryInfo" key.
 * writeToParcel and createFromParcel must keep the same order: id presence flag, id, name,
 * logoUrl, deliverRange.
 */
package com.velrerel.basemodule.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SellerInfo(@SerializedName("id") val id: Int? = null,
                      @SerializedName("name") val name: String? = null,
                      @SerializedName("logo") val logoUrl: String? = null,
                      @SerializedName(value = "deliverRange", alternate = ["deliveryInfo"])
                      val deliverRange: String? = null)
    : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // a leading 0 marks a missing id, 1 is followed by the id itself
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(name)
        dest.writeString(logoUrl)
        dest.writeString(deliverRange)
    }

    companion object CREATOR : Parcelable.Creator<SellerInfo> {
        override fun createFromParcel(parcel: Parcel): SellerInfo {
            // Arguments run left to right, so the flag is read first and the id only when the flag
            // is not 0; id 7 arrives as 1 then 7.
            return SellerInfo(if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(), parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<SellerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
