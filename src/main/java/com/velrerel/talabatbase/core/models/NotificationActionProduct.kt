/*
 * Product, packing unit and bundle flag for a notification action, mapped by Gson from the JSON
 * keys shown.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationActionProduct(
    @SerializedName("ProductId")
    var productId: Int? = 0,
    @SerializedName("PackingUnitId")
    var packingUnitId: Int? = 0,
    @SerializedName("isBundle")
    var isVirtualBundle: Boolean? = false
)
