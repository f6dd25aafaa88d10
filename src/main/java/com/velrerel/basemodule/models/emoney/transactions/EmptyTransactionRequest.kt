/*
 * Stands for a review step that carries no request data: its parcel holds only a marker int, and
 * its reference number starts as null.
 */
package com.velrerel.basemodule.models.emoney.transactions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class EmptyTransactionRequest : ReviewTransactionRequest() {
    override fun describeContents(): Int {
        return 0
    }

    // Only a marker value is written; the reference number is not parcelled.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class EmptyTransactionRequestCreator : Parcelable.Creator<EmptyTransactionRequest> {
        override fun createFromParcel(parcel: Parcel): EmptyTransactionRequest {
            // The marker is read and dropped so the parcel position moves past this object's data,
            // matching the single int writeToParcel writes.
            parcel.readInt()
            return EmptyTransactionRequest()
        }

        override fun newArray(size: Int): Array<EmptyTransactionRequest?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Declared in the body rather than the constructor, so a copy rebuilt by createFromParcel
     * always has a null reference number.
     */
    override var referenceNumber: String? = null


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyTransactionRequest> =
            EmptyTransactionRequestCreator()
    }
}
