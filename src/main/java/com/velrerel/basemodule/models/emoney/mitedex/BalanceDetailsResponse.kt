/*
 * Carries a wallet's balance, outstanding amount, collection order and collection dates so they
 * can be passed between Android components as a Parcel. The constructor that takes a Parcel and
 * writeToParcel must handle the fields in the same order and with the same presence flags.
 * Otherwise each later read takes the wrong bytes. Nested CollectionData and CollectionDate values
 * are written inline through their own writeToParcel and read back through their CREATOR.
 */
package com.velrerel.basemodule.models.emoney.mitedex

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.response.CollectionDate

@Keep
data class BalanceDetailsResponse(
    val maxLimit: Double? = null,
    val walletBalance: Double? = null,
    val outStandingAmount: Double? = null,
    val currencySymbol: String? = null,
    val collection: CollectionData? = null,
    val collectionDates: List<CollectionDate>? = null,
    val isDelinquent: Boolean? = false
): Parcelable{
    // Every nullable value except strings is preceded by a presence flag (0 = null, 1 = present).
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else CollectionData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else kotlin.run {
            // The element count comes right after the presence flag, as writeToParcel writes it.
            val size = parcel.readInt()
            // Builds the list with its final capacity, then reads exactly size entries in order.
            ArrayList<CollectionDate>(size).also { list ->
                repeat(size) { list.add(CollectionDate.CREATOR.createFromParcel(parcel)) }
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0) {
    }

    /**
     * Null and 0.0 both count as nothing owed, so 12.5 gives true while null gives false.
     */
    fun hasOutStanding(): Boolean = outStandingAmount?.let { outStandingAmount != 0.0 } ?: false

    /**
     * The order here must match the Parcel constructor field for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (maxLimit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(maxLimit)
        }
        if (walletBalance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(walletBalance)
        }
        if (outStandingAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(outStandingAmount)
        }
        // writeString records null itself, so the string fields need no presence flag.
        dest.writeString(currencySymbol)
        if (collection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The collection is written inline without a class name, so the reader must call
            // CollectionData.CREATOR directly.
            collection.writeToParcel(dest, flags)
        }
        if (collectionDates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the items so the reader knows how many CollectionDate entries
            // to read.
            dest.writeInt(collectionDates.size)
            for (date in collectionDates) {
                date.writeToParcel(dest, flags)
            }
        }
        if (isDelinquent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean becomes two ints: true gives 1,1, false gives 1,0 and null gives 0.
            dest.writeInt(if (isDelinquent) 1 else 0)
        }
    }

    /**
     * Zero means the Parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds the object through this CREATOR, and newArray returns a null-filled array
     * of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<BalanceDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): BalanceDetailsResponse {
            return BalanceDetailsResponse(parcel)
        }

        override fun newArray(size: Int): Array<BalanceDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
