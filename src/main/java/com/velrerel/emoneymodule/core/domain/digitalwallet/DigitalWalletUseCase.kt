/*
 * Declares a fetch of transaction details for a Long request id, with the outcome passed to a
 * callback.
 */
package com.velrerel.emoneymodule.core.domain.digitalwallet

import app.result2.CoroutinesHelpers

interface DigitalWalletUseCase {
    fun getTransactionDetails(
        requestId:Long,
        callback: Function1<CoroutinesHelpers, Unit>
    )
}
