/*
 * Holds one milestone's progress data, which Gson fills from JSON by the serialized names, and
 * passes it between Android components as a Parcelable. The parcel constructor reads the fields in
 * the same order that writeToParcel writes them. CREATOR rebuilds instances through that
 * constructor, so the constructor and writeToParcel must change together.
 */
package com.velrerel.offermodule.core.data.models.target

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MilestoneProgress(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: Float,
    @SerializedName("progress") val progress: Float,
    @SerializedName("remaining_progress_title") val remainingProgressTitle: String,
    @SerializedName("type") val type: String,
    @SerializedName("achieved") val achieved: Boolean,
    @SerializedName(value = "isCocaColaBrand") val isColaBrand: Boolean? = false,
    var reward: Float,
    var rewardType: Int
) : Parcelable {
    /**
     * Each read matches one write in writeToParcel, one for one. The !! makes a null string read
     * from the parcel throw here, not slip into a non-null field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        // a leading 0 marks a null flag, otherwise the flag itself follows
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readFloat(),
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeFloat(value)
        dest.writeFloat(progress)
        dest.writeString(remainingProgressTitle)
        dest.writeString(type)
        dest.writeInt(if (achieved) 1 else 0)
        // The optional flag takes one int when it is null and two ints otherwise. For example,
        // false is written as 1 then 0, and true as 1 then 1.
        if (isColaBrand == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isColaBrand) 1 else 0)
        }
        // These last two writes match the final two reads in the parcel constructor.
        dest.writeFloat(reward)
        dest.writeInt(rewardType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MilestoneProgress> {
        override fun createFromParcel(parcel: Parcel): MilestoneProgress {
            return MilestoneProgress(parcel)
        }

        override fun newArray(size: Int): Array<MilestoneProgress?> {
            return arrayOfNulls(size)
        }
    }
}
