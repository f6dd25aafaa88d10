/*
 * Declares one suspending call that returns the current WalletBalance.
 */
package com.velrerel.talabatbase.core.repo.wallet

import com.velrerel.talabatbase.core.models.WalletBalance

interface BaseWalletRepository {
    suspend fun walletBalance(): WalletBalance
}
