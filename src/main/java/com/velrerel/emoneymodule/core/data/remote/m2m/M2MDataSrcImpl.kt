/*
 * Implements M2MDataSrc by forwarding each call to M2MApiInterface without passing base_url, so
 * the API's default host applies. Only the configuration call changes the payload, by mapping the
 * DTO through the injected M2MConfigurationMapper. The other calls return the API result as it
 * arrives.
 */
package com.velrerel.emoneymodule.core.data.remote.m2m

import app.emoney.mapping.M2MConfigurationMapper
import com.velrerel.basemodule.models.emoney.m2m.M2MTransactionDetailsDto
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.CashType

class M2MDataSrcImpl(
    private val api: M2MApiInterface,
    private val mapper: M2MConfigurationMapper
) : M2MDataSrc {

    override suspend fun confirmM2MTransaction(
        paymentMethod: String,
        serialNumber: String?,
        attemptId: String?,
        request: CashInOperationInitiateRequest
    ): M2MTransactionDetailsDto {
        return api.confirmM2MTransaction(
            request = request,
            serialNumber = serialNumber,
            attemptId = attemptId,
            paymentMethod = paymentMethod
        )
    }

    override suspend fun getM2MConfiguration() =
        mapper.map(api.getM2MConfiguration())

    /**
     * The CashType is reduced to its value property, which is sent as the type query parameter.
     */
    override suspend fun getCashDetails(id: Long, type: CashType) = api.getCashDetails(
        id = id,
        type = type.value
    )

    override suspend fun shareM2MTransaction(cashOutId: Long): PrintTransactionResponse {
        return api.shareM2MTransaction(cashOutId = cashOutId)
    }
}
