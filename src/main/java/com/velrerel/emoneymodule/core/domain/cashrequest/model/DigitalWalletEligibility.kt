/*
 * Holds a digital wallet cash-in eligibility result that implements BaseCashInEligibility and
 * writes itself into an Android Parcel by hand. The writer and CREATOR.createFromParcel must keep
 * the same order: two booleans as ints, the flagged error, the configuration, the payment method,
 * then the two KYC strings. This layout differs from CollectionEligibility's, so a parcel from one
 * cannot be read as the other.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.velrerel.emoneymodule.core.domain.checkeligibility.model.BaseCashInEligibility

@Keep
data class DigitalWalletEligibility(
    override val isEligible: Boolean,
    override val isAvailed: Boolean,
    override val error: CashinEligibilityError?,
    override val configuration: PaymentMethodConfigurations,
    override val paymentMethod: PaymentMethod,
    override val kycVertical: String? = null,
    override val kycRequirement: String? = null,
) : BaseCashInEligibility, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(isEligible.let { if (it) 1 else 0 })
        dest.writeInt(isAvailed.let { if (it) 1 else 0 })
        // A nullable error is written as flag 1 plus its fields, or as 0 alone.
        error?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // configuration is non-null in this class, so no flag is written before it, unlike the
        // nullable configuration in CollectionEligibility.
        configuration.writeToParcel(dest, flags)
        paymentMethod.writeToParcel(dest, flags)
        dest.writeString(kycVertical)
        dest.writeString(kycRequirement)
    }

    companion object CREATOR : Parcelable.Creator<DigitalWalletEligibility> {
        /**
         * Mirrors writeToParcel step by step. Moving one write without the matching read corrupts
         * every later field.
         */
        override fun createFromParcel(parcel: Parcel) = DigitalWalletEligibility(
            isEligible = parcel.readInt() != 0,
            isAvailed = parcel.readInt() != 0,
            error = if (parcel.readInt() != 0) CashinEligibilityError.CREATOR.createFromParcel(parcel) else null,
            configuration = parcelableCreator<PaymentMethodConfigurations>().createFromParcel(parcel),
            paymentMethod = parcelableCreator<PaymentMethod>().createFromParcel(parcel),
            kycVertical = parcel.readString(),
            kycRequirement = parcel.readString()
        )

        override fun newArray(size: Int): Array<DigitalWalletEligibility?> = arrayOfNulls(size)
    }
}
