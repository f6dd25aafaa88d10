/*
 * Declares M2M operations: read the configuration, confirm a cash-in initiate request, fetch
 * details by id and cash type, and share a cash-out.
 */
package com.velrerel.emoneymodule.core.data.repo.m2m

import com.velrerel.basemodule.models.emoney.m2m.M2MTransactionDetailsDto
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.CashType
import m2m.config.M2MConfiguration

interface M2MRepo {

    suspend fun getM2MConfiguration(): M2MConfiguration
    /**
     * serialNumber and attemptId are nullable here, whereas ConfirmTransactionRepo requires both.
     */
    suspend fun confirmM2MTransaction(
        paymentMethod: String,
        serialNumber: String?,
        attemptId : String?,
        request: CashInOperationInitiateRequest,
    ): M2MTransactionDetailsDto


    /**
     * Returns the same M2MTransactionDetailsDto as confirmation, keyed by a Long id plus a
     * CashType.
     */
    suspend fun getCashDetails(id: Long, type: CashType):
            M2MTransactionDetailsDto

    suspend fun shareM2MTransaction(cashOutId: Long): PrintTransactionResponse
}
