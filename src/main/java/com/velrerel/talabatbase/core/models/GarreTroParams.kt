/*
 * Gson request body pairing one product id with a list of product ids to ignore.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GarreTroParams(
    @SerializedName("product_id") val productId: Int,
    @SerializedName("ignore_products_id") val ignoreProductsId: List<Int>
)
