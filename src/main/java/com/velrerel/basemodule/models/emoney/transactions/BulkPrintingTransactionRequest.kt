/*
 * Describes a bulk printing request with a reference number and a card count, sent in JSON as
 * numberOfTransactions, and parcels them as a string followed by an int. The reference number has
 * no @SerializedName, so Gson uses its field name as the JSON key.
 */
package com.velrerel.basemodule.models.emoney.transactions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BulkPrintingTransactionRequest(
    override var referenceNumber: String? = null,
    @SerializedName("numberOfTransactions") var cardsCount: Int = 1,
) : ReviewTransactionRequest() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referenceNumber)
        // cardsCount is a non-null Int, so it is written with no presence flag, and
        // createFromParcel reads it directly as the second value.
        dest.writeInt(cardsCount)
    }

    class BulkPrintingTransactionRequestCreator : Parcelable.Creator<BulkPrintingTransactionRequest> {
        override fun createFromParcel(parcel: Parcel): BulkPrintingTransactionRequest {
            return BulkPrintingTransactionRequest(
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BulkPrintingTransactionRequest?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BulkPrintingTransactionRequest> =
            BulkPrintingTransactionRequestCreator()
    }
}
