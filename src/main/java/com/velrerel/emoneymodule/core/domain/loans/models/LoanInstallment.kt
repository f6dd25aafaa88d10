/*
 * Parcelable installment row that writes rank, paymentDate, amount, uiStatusMode and message in
 * that order. The Parcel constructor reads them back in the same order, so reordering either side
 * shifts every later field.
 */
package com.velrerel.emoneymodule.core.domain.loans.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LoanInstallment(
    val rank: Int = 0,
    val paymentDate: String = "",
    val amount: Double = 0.0,
    val uiStatusMode: String = "",
    val message: String = ""
) : Parcelable {
    /**
     * The !! on each readString holds because the fields are non-nullable and writeToParcel never
     * writes null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * CreditLoan writes each installment inline, back to back, after a single count.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(rank)
            writeString(paymentDate)
            writeDouble(amount)
            writeString(uiStatusMode)
            writeString(message)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoanInstallment> {
            override fun createFromParcel(parcel: Parcel): LoanInstallment = LoanInstallment(
                parcel
            )

            override fun newArray(size: Int): Array<LoanInstallment?> = arrayOfNulls(size)
        }
    }
}
