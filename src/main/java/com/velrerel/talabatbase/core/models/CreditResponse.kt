/*
 * A parsed credit reply holding a status, whether to show a credit message, the message itself, a
 * cash reason and nested payment options.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class CreditResponse : Parcelable {
    /**
     * Private setters keep every field read-only to Kotlin callers, while Gson fills the fields by
     * reflection when parsing.
     */
    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("show_credit_message")
    var showCreditMessage: Boolean? = null
        private set

    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("cash_reason")
    var cashReason: String? = null
        private set

    @SerializedName("payment_options")
    var paymentOptions: PaymentOptions? = null
        private set

}
