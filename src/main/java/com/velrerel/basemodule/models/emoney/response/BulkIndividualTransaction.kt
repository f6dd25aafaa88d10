/*
 * Holds one transaction from a bulk batch, filled from JSON through the Gson keys, and lets it
 * pass between Android components as a Parcel. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them, so any change to one must be made to the other. canPrint
 * combines the remaining print count with the status.
 */
package com.velrerel.basemodule.models.emoney.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import transaction.TransactionStatus

@Keep
data class BulkIndividualTransaction(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("referenceNumber")
    val referenceNumber: String? = "",
    @SerializedName("status")
    val status: String,
    @SerializedName("statusColor")
    val statusColor: String?,
    @SerializedName("statusMsg")
    val statusMsg: String?,
    @SerializedName("printingRemainingCount")
    var printingRemainingCount: Int? = null,
) : Parcelable {

    /**
     * Null counts as 0, so the result is true only for a positive count and a status equal to
     * TransactionStatus.SUCCESS.value ignoring case. For example, a count of 2 with a matching
     * status gives true, and a null count gives false.
     */
    fun canPrint() = (printingRemainingCount ?: 0) > 0 && status.equals(TransactionStatus.SUCCESS.value, ignoreCase = true)

    /**
     * Status is non-null, so a null string read here throws through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        // a leading 0 marks a missing count
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(referenceNumber)
        parcel.writeString(status)
        parcel.writeString(statusColor)
        parcel.writeString(statusMsg)
        // Writes 1 followed by the count, or only 0 when the count is null, which tells the reader
        // whether a second int follows.
        printingRemainingCount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild this type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BulkIndividualTransaction> {
        override fun createFromParcel(parcel: Parcel): BulkIndividualTransaction {
            return BulkIndividualTransaction(parcel)
        }

        override fun newArray(size: Int): Array<BulkIndividualTransaction?> {
            return arrayOfNulls(size)
        }
    }
}
