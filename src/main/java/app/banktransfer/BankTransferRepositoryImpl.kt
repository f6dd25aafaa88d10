/*
 * Asks the bank transfer data source for its available banks and converts each entry through the
 * sub-payment-method mapper, so the result keeps the source's order and count.
 */
package app.banktransfer

import app.payment.SubPaymentMethodMapper
import com.velrerel.emoneymodule.core.data.remote.banktransfer.BankTransferDataSrc
import com.velrerel.emoneymodule.core.data.repo.banktransfer.BankTransferRepo

class BankTransferRepositoryImpl(
    private val dataSrc: BankTransferDataSrc,
    private val mapper: SubPaymentMethodMapper,
) : BankTransferRepo {

    override suspend fun listAvailableBanks() =
        dataSrc.listAvailableBanks().map { subPaymentMethod ->
            mapper.toSubPaymentMethod(subPaymentMethod)
        }
}
