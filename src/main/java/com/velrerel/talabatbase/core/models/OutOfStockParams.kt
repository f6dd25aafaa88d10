/*
 * Gson-mapped wrapper holding a list of Product under "products".
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OutOfStockParams(
    @SerializedName("products")
    val products: List<Product>,
)
