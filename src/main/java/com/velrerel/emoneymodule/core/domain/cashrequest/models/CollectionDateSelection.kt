/*
 * Carries a chosen collection date and an optional tenure price between Android components,
 * writing its four fields to a Parcel and rebuilding them through CREATOR in the same order.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep // Preserve this class and its members from R8 code shrinking
class CollectionDateSelection(
    val collectionDateKey: String,
    val collectionDateDisplayName : String,
    val collectionDateOptionKey: String?,
    val tenurePrice: Double?,
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads the fields in exactly this order, so a new field must go at the same
     * position in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(collectionDateKey)
        dest.writeString(collectionDateDisplayName)
        dest.writeString(collectionDateOptionKey)
        // A null Double cannot go through writeDouble, so an int flag comes first: null writes
        // only 0, while 12.5 writes 1 and then 12.5.
        if (tenurePrice == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeDouble(tenurePrice)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionDateSelection> = object : Parcelable.Creator<CollectionDateSelection> {
            override fun createFromParcel(parcel: Parcel): CollectionDateSelection {
                return CollectionDateSelection(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<CollectionDateSelection?> {
                return arrayOfNulls(size)
            }
        }
    }
}
