/*
 * Declares a callback-based cart fetch whose optional sellerId defaults to null.
 */
package com.velrerel.talabatbase.domain.firebase.getcart

import app.result2.CoroutinesHelpers as ResourceState

interface GetCartUseCase {
    fun getCart(sellerId: Int? = null, callback: (result: ResourceState) -> Unit)
}
