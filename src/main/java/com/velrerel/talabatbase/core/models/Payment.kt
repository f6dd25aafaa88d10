/*
 * Gson model of a payment's message, amount, date, currency, cash title and pay-on-delivery
 * onboarding flag. Every one is nullable and stays null when its key is absent from the JSON. Its
 * Parcelable side writes a single int and rebuilds a Payment through the no-arg constructor.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class Payment() : Parcelable {

    @SerializedName("message")
    var message: String? = null
        /**
         * The private setter leaves the value read-only to callers, while Gson writes the backing
         * field by reflection.
         */
        private set

    @SerializedName("amount")
    var amount: String? = null
        private set

    @SerializedName("date")
    var date: String? = null
        private set

    @SerializedName("currency")
    var currency: String? = null
        private set

    @SerializedName("cash_title")
    var cashTitle: String? = null
        private set

    @SerializedName("cash_onboarding")
    var showPayOnDeliveryOnBoarding: Boolean? = null
        private set


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<Payment> = PaymentCreator()
    }

    class PaymentCreator : Creator<Payment> {
        override fun createFromParcel(parcel: Parcel): Payment {
            // Reads the one int that writeToParcel wrote, so the parcel position stays aligned.
            parcel.readInt()
            return Payment()
        }

        override fun newArray(size: Int): Array<Payment?> {
            return arrayOfNulls(size)
        }
    }
}
