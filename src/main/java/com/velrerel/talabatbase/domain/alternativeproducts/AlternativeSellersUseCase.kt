/*
 * Declares callback-based lookups of other sellers for a product, either with cart seller ids and
 * an optional packing unit or by product id alone.
 */
package com.velrerel.talabatbase.domain.alternativeproducts

import app.result2.CoroutinesHelpers as ResourceState

interface AlternativeSellersUseCase {

    fun getAlternativeSellers(
        productId: Int,
        cartSellerIds: List<Int>,
        packingUnitId: Int?,
        callback: (result: ResourceState) -> Unit
    )

    fun checkIfHaveAlternativeSellers(
        productId: Int,
        callback: (result: ResourceState) -> Unit
    )

}
