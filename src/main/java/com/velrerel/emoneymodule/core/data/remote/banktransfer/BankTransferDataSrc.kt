/*
 * Declares a single suspend call that returns the bank-transfer bank list, with no host or request
 * parameters.
 */
package com.velrerel.emoneymodule.core.data.remote.banktransfer

import com.velrerel.basemodule.models.emoney.banktransfer.SubPaymentMethodDto

interface BankTransferDataSrc {

    suspend fun listAvailableBanks(): List<SubPaymentMethodDto>
}
