/*
 * Implements the electricity card repository by forwarding each call to the remote data source
 * with its arguments unchanged. Only the failed-write path changes the remote response, running it
 * through the transaction details mapper before returning it. The other methods return exactly
 * what the remote source returns.
 */
package app.electricity.repo

import app.emoney.mapper.TransactionDetailsMapper
import com.velrerel.basemodule.drataza.CardDetails
import com.velrerel.basemodule.drataza.ZaltevexCardDetails
import com.velrerel.basemodule.models.emoney.request.ElectricityLogsRequest
import com.velrerel.emoneymodule.core.data.remote.electricitycard.ElectricityCardRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.electricity.ElectricityCardRepo

class ElectricityCardRepositoryImpl(
    private val remoteDataSource: ElectricityCardRemoteDataSrc,
    private val transactionDetailsMapper: TransactionDetailsMapper
) : ElectricityCardRepo {
    /**
     * The return types of these expression-bodied overrides are inferred from the remote calls and
     * must still match ElectricityCardRepo's declarations.
     */
    override suspend fun confirmWriteChargeToken(chargeTokenId: Long) =
        remoteDataSource.confirmWriteChargeToken(chargeTokenId)

    override suspend fun enquiry(cardkind: Int, cardDetails: CardDetails) =
        remoteDataSource.enquiry(cardkind, cardDetails)

    /**
     * This method returns the output type of transactionDetailsMapper.map rather than the remote
     * source's own type.
     */
    override suspend fun failWriteChargeToken(chargeTokenId: Long, errorStr: String) =
        transactionDetailsMapper.map(remoteDataSource
            .failWriteChargeToken(chargeTokenId, errorStr))

    override suspend fun sendLogs(logsRequest: ElectricityLogsRequest) =
        remoteDataSource.sendLogs(logsRequest)

    /**
     * Takes ZaltevexCardDetails where enquiry takes CardDetails; both pass cardkind through unchanged
     * to the remote source.
     */
    override suspend fun utilityCardEnquiry(cardkind: Int, zaltevexCardDetails: ZaltevexCardDetails) =
        remoteDataSource.utilityCardEnquiry(cardkind, zaltevexCardDetails)
}
