/*
 * Review result for a cash-in, carrying a key, an amount, two lists of InfoItemResult entries, a
 * hint, a receipt URL and a URL identifier. It is parsed by Gson and passed on as a Parcelable.
 * The amount and both lists are written with a presence flag first, while the strings are written
 * directly, and the parcel constructor reads the fields back in the same order.
 */
package com.velrerel.basemodule.models.emoney

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CashInReviewResponse(
    val key: String? = null,
    @SerializedName(value="value",alternate = ["reviewedAmount"]) val value: Double? = null,
    @SerializedName("calculationDetails") val calculationDetails:List<InfoItemResult>? = null,
    @SerializedName("transactionMetaData") val transactionMetaData:List<InfoItemResult>? = null,
    @SerializedName("hint") val hint: String? = null,
    @SerializedName("receiptURL") val receiptURL: String? = null,
    @SerializedName("urlIdentifier") val urlIdentifier: String? = null,

) : Parcelable {

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        parcel.readString() ,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<InfoItemResult>().createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<InfoItemResult>().createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
        ) {
    }

    /**
     * The four strings need no flag because writeString accepts null and readString gives null
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        // An amount of 12.5 writes 1 then 12.5, and null writes only 0; the constructor reads the
        // flag before it tries to read a double.
        value?.also { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        // Writes flag 1, the item count, then each item through its own writeToParcel; the
        // constructor reads them back with parcelableCreator for InfoItemResult. For example, two
        // items give 1, 2, item, item, and null gives just 0.
        calculationDetails?.also { dest.writeInt(1); dest.writeInt(it.size); it.forEach { result -> result.writeToParcel(dest, flags) } } ?: dest.writeInt(0)
        transactionMetaData?.also { dest.writeInt(1); dest.writeInt(it.size); it.forEach { result -> result.writeToParcel(dest, flags) } } ?: dest.writeInt(0)
        dest.writeString(hint)
        dest.writeString(receiptURL)
        dest.writeString(urlIdentifier)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CashInReviewResponse> {
        override fun createFromParcel(parcel: Parcel): CashInReviewResponse {
            return CashInReviewResponse(parcel)
        }

        override fun newArray(size: Int): Array<CashInReviewResponse?> {
            return arrayOfNulls(size)
        }
    }
}
