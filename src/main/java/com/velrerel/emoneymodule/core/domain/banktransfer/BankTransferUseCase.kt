/*
 * Callback-based contract that lists available banks and reports the result through a
 * ResultCallback.
 */
package com.velrerel.emoneymodule.core.domain.banktransfer

import callback.ResultCallback

interface BankTransferUseCase {

    fun listAvailableBanks(callback: ResultCallback)

}
