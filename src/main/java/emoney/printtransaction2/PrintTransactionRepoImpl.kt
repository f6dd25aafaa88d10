/*
 * Implements PrintTransactionRepo as a pass-through: both suspending calls hand their arguments
 * unchanged to the remote data source and return its PrintTransactionResponse.
 */
package emoney.printtransaction2

import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse
import com.velrerel.emoneymodule.core.data.remote.printtransaction.PrintTransactionRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.printtransaction.PrintTransactionRepo

/** Fetches a transaction's receipt, or prints it, through the remote data source. */
class PrintTransactionRepoImpl(private val remoteDataSrc: PrintTransactionRemoteDataSrc) : PrintTransactionRepo {

    /**
     * The receipt fetch and the print request share one response type, keyed by the transaction
     * id.
     */
    override suspend fun getTransactionReceipt(transactionId: Long): PrintTransactionResponse =
        remoteDataSrc.getTransactionReceipt(transactionId)

    /**
     * A null printerId is forwarded as it is, with no default put in its place.
     */
    override suspend fun printTransaction(transactionId: Long, printerId: Int?): PrintTransactionResponse =
        remoteDataSrc.printTransaction(transactionId, printerId)
}
