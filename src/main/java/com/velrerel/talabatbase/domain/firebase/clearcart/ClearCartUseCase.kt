package com.velrerel.talabatbase.domain.firebase.clearcart

import resource.ResourceState

interface ClearCartUseCase {
    /**
     * sellerId is optional and defaults to null.
     */
    fun clearCart(
        sellerId: Int? = null,
        callback: (result: ResourceState<Any, Nothing>) -> Unit
    )
}
