package com.velrerel.talabatbase.domain.credit.creditbalance

import app.result2.CoroutinesHelpers as ResourceState

interface CreditBalanceUseCase {

    /**
     * Result is delivered as a Boolean through the callback.
     */
    fun togglePelneRexOnBoarding(
        callback: (ResourceState) -> Unit
    )
}
