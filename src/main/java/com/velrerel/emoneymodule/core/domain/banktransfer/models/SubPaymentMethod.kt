/*
 * Holds one sub-payment method's display data and amount limits, and carries it between Android
 * components through a hand-written Parcelable. writeToParcel and createFromParcel must keep the
 * same field order, because the parcel stores values by position.
 */
package com.velrerel.emoneymodule.core.domain.banktransfer.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SubPaymentMethod(
    val id: Int,
    val name: String,
    val logoUrl: String,
    val accountNumber: String,
    val isFreeOfCharge: Boolean = false,
    val isNew: Boolean = false,
    val minLimit: Int = 1,
    val maxLimit: Int = Int.MAX_VALUE
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(logoUrl)
        parcel.writeString(accountNumber)
        // Booleans are written as 1 or 0; createFromParcel turns any non-zero int back into true.
        parcel.writeInt(if(isFreeOfCharge) 1 else 0)
        parcel.writeInt(if(isNew) 1 else 0)
        parcel.writeInt(minLimit)
        parcel.writeInt(maxLimit)
    }

    override fun describeContents(): Int {
return 0
    }

    companion object CREATOR : Parcelable.Creator<SubPaymentMethod> {
        override fun createFromParcel(parcel: Parcel): SubPaymentMethod {
            return SubPaymentMethod(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SubPaymentMethod?> {
            return arrayOfNulls(size)
        }
    }

}
