/*
 * Extends HistoryDetailsResponse with loan payments and outstanding and overdue amounts, and acts
 * as a BasePollingStatus whose isFinished decides when polling may stop. Parcelling is written by
 * hand, and only the four constructor values are written. Each nullable value is preceded by an
 * int flag, 1 present and 0 null. CreditTransactionDetailsCreator must read in exactly the order
 * writeToParcel writes.
 */
package com.velrerel.basemodule.models.emoney.response

import kotlinx.parcelize.parcelableCreator

import transaction.TransactionStatus
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.credit.loanpaidamount.LoanPaidAmount

@Keep
open class CreditTransactionDetailsResponse(
    @SerializedName("loans")
    val loansPaidAmounts: List<LoanPaidAmount>? = emptyList(),
    @SerializedName("outstandingAmount")
    val outstandingAmount: Double?,
    @SerializedName("overdueAmount")
    val overdueAmount: Double?,

    private val _isSuccess: Boolean?
) : HistoryDetailsResponse(isSuccess = _isSuccess), Parcelable, BasePollingStatus {

    /**
     * Status is compared ignoring case, so "completed" also ends polling. A null isSuccess does
     * not count as finished.
     */
    override fun isFinished(): Boolean {
        return TransactionStatus.COMPLETED.value.equals(status, true) ||
                TransactionStatus.FAILED.value.equals(status, true) ||
                isSuccess == true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The list is written as a flag, then its size, then each item's own parcel form. An
            // empty list writes 1 then 0, which stays distinct from null.
            loansPaidAmounts?.let {
                this.writeInt(1)
                this.writeInt(it.size)
                it.forEach { it.writeToParcel(this, flags) }
            } ?: this.writeInt(0)

            outstandingAmount?.let {
                this.writeInt(1)
                this.writeDouble(it)
            } ?: this.writeInt(0)

            overdueAmount?.let {
                this.writeInt(1)
                this.writeDouble(it)
            } ?: this.writeInt(0)

            // The Boolean is stored as a flag followed by 1 or 0, which keeps three states:
            // absent, true and false.
            _isSuccess?.let {
                this.writeInt(1)
                this.writeInt(if (it) 1 else 0)
            } ?: this.writeInt(0)
        }
    }

    class CreditTransactionDetailsCreator : Parcelable.Creator<CreditTransactionDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): CreditTransactionDetailsResponse {
            with(parcel) {
                // This reads the presence flag, then the count, and pre-sizes the list to that
                // count.
                val loansList = if (readInt() == 0) null else readInt()
                    .let { count ->
                        ArrayList<LoanPaidAmount>(count).apply {
                            repeat(count) {
                                // Each item is read through LoanPaidAmount's Parcelize creator,
                                // which must consume exactly the bytes that
                                // LoanPaidAmount.writeToParcel produced.
                                add(parcelableCreator<LoanPaidAmount>().createFromParcel(parcel))

                            }
                        }
                    }

                // Arguments are evaluated left to right, matching the write order. For example, a
                // null overdueAmount and an isSuccess of false were written as 0, then 1, 0, and
                // they read back as null and false.
                return CreditTransactionDetailsResponse(
                    loansList,
                    if (readInt() == 0) null else readDouble(),
                    if (readInt() == 0) null else readDouble(),
                    if (readInt() == 0) null else (readInt() != 0)
                )
            }
        }

        override fun newArray(size: Int): Array<CreditTransactionDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditTransactionDetailsResponse> =
            CreditTransactionDetailsCreator()
    }
}
