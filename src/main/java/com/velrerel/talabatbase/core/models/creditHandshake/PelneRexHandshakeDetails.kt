/*
 * Carries the pay-later and pay-on-delivery options for a shipment, read from JSON and passable
 * between Android components as a Parcelable.
 */
package com.velrerel.talabatbase.core.models.creditHandshake

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.CreditPayment
import com.velrerel.talabatbase.core.models.Payment
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable with a default, so an instance can be built with no arguments; both
 * payment fields are var and can be replaced later.
 */
@Keep
@Parcelize
data class PelneRexHandshakeDetails(
    @SerializedName("pay_later")
    var payLater: CreditPayment? = null,
    @SerializedName("pay_on_delivery")
    var payOnDelivery: Payment? = null,
    @SerializedName("is_first_credit_shipment")
    val isFirstCreditShipment: Boolean? = false
) : Parcelable
