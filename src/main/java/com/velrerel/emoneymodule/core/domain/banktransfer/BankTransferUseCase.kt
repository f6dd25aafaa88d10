package com.velrerel.emoneymodule.core.domain.banktransfer

interface BankTransferUseCase {

    /**
     * Takes only a callback, and the untyped Function1<*, *> hides the bank list type.
     */
    fun listAvailableBanks(callback: Function1<*, *>)

}
