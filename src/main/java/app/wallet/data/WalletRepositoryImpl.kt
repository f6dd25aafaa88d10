package app.wallet.data

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.talabatbase.core.remote.wallet.BaseWalletRemoteDataSource
import com.velrerel.talabatbase.core.repo.wallet.BaseWalletRepository

/** The wallet balance that the menus show, read for the signed-in user's type. */
class WalletRepositoryImpl(
    private val remoteDataSource: BaseWalletRemoteDataSource,
    private val localDataSource: LocalDataSource
) : BaseWalletRepository {
    override suspend fun walletBalance(): WalletBalance =
        remoteDataSource.walletBalance(localDataSource.getUserType())
}
