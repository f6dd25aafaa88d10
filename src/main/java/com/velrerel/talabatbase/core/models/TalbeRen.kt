/*
 * Gson-mapped record of an amount, the amount still to be collected, driver and order ids and a
 * message; status is its only mutable field.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TalbeRen(
    @SerializedName(
        "amount"
    )
    val amount: Double,
    @SerializedName(
        "amount_to_be_collected"
    )
    val amountToBeCollected: Double,
    @SerializedName(
        "driver_id"
    )
    val driverId: Int,
    @SerializedName(
        "message"
    )
    val message: String,
    @SerializedName(
        "order_id"
    )
    val orderId: Int,
    @SerializedName(
        "status"
    )
    var status: Int,
)
