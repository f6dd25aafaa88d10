/*
 * Describes one collection order, with its status, minimum amount, chosen dates and whether the
 * date may be changed. It is written into a Parcel inline by BalanceDetailsResponse, so its
 * writeToParcel and its Parcel constructor must keep the same field order. The two helpers derive
 * display checks from the status and the minimum amount.
 */
package com.velrerel.basemodule.models.emoney.mitedex

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CollectionData(
    val collectionOrderId: Int? = null,
    val message: String? = null,
    val collectionOrderStatus: CollectionOrderStatus? = null,
    val minCollectionAmount: String? = null,
    val selectedCollectionDate: String? = null,
    val selectedCollectionOptionDate: String? = null,
    val isChangeDateEnabled: Boolean? = null
): Parcelable{
    // Every nullable value except strings is preceded by a presence flag (0 = null, 1 = present).
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else CollectionOrderStatus.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0){
    }

    /**
     * Both null and an empty string count as having no minimum amount.
     */
    fun hasMinCollectionAmount(): Boolean = !minCollectionAmount.isNullOrEmpty()

    /**
     * Compares by status value rather than by instance, so a copy rebuilt from a Parcel still
     * matches. Either DISPATCHED or NO_UPDATE counts as dispatched.
     */
    fun orderIsDispatched(): Boolean = this.collectionOrderStatus?.status == CollectionOrderStatus.DISPATCHED.status ||
            this.collectionOrderStatus?.status == CollectionOrderStatus.NO_UPDATE.status

    /**
     * The order of these writes must match the Parcel constructor exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (collectionOrderId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(collectionOrderId)
        }
        dest.writeString(message)
        if (collectionOrderStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The status is written inline, and the constructor reads it back through
            // CollectionOrderStatus.CREATOR.
            collectionOrderStatus.writeToParcel(dest, flags)
        }
        // These three strings carry no flags, because writeString encodes null itself.
        dest.writeString(minCollectionAmount)
        dest.writeString(selectedCollectionDate)
        dest.writeString(selectedCollectionOptionDate)
        if (isChangeDateEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The flag comes first, then 1 or 0, so true is written as 1,1 and null as a single 0.
            dest.writeInt(if (isChangeDateEnabled) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollectionData> {
        override fun createFromParcel(parcel: Parcel): CollectionData {
            return CollectionData(parcel)
        }

        override fun newArray(size: Int): Array<CollectionData?> {
            return arrayOfNulls(size)
        }
    }

}
