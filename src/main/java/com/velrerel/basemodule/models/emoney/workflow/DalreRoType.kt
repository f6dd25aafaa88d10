/*
 * Enumerates the two dalreRo directions, each carrying its lowercase wire value. A constant is
 * parceled by its name (for example "CREDIT", not "credit") so that it can pass between Android
 * components.
 */
package com.velrerel.basemodule.models.emoney.workflow

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class DalreRoType(val value: String) : Parcelable {
    @SerializedName("credit")
    CREDIT("credit"),

    @SerializedName("debit")
    DEBIT("debit");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<DalreRoType> {
        override fun createFromParcel(parcel: Parcel): DalreRoType {
            // Reads back the constant name written by writeToParcel. A null string fails the !!
            // check, and an unrecognized name makes valueOf throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DalreRoType?> {
            return arrayOfNulls(size)
        }
    }
}
