/*
 * Describes a seller's status and parcels its six fields in a fixed order that writeToParcel and
 * CREATOR share. isClosed and isBusy are not stored. They are worked out on each read by matching
 * type against the SellerStatusType values.
 */
package com.velrerel.talabatbase.core.models.responses

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Why a seller cannot take orders now: [type] is a [SellerStatusType] value, [message] the text shown
 * on the cart, and the notify-me fields drive the "notify me when available" button.
 */
@Keep
data class SellerStatus(
    @SerializedName("type") val type: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("iconTitle") val iconTitle: String? = null,
    @SerializedName("notifyMeText") val notifyMeText: String? = null,
    @SerializedName("notifyMeEnabled") val notifyMeEnabled: Boolean? = null,
    @SerializedName("isSubscribedNotification") val isSubscribedNotification: Boolean? = null,
) : Parcelable {

    /**
     * The match is exact and case sensitive. "closed" gives true, while "Closed", null or an
     * unknown type gives false.
     */
    val isClosed: Boolean
        get() = SellerStatusType.fromValue(type) == SellerStatusType.SELLER_CLOSED

    /**
     * True only when type is exactly "busy".
     */
    val isBusy: Boolean
        get() = SellerStatusType.fromValue(type) == SellerStatusType.SELLER_BUSY

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The four strings come first, then the two Booleans, and createFromParcel reads them
            // in the same order.
            writeString(type)
            writeString(message)
            writeString(iconTitle)
            writeString(notifyMeText)
            // writeValue keeps a null Boolean apart from false.
            writeValue(notifyMeEnabled)
            writeValue(isSubscribedNotification)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerStatus> = object : Parcelable.Creator<SellerStatus> {
            override fun createFromParcel(parcel: Parcel): SellerStatus = with(parcel) {
                val loader = SellerStatus::class.java.classLoader
                // Positional arguments that mirror writeToParcel's order.
                SellerStatus(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readValue(loader) as Boolean?,
                    readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<SellerStatus?> = arrayOfNulls(size)
        }
    }
}
