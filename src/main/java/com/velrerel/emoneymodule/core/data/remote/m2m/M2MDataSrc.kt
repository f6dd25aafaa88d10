/*
 * Defines the M2M remote operations in the terms the rest of the module uses. Configuration comes
 * back as the domain M2MConfiguration, and cash detail lookups take a CashType rather than a raw
 * string. No signature takes a host, so choosing the host is left to the implementation.
 */
package com.velrerel.emoneymodule.core.data.remote.m2m

import com.velrerel.basemodule.models.emoney.m2m.M2MTransactionDetailsDto
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.CashType
import m2m.config.M2MConfiguration

interface M2MDataSrc {
    suspend fun getM2MConfiguration(): M2MConfiguration
    suspend fun confirmM2MTransaction(
        paymentMethod: String,
        serialNumber: String?,
        attemptId: String?,
        request: CashInOperationInitiateRequest
    ): M2MTransactionDetailsDto

    suspend fun getCashDetails(id: Long, type: CashType): M2MTransactionDetailsDto

    suspend fun shareM2MTransaction(cashOutId: Long): PrintTransactionResponse
}
