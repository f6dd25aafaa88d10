/*
 * Forwards each cash-in payment-method call unchanged to PaymentMethodsApiInterface, always with
 * the default host. Named arguments are needed because the two interfaces order their parameters
 * differently. Nothing is caught, so HTTP and network errors reach the caller.
 */
package com.velrerel.emoneymodule.core.data.remote.cashin.paymentmethods

import com.velrerel.basemodule.models.emoney.cashin.ActiveCashInTransactionDetails
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse

class PaymentMethodsRemoteDataSrcImpl(
    private val api: PaymentMethodsApiInterface
) : PaymentMethodsRemoteDataSrc {

    override suspend fun activateCashInTransaction(requestId: Long?, paymentMethod: String) {
        api.activateCashInTransaction(requestId = requestId, paymentMethod = paymentMethod)
    }

    /**
     * Returns the API's non-null result through the wider nullable type.
     */
    override suspend fun getActiveCashInTransaction(paymentMethod: String): ActiveCashInTransactionDetails? {
        return api.getActiveCashInTransaction(paymentMethod = paymentMethod)
    }

    override suspend fun pollCashInTransaction(
        requestId: Long?,
        paymentMethod: String
    ): PollDWCashInOperationResponse {
        return api.pollCashInTransaction(requestId = requestId, paymentMethod = paymentMethod)
    }
}
