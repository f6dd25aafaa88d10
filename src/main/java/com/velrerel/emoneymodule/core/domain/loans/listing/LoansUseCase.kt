package com.velrerel.emoneymodule.core.domain.loans.listing

import app.result2.CoroutinesHelpers

interface LoansUseCase {
    /**
     * Results come back as Success or ErrorResult in the callback.
     */
    fun getLoansNotification(paymentMethod: String, callback: (CoroutinesHelpers) -> Unit)
    fun getActiveLoans(currency: String, callback: (CoroutinesHelpers) -> Unit)
    fun getActiveLoansV2(currency: String, callback: (CoroutinesHelpers) -> Unit)
}
