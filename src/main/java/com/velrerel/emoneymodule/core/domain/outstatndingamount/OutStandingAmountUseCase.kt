package com.velrerel.emoneymodule.core.domain.outstatndingamount

interface OutStandingAmountUseCase {

    /**
     * The callback may receive null, so callers must handle a missing amount.
     */
    fun getOutStandingAmount(callback: (BankTransferAmountResponse?) -> Unit)

}
