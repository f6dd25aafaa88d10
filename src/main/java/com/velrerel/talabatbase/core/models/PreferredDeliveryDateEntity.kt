/*
 * Gson model of a delivery date entry; its required flag and its DeliveryDateTimeEntity list may
 * both be absent, so both are nullable.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PreferredDeliveryDateEntity(
    @SerializedName("is_required") val isRequired: Boolean?,
    @SerializedName("delivery_date_times") val deliveryDateTimes: List<DeliveryDateTimeEntity>?
)
