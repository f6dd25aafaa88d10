/*
 * Repository that forwards each M2M call unchanged to the injected data source, adding no caching,
 * mapping or error handling. Every method is suspend and returns whatever the data source returns.
 */
package app.m2m

import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.emoneymodule.core.data.remote.m2m.M2MDataSrc
import com.velrerel.emoneymodule.core.data.repo.m2m.M2MRepo
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.CashType

class M2MRepositoryImpl(private val dataSrc: M2MDataSrc):M2MRepo{
    /**
     * Sender and receiver ids may be null and are passed through as given.
     */
    override suspend fun confirmM2MTransaction(
        transactionId: String,
        senderId: String?,
        receiverId: String?,
        cashInOperationInitiateRequest: CashInOperationInitiateRequest
    ) = dataSrc.confirmM2MTransaction(transactionId,senderId,receiverId,cashInOperationInitiateRequest)

    override suspend fun getCashDetails(
        transactionId: Long,
        transactionType:CashType
    ) = dataSrc.getCashDetails(transactionId,transactionType)

    override suspend fun getM2MConfiguration() = dataSrc.getM2MConfiguration()

    override suspend fun shareM2MTransaction(transactionId: Long) = dataSrc.shareM2MTransaction(transactionId)
}
