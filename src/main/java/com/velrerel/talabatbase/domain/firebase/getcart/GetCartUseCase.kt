package com.velrerel.talabatbase.domain.firebase.getcart

import resource.ResourceState

interface GetCartUseCase {
    /**
     * sellerId is optional and defaults to null.
     */
    fun getCart(sellerId: Int? = null, callback: (result: ResourceState<Any, Nothing>) -> Unit)
}
