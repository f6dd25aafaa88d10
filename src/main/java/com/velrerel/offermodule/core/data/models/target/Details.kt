/*
 * Holds a reward string and a list of SingleDetailsCondition entries, filled by Gson from JSON and
 * passed between Android components as a Parcelable, with writeToParcel and
 * CREATOR.createFromParcel handling the same field sequence.
 */
package com.velrerel.offermodule.core.data.models.target

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Details(
    @SerializedName("reward")
    val reward: String,
    @SerializedName("conditions")
    val conditions: List<SingleDetailsCondition>
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reward)
        // The count comes before the items so createFromParcel knows how many conditions to read
        // back; an empty list writes 0 and reads back as an empty list.
        dest.writeInt(conditions.size)

        for (condition in conditions) {
            condition.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Details> {
        override fun createFromParcel(parcel: Parcel): Details =
            Details(
                parcel.readString()!!,
                SingleDetailsCondition.CREATOR.let { list ->
                    ArrayList<SingleDetailsCondition>().apply {
                        (0 until parcel.readInt()).forEach { index ->
                            this += list.createFromParcel(parcel)
                        }
                    }
                }
            )


        override fun newArray(size: Int): Array<Details?> = arrayOfNulls(size)
    }
}
