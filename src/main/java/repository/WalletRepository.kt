package repository

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.walletmodule.core.data.models.WalletTransaction
import com.velrerel.walletmodule.core.data.remote.wallet.WalletRemoteDataSource
import retrofit2.Response

/**
 * The wallet's data: balance, pages of transactions and one transaction, each asked of the remote
 * source for the signed-in user's type.
 */
class WalletRepository(
    private val remoteDataSource: WalletRemoteDataSource,
    private val localDataSource: LocalDataSource
) : com.velrerel.walletmodule.core.data.repo.wallet.WalletRepository {

    override suspend fun walletBalance(): WalletBalance =
        remoteDataSource.walletBalance(localDataSource.getUserType())

    override suspend fun walletTransactions(page: Int): Response<List<WalletTransaction>> =
        remoteDataSource.walletTransactions(page, localDataSource.getUserType())

    override suspend fun walletTransactionDetails(transactionId: Int): WalletTransaction =
        remoteDataSource.walletTransactionDetails(transactionId, localDataSource.getUserType())
}
