/*
 * Use case that fetches one page of transactions and reports the result through a callback.
 */
package com.velrerel.walletmodule.core.domain.transactions

import app.result2.CoroutinesHelpers
import com.velrerel.walletmodule.core.data.models.WalletTransaction

interface WalletTransactionsUseCase {

    fun walletTransactions(
        page: Int,
        callback: (CoroutinesHelpers) -> Unit
    )
}
