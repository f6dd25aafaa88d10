/*
 * Holds card data for a request: two optional integer codes, their names and a payload string,
 * with JSON names set by the annotations and Parcelable support for passing it between components.
 * Each nullable Int is written as a presence flag followed by the value, and the creator reads the
 * fields in exactly the write order.
 */
package com.velrerel.basemodule.models.emoney.transactions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SahlCardDataRequest(

    @SerializedName("serviceCode")
    val companyCode: Int? = null,

    @SerializedName("companyName")
    val companyName: String? = null,

    @SerializedName("meterManufacturer")
    val meterManufacturerCode: Int? = null,

    @SerializedName("manufacturerName")
    val manufacturerName: String? = null,

    @SerializedName("cardPayload")
    val payload: String?,

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // A null code writes only a 0 flag; otherwise it writes 1 and then the value, so
        // companyCode 7 is written as 1, 7.
        if (companyCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(companyCode)
        }

        dest.writeString(companyName)

        if (meterManufacturerCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(meterManufacturerCode)
        }

        dest.writeString(manufacturerName)

        dest.writeString(payload)

    }

    class SahlCardRequestCreator: Parcelable.Creator<SahlCardDataRequest> {
        override fun createFromParcel(parcel: Parcel): SahlCardDataRequest {
            // Each flag check consumes one int before any value is read, so a flag of 0 yields
            // null without reading further; the argument order here is also the read order.
            return SahlCardDataRequest(
                companyCode = if (parcel.readInt() == 0) null else parcel.readInt(),
                companyName = parcel.readString(),
                meterManufacturerCode = if (parcel.readInt() == 0) null else parcel.readInt(),
                manufacturerName = parcel.readString(),
                payload = parcel.readString())

        }

        override fun newArray(size: Int): Array<SahlCardDataRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SahlCardDataRequest> = SahlCardRequestCreator()

    }

}
