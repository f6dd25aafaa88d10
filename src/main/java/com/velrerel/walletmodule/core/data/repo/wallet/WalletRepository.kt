/*
 * Repository contract for wallet transactions; unlike the remote source, its calls take no user
 * type.
 */
package com.velrerel.walletmodule.core.data.repo.wallet

import retrofit2.Response
import com.velrerel.talabatbase.core.repo.wallet.BaseWalletRepository
import com.velrerel.walletmodule.core.data.models.WalletTransaction

interface WalletRepository : BaseWalletRepository {

    suspend fun walletTransactions(page: Int): Response<List<WalletTransaction>>

    suspend fun walletTransactionDetails(transactionId: Int): WalletTransaction
}
