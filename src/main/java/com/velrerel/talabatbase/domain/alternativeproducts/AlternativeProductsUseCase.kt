package com.velrerel.talabatbase.domain.alternativeproducts

import com.velrerel.talabatbase.core.models.BackInStockRequest
import com.velrerel.talabatbase.core.models.Product
import app.result2.CoroutinesHelpers as ResourceState

interface AlternativeProductsUseCase {
    /**
     * Results arrive through the callback as ResourceState instead of a return value.
     */
    fun getProductAlternatives(
        productId: Int,
        excludedProducts: String? = null,
        callback: (result: ResourceState) -> Unit
    )

    /**
     * Unlike getProductAlternatives, excludedProducts is required and non-null here.
     */
    fun checkProductAlternatives(
        productId: Int,
        excludedProducts: String,
        callback: (result: ResourceState) -> Unit
    )

    /**
     * Success carries no data, so callers only react to the state itself.
     */
    fun notifyBackProductInStock(
        request: BackInStockRequest,
        callback: (result: ResourceState) -> Unit
    )
}
