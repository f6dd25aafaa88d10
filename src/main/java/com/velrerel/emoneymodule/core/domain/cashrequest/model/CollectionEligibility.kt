/*
 * Holds one cash-in eligibility result that implements BaseCashInEligibility, adding amount
 * bounds, a transfer mode, a default collection date and a collection version, and writes itself
 * into an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order, because the Parcel carries no field names. Each nullable nested object is written
 * after an int flag: 1 means present, 0 means absent.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.velrerel.basemodule.models.emoney.TransferMode
import com.velrerel.emoneymodule.core.domain.checkeligibility.model.BaseCashInEligibility

@Keep
data class CollectionEligibility(
    override val isEligible: Boolean,
    override val isAvailed: Boolean,
    override val paymentMethod: PaymentMethod,
    val minAmount: Int,
    val maxAmount: Int,
    override val error: CashinEligibilityError?,
    override val configuration: PaymentMethodConfigurations? = null,
    val cashinMode: TransferMode,
    val defaultCollectionDate: DefaultCollectionDate,
    val collectionVersion: CollectionVersion,
    override val kycVertical: String? = null,
    override val kycRequirement: String? = null,
) : BaseCashInEligibility, Parcelable {
    /**
     * True only when cashinMode is TransferMode.INSTANT; every other mode gives false.
     */
    fun isInstant(): Boolean {
        return cashinMode == TransferMode.INSTANT
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go in as 1 or 0, and the reader turns any non-zero int back into true.
        dest.writeInt(isEligible.let { if (it) 1 else 0 })
        dest.writeInt(isAvailed.let { if (it) 1 else 0 })
        paymentMethod.writeToParcel(dest, flags)
        dest.writeInt(minAmount)
        dest.writeInt(maxAmount)
        // When present, the flag 1 comes before the error's own fields; when null, only 0 is
        // written, so the reader must check the flag before calling the creator.
        error?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        configuration?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // Enums are written by constant name, not by their value, so CollectionVersion.V1_1 goes
        // in as "V1_1" rather than "V1.1". On read, valueOf throws if the name is unknown, and the
        // !! throws if the string is null.
        dest.writeString(cashinMode.name)
        defaultCollectionDate.writeToParcel(dest, flags)
        dest.writeString(collectionVersion.name)
        // Both KYC strings may be null, and writeString and readString carry null through
        // unchanged.
        dest.writeString(kycVertical)
        dest.writeString(kycRequirement)
    }


    companion object CREATOR : Parcelable.Creator<CollectionEligibility> {
        /**
         * Reads fields in exactly the order writeToParcel writes them. Reordering either side
         * shifts every field that follows.
         */
        override fun createFromParcel(parcel: Parcel) = CollectionEligibility(
            isEligible = parcel.readInt() != 0,
            isAvailed = parcel.readInt() != 0,
            paymentMethod = parcelableCreator<PaymentMethod>().createFromParcel(parcel),
            minAmount = parcel.readInt(),
            maxAmount = parcel.readInt(),
            error = if (parcel.readInt() != 0) CashinEligibilityError.CREATOR.createFromParcel(parcel) else null,
            configuration = if (parcel.readInt() != 0) parcelableCreator<PaymentMethodConfigurations>().createFromParcel(
                parcel
            ) else null,
            cashinMode = TransferMode.valueOf(parcel.readString()!!),
            defaultCollectionDate = DefaultCollectionDate.createFromParcel(parcel),
            collectionVersion = CollectionVersion.valueOf(parcel.readString()!!),
            kycVertical = parcel.readString(),
            kycRequirement = parcel.readString()
        )

        /**
         * Gives an array of the requested size with every element set to null.
         */
        override fun newArray(size: Int): Array<CollectionEligibility?> = arrayOfNulls(size)
    }
}
