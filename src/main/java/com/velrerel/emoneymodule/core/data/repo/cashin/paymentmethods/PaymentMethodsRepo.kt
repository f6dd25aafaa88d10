/*
 * Suspending contract for cash-in transactions keyed by payment method: activate and poll take an
 * optional request id, while the active-transaction lookup may return null.
 */
package com.velrerel.emoneymodule.core.data.repo.cashin.paymentmethods

import com.velrerel.basemodule.models.emoney.cashin.ActiveCashInTransactionDetails
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse

interface PaymentMethodsRepo {
    suspend fun activateCashInTransaction(requestId: Long?, paymentMethod: String): Unit
    suspend fun pollCashInTransaction(requestId: Long?, paymentMethod: String): PollDWCashInOperationResponse
    suspend fun getActiveCashInTransaction(paymentMethod: String): ActiveCashInTransactionDetails?
}
