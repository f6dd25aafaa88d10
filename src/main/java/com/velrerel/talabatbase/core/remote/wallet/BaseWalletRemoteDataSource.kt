/*
 * Contract for fetching a wallet balance for a given user type.
 */
package com.velrerel.talabatbase.core.remote.wallet

import com.velrerel.talabatbase.core.models.WalletBalance

interface BaseWalletRemoteDataSource {
    suspend fun walletBalance(userType :String) : WalletBalance
}
