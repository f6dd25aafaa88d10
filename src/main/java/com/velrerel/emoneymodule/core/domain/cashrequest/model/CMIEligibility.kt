/*
 * Describes whether a cash-in payment method can be used, with its amount limits and display
 * flags, and flattens itself into an Android Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel walk the same twelve constructor fields in the same order, so adding or
 * moving a field means changing both together. configuration is computed in the class body from
 * those fields, so unparceling rebuilds it through the constructor.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.velrerel.emoneymodule.core.domain.checkeligibility.model.BaseCashInEligibility

/**
 * isEligible copies isAvailed unless given, so CMIEligibility(paymentMethod = m) has both false
 * and an amount range of 1 to Int.MAX_VALUE.
 */
@Keep
data class CMIEligibility(
    override val isAvailed: Boolean = false,
    override val isEligible: Boolean = isAvailed,
    override val error: CashinEligibilityError? = null,
    val isFreeOfCharge: Boolean = false,
    val minAmount: Int = 1,
    val maxAmount: Int = Int.MAX_VALUE,
    override val paymentMethod: PaymentMethod,
    override val kycVertical: String? = null,
    override val kycRequirement: String? = null,
    val showPolicy: Boolean = false,
    val isPaymentExcludingFees: Boolean = false,
    val isTermsConditionsChecked: Boolean = false,
) : BaseCashInEligibility, Parcelable {

    // Built from the limits and flags above; not part of equals/hashCode or the parcel.
    override val configuration: PaymentMethodConfigurations =
        PaymentMethodConfigurations(
            minAmount,
            maxAmount,
            true,
            isFreeOfCharge,
            showPolicy,
            isPaymentExcludingFees,
            0,
            "",
            "",
            isTermsConditionsChecked
        )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as 1 or 0 ints, and the reader treats any nonzero int as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isAvailed) 1 else 0)
        dest.writeInt(if (isEligible) 1 else 0)
        // A null error becomes a lone 0 flag, and a non-null one becomes 1 followed by its own
        // fields, so the reader checks the flag before reading the error.
        if (error == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            error.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isFreeOfCharge) 1 else 0)
        dest.writeInt(minAmount)
        dest.writeInt(maxAmount)
        // paymentMethod is non-null, so it is written with no presence flag.
        paymentMethod.writeToParcel(dest, flags)
        // writeString accepts null and readString returns it, so these optional strings need no
        // flag.
        dest.writeString(kycVertical)
        dest.writeString(kycRequirement)
        dest.writeInt(if (showPolicy) 1 else 0)
        dest.writeInt(if (isPaymentExcludingFees) 1 else 0)
        dest.writeInt(if (isTermsConditionsChecked) 1 else 0)
    }

    /**
     * Arguments are positional and must follow the constructor order exactly.
     */
    companion object CREATOR : Parcelable.Creator<CMIEligibility> {
        override fun createFromParcel(parcel: Parcel): CMIEligibility {
            return CMIEligibility(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) CashinEligibilityError.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcelableCreator<PaymentMethod>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Slots start as null, as the nullable element type allows.
         */
        override fun newArray(size: Int): Array<CMIEligibility?> {
            return arrayOfNulls(size)
        }
    }

}
