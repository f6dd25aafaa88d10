/*
 * Holds a coupon tag's label, text colour, icon and background colour and flattens it into a
 * Parcel by hand, with CREATOR rebuilding it by reading the same fields in the same order.
 */
package com.velrerel.basemodule.models.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CouponTag(
    val title: String = "",
    val titleColor: Int? = null,
    val icon: Int? = null,
    val backgroundColor: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)

        // Each nullable Int is written as a 1/0 presence flag, followed by the value only when
        // present; for example, a null icon writes just 0, so the reader must check the flag
        // before reading a value.
        if(titleColor != null) {
            dest.writeInt(1)
            dest.writeInt(titleColor)
        } else {
            dest.writeInt(0)
        }

        if(icon != null) {
            dest.writeInt(1)
            dest.writeInt(icon)
        } else {
            dest.writeInt(0)
        }

        if(backgroundColor != null) {
            dest.writeInt(1)
            dest.writeInt(backgroundColor)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponTag> =
            object : Parcelable.Creator<CouponTag> {
                override fun createFromParcel(parcel: Parcel): CouponTag {
                    // Reads must mirror writeToParcel order exactly; title is asserted non-null
                    // because writeToParcel always writes a non-null String there.
                    return CouponTag(
                        title = parcel.readString()!!,
                        titleColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                        icon = if (parcel.readInt() == 0) null else parcel.readInt(),
                        backgroundColor = if (parcel.readInt() == 0) null else parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<CouponTag?> {
                    return arrayOfNulls(size)
                }

            }
    }
}
