/*
 * Adapts the transaction-history repository to a callback-style use case. Each method wraps one
 * repository call in a lambda and hands it, with the caller's callback, to the coroutines
 * provider's request. No state is kept between calls. Results reach callers only through the
 * callback, as CoroutinesHelpers values in whatever form request produces.
 */
package app.transactionhistory

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.TransactionHistoryFilterRequest
import com.velrerel.emoneymodule.core.data.repo.transactionhistory.TransactionsHistoryRepository
import com.velrerel.emoneymodule.core.domain.transactionhistory.TransactionsHistoryUseCase

class BulkIndividualUseCase(
    private val transactionsHistoryRepository: TransactionsHistoryRepository,
    private val coroutines: CoroutinesProvider
) : TransactionsHistoryUseCase {
    /**
     * Returns Unit, so any result or error from the repository reaches the caller only through
     * callback.
     */
    override fun getTransactionsSummaryCardData(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { transactionsHistoryRepository.getTransactionsSummaryCardData() },
            callback
        )
    }

    /**
     * All three query arguments are forwarded unchanged, and page and typeId are not checked here.
     */
    override fun getTransactions(
        page: Int,
        typeId: Int,
        filterRequest: TransactionHistoryFilterRequest,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request(
            { transactionsHistoryRepository.getTransactions(page, typeId, filterRequest) },
            callback
        )
    }

    override fun getTransactionDetails(
        transactionId: Long,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request(
            { transactionsHistoryRepository.getTransactionDetails(transactionId) },
            callback
        )
    }

    override fun getLoanPaymentTransactionDetails(
        transactionId: Long,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request(
            { transactionsHistoryRepository.getLoanPaymentTransactionDetails(transactionId) },
            callback
        )
    }

    override fun getCashInTransactionDetails(
        transactionId: Long,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request(
            { transactionsHistoryRepository.getCashInTransactionDetails(transactionId) },
            callback
        )
    }



    /**
     * Unlike the other detail lookups, this one also passes a currency string through to the
     * repository along with the id.
     */
    override fun getCashInTransactionV2Details(
        transactionId: Long,
        currency: String,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request(
            { transactionsHistoryRepository.getCashInTransactionV2Details(transactionId, currency) },
            callback
        )
    }
}
