/*
 * Gson model of cart totals; the Kotlin name itemsCount maps to the JSON key item_count.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CartProgress(
        @SerializedName("item_count")
        var itemsCount: Int,
        @SerializedName("sku_count")
        var skuCount: Int,
        @SerializedName("nmv")
        var nmv: Double
)
