/*
 * Holds optional product and brand ids that Gson can fill from JSON. As a Parcelable it writes
 * only a single marker, so a parcelled copy always arrives with both ids null.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
class EventInfo : Parcelable {
    @SerializedName("product_id")
    var productId: Int? = null

    @SerializedName("brand_id")
    var brandId: Int? = null

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the ids are not written
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(1)
    }

    class EventInfoCreator : Parcelable.Creator<EventInfo> {
        /**
         * Consumes the marker int to keep the parcel position aligned for any data after it, then
         * returns a new instance whose ids stay at their null defaults.
         */
        override fun createFromParcel(source: Parcel): EventInfo {
            source.readInt()
            return EventInfo()
        }

        override fun newArray(size: Int): Array<EventInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventInfo> = EventInfoCreator()
    }
}
