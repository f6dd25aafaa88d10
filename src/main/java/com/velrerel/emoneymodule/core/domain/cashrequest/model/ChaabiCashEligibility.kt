/*
 * Holds the cash-in eligibility state and display limits for one payment method, and makes it
 * Parcelable by hand. writeToParcel and CREATOR.createFromParcel must handle the fields in the
 * same order, since the parcel carries no field names. Booleans go in as ints, with 1 for true and
 * 0 for false. configuration is not parceled; it is rebuilt from the restored constructor values
 * whenever an instance is created.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.emoneymodule.core.domain.checkeligibility.model.BaseCashInEligibility

/**
 * isEligible defaults to isAvailed, so ChaabiCashEligibility(isAvailed = true, paymentMethod = m)
 * is eligible unless isEligible is passed explicitly; the amount range defaults to 1 through
 * Int.MAX_VALUE.
 */
@Keep
data class ChaabiCashEligibility(
     override val isAvailed: Boolean = false,
     override val isEligible : Boolean = isAvailed,
     override val error : CashinEligibilityError? = null,
     val hasActiveToken : Boolean = false,
     val isFreeOfCharge : Boolean = false,
     val minAmount : Int = 1,
     val maxAmount : Int = Int.MAX_VALUE,
     override val paymentMethod: PaymentMethod,
     val showInstructions : Boolean = false,
     val showPolicy: Boolean = false,
     val isPaymentExcludingFees: Boolean = false,
     override val kycVertical: String? = null,
     override val kycRequirement: String? = null

) : BaseCashInEligibility , Parcelable {


    /**
     * showInstructions is passed through as newDisplay, so the configuration reflects the
     * constructor value.
     */
    override val configuration: PaymentMethodConfigurations
            = PaymentMethodConfigurations(
    minAmount = minAmount,
    maxAmount= maxAmount,
    newDisplay = showInstructions,
    noFeesDisplay = isFreeOfCharge,
    showPolicy  = showPolicy,
    isPaymentExcludingFees = isPaymentExcludingFees,
    0,
    "",
    ""
    )

    override fun describeContents() = 0

    /**
     * Field order here must match the reads in createFromParcel exactly; moving one write shifts
     * every value read after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isAvailed) 1 else 0)
        dest.writeInt(if (isEligible) 1 else 0)
        // A presence int comes before the error: 0 means null with nothing following, and 1 means
        // the error's own data follows.
        if (error == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            error.writeToParcel(dest, flags)
        }
        dest.writeInt(if (hasActiveToken) 1 else 0)
        dest.writeInt(if (isFreeOfCharge) 1 else 0)
        dest.writeInt(minAmount)
        dest.writeInt(maxAmount)
        // paymentMethod is non-null, so it is written without a presence flag, matching the
        // reader's unconditional createFromParcel call.
        paymentMethod.writeToParcel(dest, flags)
        dest.writeInt(if (showInstructions) 1 else 0)
        dest.writeInt(if (showPolicy) 1 else 0)
        dest.writeInt(if (isPaymentExcludingFees) 1 else 0)
        // writeString accepts null, so the nullable KYC strings round-trip without a separate
        // flag.
        dest.writeString(kycVertical)
        dest.writeString(kycRequirement)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChaabiCashEligibility> {
            override fun createFromParcel(parcel: Parcel): ChaabiCashEligibility {
                // Named arguments are evaluated in the order written, so these reads consume the
                // parcel in the same sequence writeToParcel used.
                return ChaabiCashEligibility(
                    isAvailed = parcel.readInt() != 0,
                    isEligible = parcel.readInt() != 0,
                    error =  if (parcel.readInt() == 0) null  else CashinEligibilityError.CREATOR.createFromParcel(parcel),
                    hasActiveToken = parcel.readInt() != 0,
                    isFreeOfCharge = parcel.readInt() != 0,
                    minAmount = parcel.readInt(),
                    maxAmount = parcel.readInt(),
                    paymentMethod = parcelableCreator<PaymentMethod>().createFromParcel(parcel),
                    showInstructions =  parcel.readInt() != 0,
                    showPolicy = parcel.readInt() != 0,
                    isPaymentExcludingFees = parcel.readInt() != 0,
                    kycVertical = parcel.readString(),
                    kycRequirement = parcel.readString()
                )
            }

            // Returns size empty slots for the framework to fill.
            override fun newArray(size: Int): Array<ChaabiCashEligibility?> {
                return arrayOfNulls(size)
            }
        }
    }

}
