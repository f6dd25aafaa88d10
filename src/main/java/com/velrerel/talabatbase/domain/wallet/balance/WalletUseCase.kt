package com.velrerel.talabatbase.domain.wallet.balance

interface WalletUseCase {
    /**
     * The balance arrives through the callback wrapped in Resource and may be null.
     */
    fun walletBalance(callback: (Resource<WalletBalance?>) -> Unit)
}
