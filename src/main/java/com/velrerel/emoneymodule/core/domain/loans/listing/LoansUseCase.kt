package com.velrerel.emoneymodule.core.domain.loans.listing

interface LoansUseCase {
    /**
     * Results come back as Any? in the callback, so callers inspect the type.
     */
    fun getLoansNotification(paymentMethod: String, callback: (Any?) -> Unit)
    fun getActiveLoans(currency: String, callback: (Any?) -> Unit)
    fun getActiveLoansV2(currency: String, callback: (Any?) -> Unit)
}
