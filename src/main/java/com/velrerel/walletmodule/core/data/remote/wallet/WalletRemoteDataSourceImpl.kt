/*
 * Serves wallet transactions through the API interface. It hands the same interface to the base
 * implementation, which covers the inherited calls.
 */
package com.velrerel.walletmodule.core.data.remote.wallet

import com.velrerel.talabatbase.core.remote.wallet.BaseWalletRemoteDataSourceImpl

class WalletRemoteDataSourceImpl(
    private val walletApiInterface: WalletApiInterface
) : BaseWalletRemoteDataSourceImpl(walletApiInterface), WalletRemoteDataSource {

    /**
     * The host is left to the interface default, and only the page and user type are forwarded.
     */
    override suspend fun walletTransactions(page: Int, userType: String) =
        walletApiInterface.walletTransactions(page = page, userType = userType)

    override suspend fun walletTransactionDetails(transactionId: Int, userType: String) = walletApiInterface.walletTransactionDetails(
        transactionId = transactionId,
        userType = userType
    )
}
