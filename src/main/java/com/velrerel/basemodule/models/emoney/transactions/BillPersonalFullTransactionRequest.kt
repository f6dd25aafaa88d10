/*
 * Holds only a full bill payment's reference number, sent under the JSON key
 * billFullReferenceNumber, and passes it between components as a Parcelable whose whole data is
 * one string.
 */
package com.velrerel.basemodule.models.emoney.transactions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BillPersonalFullTransactionRequest(
    @SerializedName("billFullReferenceNumber") override var referenceNumber: String? = null,
) : ReviewTransactionRequest() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referenceNumber)
    }

    class BillPersonalFullTransactionRequestCreator : Parcelable.Creator<BillPersonalFullTransactionRequest> {
        override fun createFromParcel(parcel: Parcel): BillPersonalFullTransactionRequest {
            // Reads back the single string writeToParcel writes, so any added field has to be
            // written and read at the same position in both.
            return BillPersonalFullTransactionRequest(parcel.readString())
        }

        override fun newArray(size: Int): Array<BillPersonalFullTransactionRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPersonalFullTransactionRequest> =
            BillPersonalFullTransactionRequestCreator()
    }
}
