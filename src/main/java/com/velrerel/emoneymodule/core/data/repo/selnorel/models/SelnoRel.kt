/*
 * Parcelable holder of an amount, a due-amount-required flag and a recharge input name.
 * writeToParcel and ParcelCreator must keep the same field order and encodings.
 */
package com.velrerel.emoneymodule.core.data.repo.selnorel.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class SelnoRel(
    val amount: BigDecimal = BigDecimal.ZERO,
    val isDueAmountRequired: Boolean = true,
    val rechargeInputName: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelnoRel> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this.amount)
        // The Boolean is written as an Int, 1 for true and 0 for false, and any non-zero value
        // reads back as true.
        dest.writeInt(if (this.isDueAmountRequired) 1 else 0)
        dest.writeString(this.rechargeInputName)
    }

    class ParcelCreator : Parcelable.Creator<SelnoRel> {
        /**
         * Reads in write order; the BigDecimal cast and the non-null string assertion throw on a
         * parcel written in another layout.
         */
        override fun createFromParcel(parcel: Parcel) = SelnoRel(
            parcel.readSerializable() as BigDecimal,
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<SelnoRel?> {
            return arrayOfNulls(size)
        }
    }
}
