/*
 * Converts a cash-in final page response into page data for display. toPageData resolves the
 * transfer mode and payment status and builds the amount details through AmountDetailsMapper. It
 * then assembles up to three calculation cards: the status card first, then the collection date
 * and creation date cards when those dates are present. The status card shows a from-to range only
 * for pending instant transfers whose two amounts differ. The am and pm strings given at
 * construction are used only in the creation date format.
 */
package app.cashin.finalpage

import com.velrerel.basemodule.models.emoney.TransferMode
import com.velrerel.basemodule.models.emoney.cashinfinalpage.NormeTecPageResponse
import com.velrerel.basemodule.models.emoney.cashinfinalpage.PaymentStatus
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.CalculationData
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.CashInAmountDetails
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData
import app.settings3.AppConfig
import app.content.ImageSource
import app.content.ImageSource.DrawableResource
import app.content.TextSource
import app.content.TextSource.Concatenated
import app.content.TextSource.LiteralText
import app.content.TextSource.ResourceText
import app.ids.DrawableIds
import app.ids.StringIds
import app.res.ResourceIdTable
import app.util.DateHelper
import app.util.reformatDate
import app.util.toLatinDigits
import java.util.Locale

class NormeTecPageMapper(
    private val amString: String,
    private val pmString: String
) : Mapper<NormeTecPageResponse, NormeTecPageData> {

    /**
     * Both map and mapResponse go through toPageData with a fixed currency argument. Callers that
     * need a currency added to the amount call toPageData directly.
     */
    override fun map(model: NormeTecPageResponse): NormeTecPageData =
        mapResponse(model)

    fun mapResponse(model: NormeTecPageResponse): NormeTecPageData {
        return toPageData(model, currency = "")
    }

    fun toPageData(
        model: NormeTecPageResponse,
        currency: String
    ): NormeTecPageData {
        // When fromValue cannot resolve the cash-in mode it yields null, and the mode falls back
        // to DEFERRED, which also rules out the range display.
        val transferMode = TransferMode.fromValue(model.cashInMode) ?: TransferMode.DEFERRED
        val status = PaymentStatus.fromStatus(model.status)
        // The amount details depend on the parsed status, and the same object feeds both the page
        // data and the status card.
        val amountDetails = AmountDetailsMapper.toCashInAmountDetails(model.cashInAmountDetailsResponse, status)
        val displayStatus = toDisplayStatus(status)
        return NormeTecPageData(
            status = status,
            uiStatus = displayStatus,
            title = model.title.orEmpty(),
            subTitle = model.subTitle.orEmpty(),
            subIcon = model.subIcon.orEmpty(),
            cashInMode = transferMode,
            cashInAmountDetails = amountDetails,
            calculationData = buildCalculations(model, transferMode, amountDetails, currency),
            walletBalanceResponse = model.walletBalanceResponse,
            initialAmount = model.initialAmount,
            finalAmount = model.finalAmount,
            paymentMethod = model.paymentMethod,
            tenure = model.tenure,
            tenurePrice = model.tenurePrice,
            cashInId = model.id?.toString().orEmpty()
        )
    }

    /**
     * Pending payments are shown with the success page status. The when is exhaustive, so a new
     * PaymentStatus value must be mapped here before the code compiles.
     */
    private fun toDisplayStatus(status: PaymentStatus): PageStatus = when (status) {
        PaymentStatus.SUCCESS, PaymentStatus.PENDING -> PageStatus.SUCCESS
        PaymentStatus.FAILED -> PageStatus.FAILED
    }

    private fun buildCalculations(
        model: NormeTecPageResponse,
        transferMode: TransferMode,
        amountDetails: CashInAmountDetails,
        currency: String
    ): List<CalculationData> {
        // listOfNotNull drops the date cards whose builders return null, so the list holds one to
        // three entries and always starts with the status card.
        return listOfNotNull(
            buildCashInStatusCalculation(model, transferMode, amountDetails, currency),
            buildCollectionDate(model.collectionDate),
            buildCreationDate(model.creationDate)
        )
    }

    private fun buildCashInStatusCalculation(
        model: NormeTecPageResponse,
        transferMode: TransferMode,
        amountDetails: CashInAmountDetails,
        currency: String
    ): CalculationData {
        // This parses model.status again, the same input toPageData uses, so the title and icon
        // agree with the page status.
        val status = PaymentStatus.fromStatus(model.status)

        val title = when (status) {
            PaymentStatus.PENDING -> ResourceText(StringIds.pendingTitle)
            PaymentStatus.SUCCESS -> ResourceText(StringIds.successTitle)
            PaymentStatus.FAILED -> ResourceText(StringIds.failedTitle)
        }

        // Example: pending, INSTANT, from 100 and to 150 gives a range. The same amounts under
        // SUCCESS, or equal from and to amounts, give only the single to amount.
        val hasRange =
            status == PaymentStatus.PENDING &&
                transferMode == TransferMode.INSTANT &&
                amountDetails.from != amountDetails.to

        val baseValue =
            amountDetails.to + " " + currency

        // The to amount always appears, with the currency after it. With a range the text reads
        // the from label, 100, the to label, then 150 and the currency.
        val value: TextSource =
            Concatenated(
                if (hasRange) {
                    // Label, the from amount, a separator, then the to amount with the currency
                    listOf(
                        ResourceText(ResourceIdTable.rangeFromLabel),
                        LiteralText(" "),
                        LiteralText(amountDetails.from),
                        LiteralText(" "),
                        ResourceText(ResourceIdTable.rangeToLabel),
                        LiteralText(" "),
                        LiteralText(baseValue)
                    )
                } else {
                    listOf(LiteralText(baseValue))
                }
            )

        // The tag is set only together with a range and stays null otherwise.
        val prefix =
            if (hasRange) ResourceText(StringIds.rangePrefix) else null

        // Success and pending share one icon, just as they share the success page status above.
        val icon: ImageSource = when (status) {
            PaymentStatus.SUCCESS,
            PaymentStatus.PENDING -> DrawableResource(DrawableIds.statusIcon)
            PaymentStatus.FAILED -> DrawableResource(DrawableIds.failedStatusIcon)
        }

        return CalculationData(
            title = title,
            value = value,
            tag = prefix,
            icon = icon,
            details = AmountDetailsMapper.toAmountFields(model.details)
        )
    }

    /**
     * A null, empty or whitespace-only date produces no card.
     */
    private fun buildCollectionDate(date: String?): CalculationData? {
        if (date.isNullOrBlank()) return null
        return CalculationData(
            title = ResourceText(StringIds.collectionDateTitle),
            value = LiteralText(formatCollectionDate(date)),
            icon = DrawableResource(DrawableIds.collectionDateIcon)
        )
    }

    private fun buildCreationDate(date: String?): CalculationData? {
        if (date.isNullOrBlank()) return null
        return CalculationData(
            title = ResourceText(ResourceIdTable.creationDateTitle),
            value = LiteralText(formatCreationDate(date)),
            icon = DrawableResource(DrawableIds.creationDateIcon)
        )
    }

    /**
     * The date is formatted with a Locale built from the configured app language, then its digits
     * are converted to Latin form.
     */
    private fun formatCollectionDate(date: String): String {
        val language = AppConfig.instance.language
        return date
            .reformatDate("EEEE - dd/MM/yyyy", "yyyy-MM-dd", locale = Locale(language))
            .toLatinDigits()
    }

    /**
     * The injected am and pm strings go with the 12-hour hh pattern, and the pattern keeps a
     * trailing space after the minutes.
     */
    private fun formatCreationDate(date: String): String {
        return DateHelper.formatWithAmPm(
            dateStr = date,
            amString = amString,
            pmString = pmString,
            neededFormat = "dd/MM/yyyy - hh:mm "
        )
    }
}
