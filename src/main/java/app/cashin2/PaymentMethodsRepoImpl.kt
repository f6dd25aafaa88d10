/*
 * Forwards every cash-in transaction call for a wallet straight to the remote payment-methods
 * source, with no caching or mapping. Results and thrown exceptions come back from that source
 * unchanged.
 */
package app.cashin2

import com.velrerel.emoneymodule.core.data.remote.cashin.paymentmethods.PaymentMethodsRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.cashin.paymentmethods.PaymentMethodsRepo

class PaymentMethodsRepoImpl(
    private val remoteDataSource: PaymentMethodsRemoteDataSrc
) : PaymentMethodsRepo {
    override suspend fun getActiveCashInTransaction(walletNumber: String) = remoteDataSource.getActiveCashInTransaction(walletNumber)

    override suspend fun pollCashInTransaction(transactionId: Long?, walletNumber: String) = remoteDataSource.pollCashInTransaction(transactionId, walletNumber)
    /**
     * Unlike the two calls above, anything the remote activation returns is dropped, so this
     * method always returns Unit; a null transaction id is passed on as is.
     */
    override suspend fun activateCashInTransaction(transactionId: Long?, walletNumber: String) {
        remoteDataSource.activateCashInTransaction(transactionId, walletNumber)
    }
}
