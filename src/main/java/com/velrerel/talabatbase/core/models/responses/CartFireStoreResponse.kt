/*
 * Carries a cart read from Firestore: its total and its products.
 */
package com.velrerel.talabatbase.core.models.responses

import androidx.annotation.Keep
import com.velrerel.talabatbase.core.models.Product

/**
 * Only products is var, so the list can be replaced after reading.
 */
@Keep
data class CartFireStoreResponse(
    val total: Double,
    var products: List<Product>
)
