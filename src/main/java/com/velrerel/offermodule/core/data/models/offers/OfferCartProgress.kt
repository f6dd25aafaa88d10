/*
 * Gson model of offer progress in the cart: how many products are available, a CartProgress value
 * and the list of products.
 */
package com.velrerel.offermodule.core.data.models.offers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.CartProgress
import com.velrerel.talabatbase.core.models.Product

/**
 * products is a var, so the list can be swapped after parsing, while the count and the progress
 * stay fixed.
 */
@Keep
data class OfferCartProgress(
    @SerializedName("number_of_available_products")
    val numberOfAvailable: Int,

    @SerializedName("progress")
    val cartProgress: CartProgress,

    @SerializedName("products")
    var products: List<Product>
)
