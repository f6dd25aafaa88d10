/*
 * Gson model holding an optional title and an optional, mutable list of Product items, both null
 * when absent.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Product

@Keep
data class PopularSkuResponse(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("products")
    var products: ArrayList<Product>? = null
)
