package app.cashin.finalpage

import app.content.TextSource
import com.velrerel.basemodule.models.emoney.InfoItemResult
import com.velrerel.basemodule.models.emoney.cashinfinalpage.CashInAmountDetailsResponse
import com.velrerel.basemodule.models.emoney.cashinfinalpage.PaymentStatus
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.CashInAmountDetails
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageDetails

/** Maps the amount parts of a cash-in final page response to what the page shows. */
object AmountDetailsMapper {

    /** A missing "from" is the "to" amount, so a single amount shows no range. */
    fun toCashInAmountDetails(response: CashInAmountDetailsResponse?, status: PaymentStatus): CashInAmountDetails {
        val to = response?.to.orEmpty()
        return CashInAmountDetails(
            icon = response?.icon.orEmpty(),
            title = TextSource.LiteralText(response?.title ?: status.status),
            from = response?.from ?: to,
            to = to
        )
    }

    fun toAmountFields(details: List<InfoItemResult>?): List<NormeTecPageDetails> =
        details.orEmpty().map {
            NormeTecPageDetails(it.title.orEmpty(), it.value.orEmpty(), it.valueColor.orEmpty())
        }
}
