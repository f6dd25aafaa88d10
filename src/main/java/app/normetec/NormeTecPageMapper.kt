/*
 * Converts an M2M transaction details DTO into the page data for the cash-in final screen. map
 * casts its untyped input and hands it to mapCashIn, which fixes the cash type to CASH_IN before
 * mapTransaction does the work. mapTransaction resolves the payment status by string match,
 * derives the UI status from it, fills missing text with empty strings and builds amount details
 * and calculation rows through AmountDetailsMapper.
 */
package app.normetec

import app.cashin.finalpage.AmountDetailsMapper
import app.cashin.finalpage.PageStatus
import app.content.ImageSource
import app.content.TextSource
import com.velrerel.basemodule.models.emoney.cashinfinalpage.PaymentStatus
import com.velrerel.basemodule.models.emoney.cashinfinalpage.WalletBalanceResponse
import com.velrerel.basemodule.models.emoney.m2m.M2MTransactionDetailsDto
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.CashType
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.CalculationData
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.CashInAmountDetails
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData

object NormeTecPageMapper :Mapper<Any?, NormeTecPageData>{
    override fun map(model: Any?): NormeTecPageData {
        // The cast throws ClassCastException for any argument that is not the DTO, and for null as
        // well, because the target type is non-null.
        return mapCashIn(model as M2MTransactionDetailsDto)
    }
    fun mapCashIn(model: M2MTransactionDetailsDto): NormeTecPageData {
        return mapTransaction(model, CashType.CASH_IN)
    }

    /**
     * One-to-one translation from payment status to the page status the UI shows, written as an
     * exhaustive when.
     */
    private fun PaymentStatus.mapStatus(): PageStatus = when (this) {
        PaymentStatus.SUCCESS -> PageStatus.SUCCESS
        PaymentStatus.PENDING -> PageStatus.PENDING
        PaymentStatus.FAILED -> PageStatus.FAILED
    }

    fun mapTransaction(
        model: M2MTransactionDetailsDto,
        cashType: CashType
    ): NormeTecPageData {
        // Unknown or missing statuses are treated as failed
        val paymentStatus = PaymentStatus.values().firstOrNull {
            "${it.status}".equals("${model.status}", true)
        } ?: PaymentStatus.FAILED


        return NormeTecPageData(
            status = paymentStatus,
            uiStatus = paymentStatus.mapStatus(),
            title = model.title ?: "",
            subTitle = model.subTitle ?: "",
            subIcon = model.subIcon ?: "",
            cashInAmountDetails = AmountDetailsMapper.toCashInAmountDetails(model.cashInAmountDetails, paymentStatus),
            calculationData = model.calculationsDetails?.map {
                // Present strings are wrapped as literal text or URL image sources, and absent
                // ones stay null; a missing list yields no rows at all.
                CalculationData(
                    title = it.title?.let { TextSource.LiteralText(it) },
                    value = it.value?.let { TextSource.LiteralText(it) },
                    icon = it.icon?.let { ImageSource.Url(it) },
                    details = AmountDetailsMapper.toAmountFields(it.details)
                )
            } ?: emptyList(),
            walletBalanceResponse = WalletBalanceResponse(afterTransaction = model.walletBalance),
            initialAmount = null,
            finalAmount = null,
            paymentMethod = model.paymentMethod,
            tenure = null,
            tenurePrice = null,
            cashInId = model.id?.toString(),
            allowShare = (paymentStatus == PaymentStatus.SUCCESS) && (cashType == CashType.CASH_OUT)
        )
    }

}
