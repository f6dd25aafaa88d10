/*
 * Holds a pending cash-in request that Gson fills from JSON keys such as referenceNumber, and
 * moves it between Android components through a Parcel. The Parcel constructor and writeToParcel
 * must handle the same fields in the same order. Each nullable number is preceded by an int flag,
 * 0 for null and 1 for present, while strings go through writeString and readString, which carry
 * null themselves.
 */
package com.velrerel.basemodule.models.emoney.cashin

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date
import app.util.DateHelper

@Keep
data class ActiveCashInTransactionDetails(
    @SerializedName("amount")
    val amount: Double? = 0.0,
    @SerializedName("referenceNumber")
    val token: String? = "",
    @SerializedName("expiryDate")
    val expiryDate: String? = "",
    @SerializedName("requestId")
    val requestId: Long? = -1L,
) : Parcelable {
    /**
     * This is recomputed from the current clock on every read, so two reads can differ. A null
     * expiryDate is passed to DateHelper as an empty string.
     */
    val remainingMinutes: Long
        get() {
            val currentDate = Date()
            val expireDate = DateHelper.parseDate(expiryDate ?: "")
            return DateHelper.getMinutesBetween(currentDate, expireDate)
        }

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag comes before the value so the reading constructor knows whether to call
        // readDouble or to use null.
        if (amount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(amount)
        }
        dest.writeString(token)
        dest.writeString(expiryDate)
        if (requestId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(requestId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActiveCashInTransactionDetails> {
            override fun createFromParcel(parcel: Parcel): ActiveCashInTransactionDetails {
                return ActiveCashInTransactionDetails(parcel)
            }

            override fun newArray(size: Int): Array<ActiveCashInTransactionDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
