/*
 * Use case that fetches a single transaction by id and reports the result through a callback.
 */
package com.velrerel.walletmodule.core.domain.transactiondetails

import app.result2.CoroutinesHelpers
import com.velrerel.walletmodule.core.data.models.WalletTransaction

interface WalletTransactionDetailsUseCase {

    fun walletTransactionDetails(
        transactionId: Int,
        callback: (CoroutinesHelpers) -> Unit
    )
}
