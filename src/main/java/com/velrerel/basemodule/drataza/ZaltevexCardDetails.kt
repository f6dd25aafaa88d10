/*
 * Card data with nullable fields, filled by Gson and carried between components as a Parcelable
 * FullCardDetails. Eleven strings are written and read in constructor order, and any null is kept
 * as null.
 */
package com.velrerel.basemodule.drataza

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ZaltevexCardDetails(
    val billingAccount: String?,
    val clientIdentifier: String?,
    @SerializedName(value = "ESCFBT01")
    val escfbt01: String?,
    @SerializedName(value = "ESCFBT02")
    val escfbt02: String?,
    @SerializedName(value = "ESCFBT03")
    val escfbt03: String?,
    @SerializedName(value = "ESCFBT04")
    val escfbt04: String?,
    val meterIdentifier: String?,
    val sectorIdentifier: String?,
    val companyIdentifier: String?,
    @SerializedName(value = "vendorIdentifier")
    val companyVendor: String?,
    val cardMetadata: String?
) : Parcelable, FullCardDetails {

    companion object CREATOR : Parcelable.Creator<ZaltevexCardDetails> {
        /**
         * Reads are positional, so the eleven calls map to the constructor parameters from
         * billingAccount to cardMetadata; adding a field means changing both lists in step.
         */
        override fun createFromParcel(parcel: Parcel) = ZaltevexCardDetails(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<ZaltevexCardDetails>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel exactly, or values shift into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(billingAccount)
        dest.writeString(clientIdentifier)
        dest.writeString(escfbt01)
        dest.writeString(escfbt02)
        dest.writeString(escfbt03)
        dest.writeString(escfbt04)
        dest.writeString(meterIdentifier)
        dest.writeString(sectorIdentifier)
        dest.writeString(companyIdentifier)
        dest.writeString(companyVendor)
        dest.writeString(cardMetadata)
    }
}
