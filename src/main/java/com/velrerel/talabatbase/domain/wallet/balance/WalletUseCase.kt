/*
 * Declares one callback-based wallet balance request, reported as a Resource.
 */
package com.velrerel.talabatbase.domain.wallet.balance

import app.result2.CoroutinesHelpers as Resource

interface WalletUseCase {
    fun walletBalance(callback: (Resource) -> Unit)
}
