/*
 * Carries an electricity card payment: the card id as its reference number, the amount to pay and
 * the card's FullCardDetails, under the JSON keys cardId, amountToBePaid and cardData. Parcelling
 * writes the id, a presence flag with the amount only when it is non-null, then the nested card
 * details as a Parcelable. The creator reads them back in that same order.
 */
package com.velrerel.basemodule.models.emoney.transactions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.drataza.FullCardDetails

@Keep
class ElectricityCardTransactionRequest(
    @SerializedName("cardId") override var referenceNumber: String? = null,
    @SerializedName("amountToBePaid") var amountToBePaid: Double? = null,
    @SerializedName("cardData") var cardData: FullCardDetails? = null,
) : ReviewTransactionRequest() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referenceNumber)
        val amountToBePaid = amountToBePaid
        if (amountToBePaid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amountToBePaid)
        }
        // writeParcelable records the nested object's class name so readParcelable can rebuild it,
        // and a null cardData is written as a null entry.
        dest.writeParcelable(cardData, flags)
    }

    class ElectricityCardTransactionRequestCreator : Parcelable.Creator<ElectricityCardTransactionRequest> {
        override fun createFromParcel(parcel: Parcel): ElectricityCardTransactionRequest {
            // readParcelable uses this class's class loader to find the nested card details class,
            // and it returns null when a null was written.
            return ElectricityCardTransactionRequest(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readParcelable(ElectricityCardTransactionRequest::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ElectricityCardTransactionRequest?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElectricityCardTransactionRequest> =
            ElectricityCardTransactionRequestCreator()
    }
}
