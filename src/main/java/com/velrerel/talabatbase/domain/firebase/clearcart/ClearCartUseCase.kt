/*
 * Declares a callback-based cart clear whose sellerId defaults to null.
 */
package com.velrerel.talabatbase.domain.firebase.clearcart

import app.result2.CoroutinesHelpers as ResourceState

interface ClearCartUseCase {
    fun clearCart(
        sellerId: Int? = null,
        callback: (result: ResourceState) -> Unit
    )
}
