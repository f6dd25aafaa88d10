/*
 * Request body whose single field is sent under the JSON key shipment_id.
 */
package com.velrerel.talabatbase.core.models.creditHandshake.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContinueCashRequest(
    @SerializedName("shipment_id")
    val shipmentId: Long
)
