/*
 * Describes the credit payment option at checkout: invoices, pay-on-delivery and pay-later
 * details, flags for onboarding and the confirmation pop-up, and price and credit limits, all
 * filled from JSON by Gson. totalPrice and both credit limits arrive as strings while
 * oldTotalPrice is a Double, so arithmetic on the string amounts needs parsing first.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
@StabilityInferred(parameters = 0)
class Credit:Parcelable {
    @SerializedName("grace_days")
    var graceDays: String? = null
    @SerializedName("invoice")
    var invoice: ArrayList<Invoice>? = null
    @SerializedName("pay_on_delivery")
    var payOnDelivery: Payment? = null
    @SerializedName("pay_later")
    var payLater: CreditPayment? = null
    @SerializedName("is_selected")
    var isSelected: Boolean? = null
    @SerializedName("interest")
    var interest: String? = null
    @SerializedName("old_total_price")
    var oldTotalPrice: Double? = null
    @SerializedName("payment_method")
    var paymentMethod: String? = null
    @SerializedName("total_price")
    var totalPrice: String? = null
    @SerializedName("max_allowed_credit_amount")
    var maxAllowedCreditAmount: String? = null
    @SerializedName("min_allowed_credit_amount")
    var minAllowedCreditAmount: String? = null
    /**
     * This flag and the pop-up flag below are non-null Booleans defaulting to false, unlike
     * isSelected, which stays null when its key is missing.
     */
    @SerializedName("show_onboarding")
    var showCreditButtonOnBoarding = false
    @SerializedName("show_credit_confirmation_pop_up")
    var showCreditConfirmationPopUp = false
    @SerializedName("show_credit_confirmation_pop_up_message")
    var showCreditConfirmationPopUpMessage: String? = null
    /**
     * The creator below builds instances through this no-arg constructor, and it also lets Gson
     * construct objects with the field initializers applied.
     */
    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)

    }

    class CreditCreator: Parcelable.Creator<Credit> {
        override fun createFromParcel(parcel: Parcel): Credit {
            parcel.readInt()
            return Credit()
        }

        override fun newArray(size: Int): Array<Credit?> {
            return arrayOfNulls(size)
        }

    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Credit> = CreditCreator()

    }
}
