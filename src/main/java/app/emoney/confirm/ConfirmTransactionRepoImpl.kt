/*
 * Implements the transaction repository by calling the remote data source and converting each
 * response with the shared mapper, so confirming and polling both return the same mapped detail
 * type.
 */
package app.emoney.confirm

import app.emoney.mapper.TransactionDetailsMapper
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.confirmtransaction.ConfirmTransactionRepo

class ConfirmTransactionRepoImpl(
    private val confirmTransactionRemoteDataSrc: ConfirmTransactionRemoteDataSrc,
    private val transactionDetailsMapper: TransactionDetailsMapper
) : ConfirmTransactionRepo {

    /**
     * The optional amount is passed through unchanged, and the remote result goes straight to the
     * mapper with no checks here.
     */
    override suspend fun confirmTransaction(
        transactionType: Int,
        reference: String,
        request: ReviewTransactionRequest,
        otp: String,
        deviceId: String,
        amount: Int?
    ) = transactionDetailsMapper.map(
        // Make an api call to confirm the transaction
        confirmTransactionRemoteDataSrc.confirmTransaction(transactionType, reference, request, otp, deviceId, amount)
    )

    override suspend fun pollBulkStatus(batchId: Long) =
        transactionDetailsMapper.map(confirmTransactionRemoteDataSrc.pollBulkStatus(batchId))

}
