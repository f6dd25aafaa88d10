package com.velrerel.talabatbase.domain.firebase.cartrules

import app.result2.CoroutinesHelpers as ResourceState

/**
 * Declares one callback-based call that delivers cart rules as a ResourceState.
 */
interface GetCartRulesUseCase {
    fun getCartRules(callback: (result: ResourceState) -> Unit)
}
