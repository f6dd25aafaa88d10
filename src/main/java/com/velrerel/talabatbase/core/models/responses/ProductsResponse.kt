package com.velrerel.talabatbase.core.models.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Product

/**
 * One page of products (section, campaign, similar or recommended products).
 */
@Keep
data class ProductsResponse(
    @SerializedName("products") var products: List<Product> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("per_page") val perPage: Int = 0,
    @SerializedName("current_page") val currentPage: Int = 0,
    @SerializedName("last_page") val lastPage: Int = 0,
)
