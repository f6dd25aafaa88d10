/*
 * Holds a merge flag and its message from JSON, and passes them through Android parcels as an int
 * followed by the message, which the creator reads back in that same order.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MergeFlag(

    @SerializedName("is_merge") val isMerge:Boolean,
    @SerializedName("merge_message") val message:String,

    ) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            // True is written as 1 and false as 0, and the creator reads any nonzero value back as
            // true.
            if(isMerge) writeInt(1) else  writeInt(0)
            writeString(message)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MergeFlag> = MergeFlagCreator()
    }

    class MergeFlagCreator : Parcelable.Creator<MergeFlag>{
        override fun createFromParcel(parcel: Parcel) = MergeFlag(parcel.readInt() != 0, parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<MergeFlag>(size)
    }
}
