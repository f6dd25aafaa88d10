/*
 * Implements the print-transaction use case by running each repository call through
 * CoroutinesProvider.request and passing the outcome to the caller's callback as a
 * CoroutinesHelpers.
 */
package emoney.printtransaction

import app.result2.CoroutinesHelpers
import errorcode.getErrorCode
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.printtransaction.PrintTransactionRepo
import com.velrerel.emoneymodule.core.domain.printtransaction.PrintTransactionUseCase

class PrintTransactionUseCaseImpl(
    private val printTransactionRepo: PrintTransactionRepo,
    private val coroutinesProvider: CoroutinesProvider
) : PrintTransactionUseCase {

    override fun getTransactionReceipt(
        transactionId: Long, callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutinesProvider.request({
            printTransactionRepo.getTransactionReceipt(transactionId)
        }, callback)
    }

    override fun printTransaction(
        transactionId: Long, callback: (CoroutinesHelpers) -> Unit
    ) {
        // The error code is read once, before the request starts, and that value is captured into
        // the repository call.
        val paxErrorCode = getErrorCode()
        coroutinesProvider.request({
            printTransactionRepo.printTransaction(transactionId, paxErrorCode)
        }, callback)
    }
}
