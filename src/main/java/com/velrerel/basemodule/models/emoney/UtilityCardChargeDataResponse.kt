/*
 * Holds card charge payload and metadata strings parsed by Gson, and lets them travel between
 * Android components as a Parcelable.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class UtilityCardChargeDataResponse(
    @SerializedName("cardPayload") val payload: String? = null,
    val cardMetadata: String? = null
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Fields are written payload first, then metadata, and createFromParcel must read them in that
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(payload)
            writeString(cardMetadata)
        }
    }

    class CardChargeDataCreator : Parcelable.Creator<UtilityCardChargeDataResponse> {
        override fun createFromParcel(parcel: Parcel): UtilityCardChargeDataResponse {
            return UtilityCardChargeDataResponse(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<UtilityCardChargeDataResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UtilityCardChargeDataResponse> = CardChargeDataCreator()
    }
}
