/*
 * Declares a callback-based fetch of the outstanding amount.
 */
package com.velrerel.emoneymodule.core.domain.outstatndingamount

import app.result2.CoroutinesHelpers

interface OutStandingAmountUseCase {

    fun getOutStandingAmount(callback: (CoroutinesHelpers) -> Unit)

}
