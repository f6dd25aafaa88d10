/*
 * Declares cash-in transaction calls per payment method, each reporting results through a
 * ResultCallback.
 */
package com.velrerel.emoneymodule.core.domain.cashin.paymentmethods

import callback.ResultCallback

interface PaymentMethodsUseCase {
    fun activateCashInTransaction(
        requestId: Long?,
        paymentMethod: String?,
        callback: ResultCallback
    )

    fun pollCashInTransaction(
        requestId: Long?,
        paymentMethod: String?,
        callback: ResultCallback
    )

    /**
     * Takes no request id, and its payment method cannot be null.
     */
    fun getActiveCashInTransaction(
        paymentMethod: String,
        callback: ResultCallback
    )
}
