/*
 * Describes a cash-in payment method tied to an account number, together with its eligibility
 * result, and copies itself into and out of an Android Parcel by hand. Unlike CMIEligibility, it
 * stores configuration as an optional field and writes it to the parcel. It writes paymentMethod
 * first and accountNumber second. createFromParcel must read in exactly that order.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.velrerel.emoneymodule.core.domain.checkeligibility.model.BaseCashInEligibility

@Keep
data class CashPlusEligibility(
    override val paymentMethod: PaymentMethod,
    val accountNumber: String,
    val isFreeOfCharge: Boolean,
    override val isAvailed: Boolean,
    override val isEligible: Boolean = isAvailed,
    override val error: CashinEligibilityError? = null,
    override val configuration: PaymentMethodConfigurations? = null,
    override val kycVertical: String? = null,
    override val kycRequirement: String? = null,
    val nationalId: String? = null
) : BaseCashInEligibility, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        paymentMethod.writeToParcel(dest, flags)
        // Read back with !!, so a parcel holding null here throws on unparceling.
        dest.writeString(accountNumber)
        dest.writeInt(if (isFreeOfCharge) 1 else 0)
        dest.writeInt(if (isAvailed) 1 else 0)
        dest.writeInt(if (isEligible) 1 else 0)
        // Each optional parcelable gets a 0 or 1 flag and is followed by its body only when it is
        // 1.
        if (error == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            error.writeToParcel(dest, flags)
        }
        if (configuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            configuration.writeToParcel(dest, flags)
        }
        dest.writeString(kycVertical)
        dest.writeString(kycRequirement)
        dest.writeString(nationalId)
    }

    /**
     * isEligible is read and passed explicitly, so a value that differs from isAvailed survives
     * the round trip.
     */
    companion object CREATOR : Parcelable.Creator<CashPlusEligibility> {
        override fun createFromParcel(parcel: Parcel): CashPlusEligibility {
            return CashPlusEligibility(
                parcelableCreator<PaymentMethod>().createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) CashinEligibilityError.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcelableCreator<PaymentMethodConfigurations>().createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every element null.
         */
        override fun newArray(size: Int): Array<CashPlusEligibility?> {
            return arrayOfNulls(size)
        }
    }
}
