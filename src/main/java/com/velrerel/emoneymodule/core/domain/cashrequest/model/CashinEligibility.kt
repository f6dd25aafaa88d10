/*
 * Bundles the cash-in eligibility of six payment channels with two opt-in card flags, and passes
 * it between Android components as a Parcelable. The query methods all read the same six
 * eligibility objects. writeToParcel and the nested creator must keep the same field order,
 * because the parcel holds only values and no field names.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.emoneymodule.core.domain.checkeligibility.model.BaseCashInEligibility

@Keep
data class CashinEligibility(
    val collection: CollectionEligibility,
    val digitalWallet: DigitalWalletEligibility,
    val cashPlus: CashPlusEligibility,
    val chaabiCash: ChaabiCashEligibility,
    val cmi: CMIEligibility,
    val bankTransfer: BankTransferEligibility,
    val showMiteDexOptinCard: Boolean,
    val isMiteDexBefore: Boolean,
) : Parcelable {

    /**
     * Lists the six channels in a fixed order. The two boolean flags are not in it, so
     * hasAnyPaymentMethodAvailed never looks at them.
     */
    fun getEligibilityList(): List<BaseCashInEligibility> = listOf(
        collection,
        digitalWallet,
        cashPlus,
        chaabiCash,
        cmi,
        bankTransfer
    )

    fun hasAnyPaymentMethodAvailed(): Boolean = getEligibilityList().any { it.isAvailed }

    /**
     * Joins with commas a code for each channel whose isAvailed is true, in the order listed
     * because mapOf keeps insertion order. If only collection and cashPlus are availed, the result
     * is "collection,cashplus". If none are availed, it is an empty string. The last three codes
     * come from each eligibility's payment method type value.
     */
    fun getPaymentMethodsOptions(): String = mapOf(
        collection to "collection",
        digitalWallet to "upg",
        cashPlus to "cashplus",
        chaabiCash to chaabiCash.paymentMethod.type.value,
        cmi to cmi.paymentMethod.type.value,
        bankTransfer to bankTransfer.paymentMethod.type.value,
    )
        .filterKeys { it.isAvailed }
        .values
        .joinToString(",")

    class CashinEligibilityCreator : Parcelable.Creator<CashinEligibility> {
        // Reads the fields in exactly the order writeToParcel writes them. Moving a line on either
        // side shifts every later read onto the wrong field.
        override fun createFromParcel(parcel: Parcel) = CashinEligibility(
            collection = CollectionEligibility.CREATOR.createFromParcel(parcel),
            digitalWallet = DigitalWalletEligibility.CREATOR.createFromParcel(parcel),
            cashPlus = CashPlusEligibility.CREATOR.createFromParcel(parcel),
            chaabiCash = ChaabiCashEligibility.CREATOR.createFromParcel(parcel),
            cmi = CMIEligibility.CREATOR.createFromParcel(parcel),
            bankTransfer = parcelableCreator<BankTransferEligibility>().createFromParcel(parcel),
            showMiteDexOptinCard = parcel.readInt() != 0,
            isMiteDexBefore = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<CashinEligibility?> {
            return arrayOfNulls(size)
        }

    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashinEligibility> = CashinEligibilityCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        collection.writeToParcel(dest, flags)
        digitalWallet.writeToParcel(dest, flags)
        cashPlus.writeToParcel(dest, flags)
        chaabiCash.writeToParcel(dest, flags)
        cmi.writeToParcel(dest, flags)
        bankTransfer.writeToParcel(dest, flags)
        // Each boolean is written as the int 1 or 0. The creator turns any nonzero int back into
        // true.
        dest.writeInt(if (showMiteDexOptinCard) 1 else 0)
        dest.writeInt(if (isMiteDexBefore) 1 else 0)
    }
}
