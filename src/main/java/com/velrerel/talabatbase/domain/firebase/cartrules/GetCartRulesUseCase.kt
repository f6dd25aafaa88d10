package com.velrerel.talabatbase.domain.firebase.cartrules

import resource.ResourceState

interface GetCartRulesUseCase {
    /**
     * Result payload is typed Any, so callers must cast.
     */
    fun getCartRules(callback: (result: ResourceState<Any, Nothing>) -> Unit)
}
