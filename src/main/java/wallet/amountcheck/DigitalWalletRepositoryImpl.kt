/*
 * Forwards wallet amount checks, with their pos value, straight to the remote data source, adding
 * no caching or validation.
 */
package wallet.amountcheck

import com.velrerel.emoneymodule.core.data.remote.dwcheckamount.DigitalWalletRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.dwcheckamount.DigitalWalletRepo

class DigitalWalletRepositoryImpl(
    private val remoteDataSource: DigitalWalletRemoteDataSrc,
) : DigitalWalletRepo {
    override suspend fun checkAmount(
        amount: Int,
        pos: Int,
    ) = remoteDataSource.checkAmount(amount, pos)
}
