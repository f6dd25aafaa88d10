package com.velrerel.talabatbase.core.models.bundle

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Bundle component; products is non-null in Kotlin, but Gson can still set it null when the key is
 * absent.
 */
@Keep
data class DynamicComponentItem(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("products")
    val products: List<ProductItem>
) {
    // Sum of each product's price times its quantity (1 when missing); products without a price count as 0.
    val totalBundlePrice: Double
        get() = products.sumOf { product ->
            (product.itemPrice?.toDouble()?.times(
                product.quantity ?: 1
            )) ?: 0.0
        }
}
