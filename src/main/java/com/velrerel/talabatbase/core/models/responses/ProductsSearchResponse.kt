package com.velrerel.talabatbase.core.models.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Product

/**
 * One page of product search results.
 */
@Keep
data class ProductsSearchResponse(
    @SerializedName("products") val products: List<Product> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("current_page") val currentPage: Int = 0,
)
