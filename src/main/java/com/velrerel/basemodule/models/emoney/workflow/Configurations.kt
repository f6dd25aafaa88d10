/*
 * Parcelable, Gson-mapped settings that hold an optional ussd string, a timer and a remaining
 * onboarding count. Each nullable number is written as a presence flag followed by its value, and
 * the creator reads the fields back in the same order.
 */
package com.velrerel.basemodule.models.emoney.workflow

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Configurations(
    val ussd: String? = null,
    val timer: Long? = null,
    @SerializedName("ussdOnboardingRemaining")
    val ussdOnboardingRemainingCount: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ussd)

        // A flag of 0 marks null, and a flag of 1 is followed by the long, because a primitive
        // write cannot carry null.
        if (timer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(timer)
        }

        if (ussdOnboardingRemainingCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ussdOnboardingRemainingCount)
        }
    }

    companion object CREATOR : Parcelable.Creator<Configurations> {
        /**
         * Each readInt takes a flag before its optional value, so reordering these reads or the
         * writes above would misalign every later field.
         */
        override fun createFromParcel(parcel: Parcel): Configurations {
            return Configurations(
                ussd = parcel.readString(),
                timer = if (parcel.readInt() == 0) null else parcel.readLong(),
                ussdOnboardingRemainingCount = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Configurations?> = arrayOfNulls(size)
    }
}
