package com.velrerel.talabatbase.domain.credit.creditbalance

import app.result2.CoroutinesHelpers as ResourceState

interface CreditBalanceUseCase {

    /**
     * Result is delivered as a Boolean through the callback.
     */
    fun togglePelneRexOnBoarding(
        callback: (ResourceState) -> Unit
    )

    /** The credit line of the retailer in the given city, delivered through the callback. */
    fun creditBalance(cityId: Int, callback: (ResourceState) -> Unit)
}
