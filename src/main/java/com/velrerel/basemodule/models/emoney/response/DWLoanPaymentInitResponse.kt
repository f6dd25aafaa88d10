/*
 * Holds the reply to starting a loan payment: an id, three timeout values and whether a
 * transaction already exists. It is parcelled by hand and is also Serializable. Each nullable
 * field is written as an int flag, 1 present or 0 null, followed by the value when present.
 */
package com.velrerel.basemodule.models.emoney.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DWLoanPaymentInitResponse(
    val id: Long?,
    val timeout: Long?,
    val remainingTimeout: Long?,
    val warningTimeout: Long?,
    val existingTransaction: Boolean?
) : Parcelable, Serializable {

    /**
     * A null existingTransaction counts as pending, and only an explicit false returns false.
     */
    fun isPendingTransaction(): Boolean {
        return existingTransaction != false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            id?.let {
                this.writeInt(1)
                this.writeLong(it)
            } ?: this.writeInt(0)

            timeout?.let {
                this.writeInt(1)
                this.writeLong(it)
            } ?: this.writeInt(0)

            remainingTimeout?.let {
                this.writeInt(1)
                this.writeLong(it)
            } ?: this.writeInt(0)

            warningTimeout?.let {
                this.writeInt(1)
                this.writeLong(it)
            } ?: this.writeInt(0)

            // The flag plus the 1/0 value keeps null, true and false distinct.
            existingTransaction?.let {
                this.writeInt(1)
                this.writeInt(if (it) 1 else 0)
            } ?: this.writeInt(0)

        }
    }

    class DWLoanPaymentInitCreator : Parcelable.Creator<DWLoanPaymentInitResponse> {
        override fun createFromParcel(parcel: Parcel): DWLoanPaymentInitResponse {
            with(parcel) {
                // Values are read in write order: id, timeout, remainingTimeout, warningTimeout,
                // existingTransaction. For example, an id of 42 with a null timeout reads as int
                // 1, long 42, then int 0. Reordering either side shifts every later value.
                return DWLoanPaymentInitResponse(
                    if (readInt() == 0) null else readLong(),
                    if (readInt() == 0) null else readLong(),
                    if (readInt() == 0) null else readLong(),
                    if (readInt() == 0) null else readLong(),
                    if (readInt() == 0) null else (readInt() != 0)
                )
            }
        }

        override fun newArray(size: Int): Array<DWLoanPaymentInitResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DWLoanPaymentInitResponse> = DWLoanPaymentInitCreator()
    }
}
