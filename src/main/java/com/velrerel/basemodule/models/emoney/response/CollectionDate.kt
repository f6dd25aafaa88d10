/*
 * Represents one collection date choice, with its options, prices and review items, decoded by
 * Gson and passed between Android components as a Parcelable. A parcel carries no field names, so
 * writeToParcel and CREATOR.createFromParcel must keep the same field order and flag layout.
 * Nested options and review items are written and read in sequence by their own parcel code.
 */
package com.velrerel.basemodule.models.emoney.response

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.InfoItemResult

@Keep
data class CollectionDate(
    @SerializedName("key") val key: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("options") val options: List<CollectionDateOption>?,
    @SerializedName("onboardingMessage") val onboardingMessage: String?,
    @SerializedName("tenurePrice") val tenurePrice: Double?,
    @SerializedName("cost") val cost: Double?,
    @SerializedName("reviewData") val reviewData: List<InfoItemResult>?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Each nullable list or number is preceded by an int flag, 0 for null and 1 for present, so
     * the reader knows whether a payload follows. For example, cost = 12.5 writes 1 and then 12.5,
     * while a null cost writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(key)
            writeString(displayName)
            if (options == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The count is written before the elements so the reader can rebuild exactly that
                // many. Two options write 1, then 2, then two option records.
                writeInt(options.size)
                options.forEach { it.writeToParcel(dest, flags) }
            }
            writeString(onboardingMessage)
            if (tenurePrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(tenurePrice)
            }
            if (cost == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(cost)
            }
            if (reviewData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(reviewData.size)
                reviewData.forEach { it.writeToParcel(dest, flags) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionDate> = object : Parcelable.Creator<CollectionDate> {
            override fun createFromParcel(parcel: Parcel): CollectionDate {
                // The !! throws if a null string was written for key or displayName, because both
                // are non-null properties.
                val key = parcel.readString()!!
                val displayName = parcel.readString()!!
                val options = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    List(size) { CollectionDateOption.CREATOR.createFromParcel(parcel) }
                }
                val onboardingMessage = parcel.readString()
                val tenurePrice = if (parcel.readInt() == 0) null else parcel.readDouble()
                val cost = if (parcel.readInt() == 0) null else parcel.readDouble()
                val reviewData = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // Review items are rebuilt through the creator that kotlinx.parcelize provides
                    // for InfoItemResult, mirroring the writeToParcel calls made on each item
                    // above.
                    List(size) { parcelableCreator<InfoItemResult>().createFromParcel(parcel) }
                }
                return CollectionDate(key, displayName, options, onboardingMessage, tenurePrice, cost, reviewData)
            }
            override fun newArray(size: Int): Array<CollectionDate?> = arrayOfNulls(size)
        }
    }
}
