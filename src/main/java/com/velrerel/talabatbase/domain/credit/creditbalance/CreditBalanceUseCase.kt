package com.velrerel.talabatbase.domain.credit.creditbalance

import resource.ResourceState

interface CreditBalanceUseCase {

    /**
     * Result is delivered as a Boolean through the callback.
     */
    fun togglePelneRexOnBoarding(
        callback: (ResourceState<Boolean, Nothing>) -> Unit
    )
}
