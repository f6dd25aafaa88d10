/*
 * Implements the transaction history repository by passing each call to the remote data source.
 * Cash-in, loan-payment and summary calls return the remote result unchanged. V2 cash-in details,
 * transaction details and the paged list go through their mappers before returning.
 */
package app.transactions

import app.cashin.finalpage.NormeTecPageMapper
import app.emoney.history.TransactionHistoryMapper
import app.emoney.mapper.TransactionDetailsMapper
import com.velrerel.basemodule.models.emoney.TransactionHistoryFilterRequest
import com.velrerel.emoneymodule.core.data.remote.transactionhistory.TransactionsHistoryRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.transactionhistory.TransactionsHistoryRepository

internal class TransactionHistoryRepository(
    private val remoteDataSource: TransactionsHistoryRemoteDataSrc,
    private val transactionHistoryMapper: TransactionHistoryMapper,
    private val normeTecPageMapper: NormeTecPageMapper,
    private val transactionDetailsMapper: TransactionDetailsMapper
) : TransactionsHistoryRepository {
    override suspend fun getCashInTransactionDetails(transactionId: Long) =
        remoteDataSource.getCashInTransactionDetails(transactionId)

    /**
     * apiArabicName is not sent with the remote request; it is handed to the page mapper together
     * with the response.
     */
    override suspend fun getCashInTransactionV2Details(
        transactionId: Long,
        apiArabicName: String
    ) =
        normeTecPageMapper.toPageData(
            remoteDataSource.getCashInTransactionV2Details(transactionId), apiArabicName
        )

    override suspend fun getLoanPaymentTransactionDetails(transactionId: Long) =
        remoteDataSource.getLoanPaymentTransactionDetails(transactionId)

    override suspend fun getTransactionDetails(transactionId: Long) =
        transactionDetailsMapper.map(
            remoteDataSource.getTransactionDetails(transactionId)
        )

    /**
     * This method does no paging itself: offset, limit and sortCriteria are forwarded unchanged,
     * and only the returned page is mapped.
     */
    override suspend fun getTransactions(
        offset: Int,
        limit: Int,
        sortCriteria: TransactionHistoryFilterRequest
    ) = transactionHistoryMapper.toTransactionHistory(
        remoteDataSource.getTransactions(
            offset,
            limit,
            sortCriteria
        )
    )

    override suspend fun getTransactionsSummaryCardData() =
        remoteDataSource.getTransactionsSummaryCardData()
}
