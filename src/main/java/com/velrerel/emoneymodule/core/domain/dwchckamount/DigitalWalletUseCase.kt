/*
 * Declares an amount check for a scheme id, with an Int amount and the outcome passed to a
 * callback.
 */
package com.velrerel.emoneymodule.core.domain.dwchckamount

import app.result2.CoroutinesHelpers

interface DigitalWalletUseCase {

    fun checkAmount(
        schemeId: Int,
        amount: Int,
        callback: Function1<CoroutinesHelpers, Unit>
    )

}
