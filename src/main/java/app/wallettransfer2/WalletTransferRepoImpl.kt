/*
 * Implements the wallet transfer repository. Each method calls the remote data source with the
 * operation id and maps the response to TransactionDetails through one shared mapper. All methods
 * suspend, and any exception from the source or mapper reaches the caller.
 */
package app.wallettransfer2

import app.emoney.mapper.TransactionDetailsMapper
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.emoneymodule.core.data.remote.wallettransfer.WalletTransferRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.wallettransfer.WalletTransferRepo

internal class WalletTransferRepoImpl(
    private val walletTransferRemoteDataSrc: WalletTransferRemoteDataSrc,
    private val transactionDetailsMapper: TransactionDetailsMapper
) : WalletTransferRepo {

    override suspend fun confirmCashInOperation(operationId: Long): TransactionDetails {
        return transactionDetailsMapper.map(walletTransferRemoteDataSrc.confirmCashInOperation(operationId))
    }

    /**
     * The let with a method reference is the same fetch-then-map step as in the other two methods.
     */
    override suspend fun cancelOperation(operationId: Long): TransactionDetails {
        return walletTransferRemoteDataSrc.cancelOperation(operationId)
            .let(transactionDetailsMapper::map)
    }

    override suspend fun pollCashOutStatus(operationId: Long): TransactionDetails {
        return transactionDetailsMapper.map(walletTransferRemoteDataSrc.pollCashOutStatus(operationId))
    }
}
