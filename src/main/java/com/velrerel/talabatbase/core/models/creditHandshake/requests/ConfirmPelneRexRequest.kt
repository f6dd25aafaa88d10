/*
 * Request body tied to one shipment; only shipmentId is non-null, while the credit line and tenure
 * values may be left null.
 */
package com.velrerel.talabatbase.core.models.creditHandshake.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default settings, null fields are left out of the serialized JSON.
 */
@Keep
data class ConfirmPelneRexRequest(
    @SerializedName("credit_initial_amount")
    val creditInitialAmount: Double?,
    @SerializedName("credit_line_id")
    val creditLineId: Int?,
    @SerializedName("shipment_id")
    val shipmentId: Long,
    @SerializedName("tenure_interest")
    val tenureInterest: Double?,
    @SerializedName("tenure_value")
    val tenureValue: Int?
)
