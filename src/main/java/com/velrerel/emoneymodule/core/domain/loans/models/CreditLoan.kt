/*
 * Parcelable loan snapshot with nested payments and installments, written and read field by field
 * in one fixed order. writeToParcel writes the scalar fields, then a count-prefixed LoanPayment
 * list, a presence-flagged loanId, a count-prefixed LoanInstallment list and finally the message.
 * The Parcel constructor reads them back in exactly that order, so any field added, removed or
 * reordered must be changed on both sides.
 */
package com.velrerel.emoneymodule.core.domain.loans.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CreditLoan(
    val title: String = "",
    val logoUrl: String = "",
    val dueDate: String = "",
    val type: String = "",
    val statusDisplayName: String = "",
    val uiStatusMode: String = "",
    val totalLoanAmount: Double = 0.0,
    val totalPaidAmount: Double = 0.0,
    val outstandingAmount: Double = 0.0,
    val currency: String = "",
    val loanPayments: List<LoanPayment> = emptyList(),
    val loanId: Long? = null,
    val installments: List<LoanInstallment> = emptyList(),
    val message: String = ""
) : Parcelable {
    /**
     * Each readString is forced non-null with !!, which relies on writeToParcel never writing
     * null; the string fields are non-nullable, so it does not.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        kotlin.run {
            val size = parcel.readInt()
            // The count written by writeToParcel presizes the list; a count of 0 gives an empty
            // list and reads no elements.
            ArrayList<LoanPayment>(size).apply {
                for (i in 0 until size) {
                    add(LoanPayment.CREATOR.createFromParcel(parcel))
                }
            }
        },
        // Presence flag followed by the value when the id is set
        if (parcel.readInt() == 0) null else parcel.readLong(),
        kotlin.run {
            val size = parcel.readInt()
            ArrayList<LoanInstallment>(size).apply {
                for (i in 0 until size) {
                    add(LoanInstallment.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(logoUrl)
            writeString(dueDate)
            writeString(type)
            writeString(statusDisplayName)
            writeString(uiStatusMode)
            writeDouble(totalLoanAmount)
            writeDouble(totalPaidAmount)
            writeDouble(outstandingAmount)
            writeString(currency)
            writeInt(loanPayments.size)
            loanPayments.forEach { it.writeToParcel(dest, flags) }
            // A null loanId writes only the flag 0, while an id such as 42 writes 1 and then 42,
            // which the constructor's flag check reverses.
            if (loanId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(loanId)
            }
            writeInt(installments.size)
            installments.forEach { it.writeToParcel(dest, flags) }
            writeString(message)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditLoan> {
            override fun createFromParcel(parcel: Parcel): CreditLoan = CreditLoan(parcel)

            override fun newArray(size: Int): Array<CreditLoan?> = arrayOfNulls(size)
        }
    }
}
