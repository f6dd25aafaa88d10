/*
 * Extends the cancel reason body with a credit amount, tenure price and value, and a credit line
 * id. creditAmountAfterChange is written under the key initial_amount. The inherited
 * cancelReasonId is not a constructor parameter, so it must be set after construction.
 */
package com.velrerel.orderhistory.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Generated equals, hashCode and toString use only the four constructor properties, not the
 * inherited cancelReasonId.
 */
@Keep
data class CancelShipmentRequest(
    @SerializedName("initial_amount")
    val creditAmountAfterChange: Double? = null,
    @SerializedName("tenure_price")
    val tenurePrice: Double? = null,
    @SerializedName("credit_line_id")
    val creditLineId: Int? = null,
    @SerializedName("tenure_value")
    val tenureValue: Int? = null
) : CancelReasonRequest()
