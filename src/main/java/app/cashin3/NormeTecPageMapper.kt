/*
 * Turns a payment result DTO into the data for a cash-in final page, resolving the payment status
 * once and reusing it for the raw status, the UI status and the amount details. Missing text
 * fields become empty strings, calculation rows are wrapped as literal text and URL image sources,
 * and fields this page has no data for are set to null or false.
 */
package app.cashin3

import app.cashin.finalpage.AmountDetailsMapper
import app.cashin.finalpage.PageStatus
import app.content.ImageSource
import app.content.TextSource
import com.velrerel.basemodule.models.emoney.cashinfinalpage.PaymentMethodNormeTecPageDto
import com.velrerel.basemodule.models.emoney.cashinfinalpage.PaymentStatus
import com.velrerel.basemodule.models.emoney.cashinfinalpage.WalletBalanceResponse
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.CalculationData
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData

class NormeTecPageMapper : Mapper<PaymentMethodNormeTecPageDto, NormeTecPageData> {
    /**
     * The when has no else, so it compiles only while PaymentStatus has exactly these three
     * entries.
     */
    private fun PaymentStatus.toPageStatus(): PageStatus = when(this) {
        PaymentStatus.SUCCESS -> PageStatus.SUCCESS
        PaymentStatus.PENDING -> PageStatus.PENDING
        PaymentStatus.FAILED -> PageStatus.FAILED
    }

    override fun map(model: PaymentMethodNormeTecPageDto): NormeTecPageData {
        // Matches the DTO status text against each entry's status ignoring case, so any text that
        // matches none becomes FAILED.
        val paymentStatus = PaymentStatus.values().firstOrNull {
            it.status.equals(model.status.toString(), ignoreCase=true)
        } ?: PaymentStatus.FAILED
        val status = paymentStatus.toPageStatus()
        return NormeTecPageData(
            status = paymentStatus,
            uiStatus = status,
            title = model.title ?: "",
            subTitle = model.subTitle ?: "",
            subIcon = model.subIcon ?: "",
            cashInMode = null,
            cashInAmountDetails = AmountDetailsMapper.toCashInAmountDetails(model.cashInAmountDetails, paymentStatus),
            calculationData = (model.calculationsDetails ?: emptyList()).map {
                // Each row keeps an absent title, value or icon as null instead of defaulting it.
                CalculationData(
                    title = it.title?.let { TextSource.LiteralText(it) },
                    value = it.value?.let { TextSource.LiteralText(it) },
                    icon = it.icon?.let { ImageSource.Url(it) },
                    details = AmountDetailsMapper.toAmountFields(it.details)
                )
            },
            walletBalanceResponse = WalletBalanceResponse(afterTransaction = model.walletBalance),
            initialAmount = null,
            finalAmount = null,
            paymentMethod = model.paymentMethod,
            tenure = null,
            tenurePrice = null,
            cashInId = model.id?.toString(),
            allowShare = false
        )
    }
}
