/*
 * Holds credit limits, confirmation pop-up settings and two optional amount breakdowns that Gson
 * fills from JSON, and lets them travel between Android components as a Parcelable. writeToParcel
 * writes the six fields in a fixed order, and CreditDetailsCreator.createFromParcel reads them
 * back in that same order, so the two methods must always be changed together.
 */
package com.velrerel.talabatbase.domain.model.paymentmethodresponse

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreditDetailsData(
    @SerializedName("max_allowed_credit_amount")
    val maxAllowedCreditAmount: String? = null,

    @SerializedName("min_allowed_credit_amount")
    val minAllowedCreditAmount: String? = null,

    @SerializedName("show_credit_confirmation_pop_up")
    val showCreditConfirmationPopUp: Boolean? = null,

    @SerializedName("show_credit_confirmation_pop_up_message")
    val showCreditConfirmationPopUpMessage: String? = null,

    @SerializedName("pay_on_delivery")
    val payOnDelivery: CashAmountBreakdown? = null,

    @SerializedName("pay_later")
    val payLater: CreditAmountDetailsBreakdown? = null
) : PaymentMethodData, Parcelable {

    class CreditDetailsCreator : Parcelable.Creator<CreditDetailsData> {
        override fun createFromParcel(parcel: Parcel) =
            CreditDetailsData(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().run { if (this == 0) null else parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readInt().run {
                    // The nested creator keeps reading from the current parcel position, so its
                    // data must directly follow this flag.
                    if (this == 0) null else CashAmountBreakdown.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().run {
                    if (this == 0) null else CreditAmountDetailsBreakdown.CREATOR.createFromParcel(parcel)
                }
            )


        override fun newArray(size: Int): Array<CreditDetailsData?> {
            return arrayOfNulls(size)
        }

    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is preceded by a 0/1 presence flag
        dest.run {
            writeString(maxAllowedCreditAmount)
            writeString(minAllowedCreditAmount)
            // Unlike the strings, the nullable Boolean needs an explicit flag because a plain int
            // cannot carry null.
            showCreditConfirmationPopUp.run {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // False is written as 0 and true as 1, matching the readInt() != 0 check on
                    // the read side.
                    writeInt(if (this == false) 0 else 1)
                }
            }
            writeString(showCreditConfirmationPopUpMessage)
            // Nested objects are written inline into the same parcel after flag 1, in the order
            // the creator reads them.
            payOnDelivery.run { if (this == null) writeInt(0) else { writeInt(1); this.writeToParcel(dest, flags) } }
            payLater.run { if (this == null) writeInt(0) else { writeInt(1); this.writeToParcel(dest, flags) } }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditDetailsData> = CreditDetailsCreator()
    }
}
