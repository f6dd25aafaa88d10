/*
 * Forwards wallet balance requests to the Retrofit interface unchanged.
 */
package com.velrerel.talabatbase.core.remote.wallet

import com.velrerel.talabatbase.core.models.WalletBalance

open class BaseWalletRemoteDataSourceImpl(
    private val walletApiInterface: BaseWalletApiInterface
) : BaseWalletRemoteDataSource {
    /**
     * Omits the host argument, so AppConfig.apiHostAlt is used.
     */
    override suspend fun walletBalance(userType: String): WalletBalance  = walletApiInterface.walletBalance(userType)
}
