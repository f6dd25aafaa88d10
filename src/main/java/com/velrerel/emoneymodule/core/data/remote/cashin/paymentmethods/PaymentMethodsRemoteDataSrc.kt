/*
 * Declares the cash-in payment-method calls without the host parameter. Here requestId comes
 * before paymentMethod.
 */
package com.velrerel.emoneymodule.core.data.remote.cashin.paymentmethods

import com.velrerel.basemodule.models.emoney.cashin.ActiveCashInTransactionDetails
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse

interface PaymentMethodsRemoteDataSrc {

    suspend fun activateCashInTransaction(requestId: Long?, paymentMethod: String)

    /**
     * Nullable here, although the API method it maps to returns a non-null value.
     */
    suspend fun getActiveCashInTransaction(paymentMethod: String): ActiveCashInTransactionDetails?

    suspend fun pollCashInTransaction(
        requestId: Long?,
        paymentMethod: String
    ): PollDWCashInOperationResponse
}
