/*
 * Carries contact channels as nullable strings and implements Parcelable by hand, so it can be
 * passed through Android Bundles or Intents.
 */
package com.velrerel.basemodule.models.contactus

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ContactUsResponse(
    val facebookUrl: String? = null,
    val supportNumber: String? = null,
    val whatAppNumber: String? = null,
    val fintechWhatsAppNumber: String? = null


) : Parcelable {

    /**
     * Writes the four fields in constructor order, and createFromParcel reads them back by
     * position, so the two orders must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(facebookUrl)
        parcel.writeString(supportNumber)
        parcel.writeString(whatAppNumber)
        parcel.writeString(
            fintechWhatsAppNumber
        )

    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactUsResponse> {
        /**
         * Each readString call fills the next constructor argument, so null values written earlier
         * come back as null.
         */
        override fun createFromParcel(parcel: Parcel): ContactUsResponse {
            return ContactUsResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ContactUsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
