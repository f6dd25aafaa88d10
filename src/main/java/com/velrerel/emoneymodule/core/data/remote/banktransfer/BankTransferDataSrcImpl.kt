/*
 * Serves the bank list by delegating to BankTransferApiInterface with its default host, and does
 * not catch errors thrown by the call, so they reach the caller.
 */
package com.velrerel.emoneymodule.core.data.remote.banktransfer

import com.velrerel.basemodule.models.emoney.banktransfer.SubPaymentMethodDto

class BankTransferDataSrcImpl(
    private val api: BankTransferApiInterface
) : BankTransferDataSrc {

    override suspend fun listAvailableBanks(): List<SubPaymentMethodDto> {
        return api.listAvailableBanks()
    }
}
