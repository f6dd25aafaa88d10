/*
 * Declares M2M operations that report through a RequestResult callback rather than
 * CoroutinesHelpers: reading configuration, confirming a cash-in with a payment method and
 * request, sharing a cash-out by id, and fetching cash details.
 */
package com.velrerel.emoneymodule.core.domain.m2m

import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.CashType
import app.result2.RequestResult

interface M2MUseCase {
    fun getM2MConfiguration(callback: (RequestResult) -> Unit)
    fun confirmM2MTransaction(
        paymentMethod: String,
        serialNumber: String?,
        attemptId: String?,
        request: CashInOperationInitiateRequest,
        callback: (RequestResult) -> Unit
    )

    fun shareM2MTransaction(cashOutId: Long,callback: (RequestResult) -> Unit)

    /**
     * The CashType argument carries either the cash-in or the cash-out value.
     */
    fun getCashDetails(id: Long, type: CashType, callback: (RequestResult) -> Unit)
}
