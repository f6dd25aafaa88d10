/*
 * Defines the collection order states, each with an identical status string and Gson name. The
 * Parcelable support writes a constant's name and reads it back through valueOf in the nested
 * creator, which is published as CREATOR.
 */
package com.velrerel.basemodule.models.emoney.mitedex

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class CollectionOrderStatus(val status: String) : Parcelable {
    @SerializedName("DISPATCHED")
    DISPATCHED("DISPATCHED"),

    @SerializedName("CREATED")
    CREATED("CREATED"),

    @SerializedName("DELAYED")
    DELAYED("DELAYED"),

    @SerializedName("NO_UPDATE")
    NO_UPDATE("NO_UPDATE");

    override fun describeContents() = 0

    /**
     * The name is written rather than status because createFromParcel rebuilds the value with
     * valueOf, which matches constant names only.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    class CollectionOrderStatusCreator : Parcelable.Creator<CollectionOrderStatus?> {
        // Throws if the parcel holds null or a string that matches no constant.
        override fun createFromParcel(source: Parcel) =
            CollectionOrderStatus.valueOf(source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<CollectionOrderStatus>(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionOrderStatus?> =
            CollectionOrderStatus.CollectionOrderStatusCreator()
    }
}
