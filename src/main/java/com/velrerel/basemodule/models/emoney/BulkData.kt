/*
 * Bulk transaction result holding a success count, a requested count and the individual
 * transactions, and moving through a Parcel. Every field is nullable, so writeToParcel puts an int
 * presence flag before each one, and the parcel constructor checks that flag before reading the
 * value. The list is written as a size followed by each transaction's own parcel data.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.response.BulkIndividualTransaction

@Keep
data class BulkData(
    @SerializedName("successCount") val successCount: Int? = 0,
    @SerializedName("requestedCount") val requestedCount: Int? = 0,
    @SerializedName("transactions") val individualTransactions: List<BulkIndividualTransaction>? = null,
) : Parcelable {

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { BulkIndividualTransaction.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // also returns its receiver, so the elvis branch runs only for null; a count of 5 writes 1
        // then 5, and null writes just 0.
        successCount?.also { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        requestedCount?.also { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        // Two transactions write 1, 2, then each transaction's fields in turn, and null writes
        // only 0; the constructor relies on that size to know how many transactions to rebuild.
        individualTransactions?.also { dest.writeInt(1); dest.writeInt(it.size); it.forEach { transaction -> transaction.writeToParcel(dest, flags) } } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BulkData> {
        override fun createFromParcel(parcel: Parcel): BulkData {
            return BulkData(parcel)
        }

        override fun newArray(size: Int): Array<BulkData?> {
            return arrayOfNulls(size)
        }
    }
}
