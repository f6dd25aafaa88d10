/*
 * Parcelable holder for a card's ATR, its id and its full details, passed to DrataZaListener and
 * CardDetailsReadingListener on success. writeToParcel and CREATOR must keep the same field order.
 */
package com.velrerel.basemodule.drataza

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CardDetails(
    val cardAtr: String,
    val cardId: String,
    val fullCardDetails: FullCardDetails
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CardDetails> {
        /**
         * The !! turns a missing value into a NullPointerException; fullCardDetails is read with
         * this class's loader.
         */
        override fun createFromParcel(parcel: Parcel) = CardDetails(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable<FullCardDetails>(CardDetails::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<CardDetails>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardAtr)
        dest.writeString(cardId)
        dest.writeParcelable(fullCardDetails, flags)
    }
}
