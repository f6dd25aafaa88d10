package com.velrerel.walletmodule.core.data.remote.wallet

import retrofit2.Response
import com.velrerel.talabatbase.core.remote.wallet.BaseWalletRemoteDataSource
import com.velrerel.walletmodule.core.data.models.WalletTransaction

interface WalletRemoteDataSource : BaseWalletRemoteDataSource {

    /**
     * Page list of transactions for a user type, wrapped in the HTTP response.
     */
    suspend fun walletTransactions(page: Int, userType: String): Response<List<WalletTransaction>>

    /**
     * Loads one transaction by id for a user type.
     */
    suspend fun walletTransactionDetails(transactionId: Int, userType: String): WalletTransaction
}
