package com.velrerel.talabatbase.domain.firebase.cartSellers

import app.result2.CoroutinesHelpers as ResourceState

/**
 * Declares one callback-based call that delivers sellers ids as a ResourceState.
 */
interface GetSellersIdsUseCase {
    fun getSellersIds(callback: (result: ResourceState) -> Unit)
}
