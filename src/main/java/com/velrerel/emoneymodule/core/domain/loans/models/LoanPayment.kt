/*
 * Parcelable payment entry that writes its amount as a double and its date as a string, and reads
 * them back in that order. CreditLoan embeds these entries back to back after a count, so this
 * layout must stay fixed.
 */
package com.velrerel.emoneymodule.core.domain.loans.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LoanPayment(
    val amount: Double = 0.0,
    val date: String = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeDouble(amount)
            writeString(date)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoanPayment> {
            override fun createFromParcel(parcel: Parcel): LoanPayment = LoanPayment(parcel)

            override fun newArray(size: Int): Array<LoanPayment?> = arrayOfNulls(size)
        }
    }
}
