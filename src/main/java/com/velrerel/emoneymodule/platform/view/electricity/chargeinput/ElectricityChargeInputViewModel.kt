/*
 * Drives the charge-amount input screen. initialize builds the fee rows shown under the field from
 * the enquiry response and the workflow. onAmountChanged then runs on each edit to validate the
 * typed amount and refresh the fee and final-amount rows. All screen data lives in one Compose
 * MutableState, so every update is a copy of the previous state. initialize must run first,
 * because later edits only rewrite rows already in the list and never add new ones.
 */
package com.velrerel.emoneymodule.platform.view.electricity.chargeinput

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import app.charge.ui.ChargeDetailsItem
import app.charge.ui.ChargeInputState
import app.charge.ui.FeeType
import app.charge.ui.ValidationError
import app.content.TextSource
import app.res.ResourceIdTable
import app.util.FormatUtils
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.response.ElectricityCardEnquiryResponse
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.ElectricityCardWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import app.country.settings.GetAppCurrencyUseCase
import java.math.BigDecimal
import kotlin.math.ceil
import kotlin.math.max

class ElectricityChargeInputViewModel(
    getAppCurrencyUseCase: GetAppCurrencyUseCase,
) : BaseViewModel() {

    /**
     * The currency is read once at construction and appended to every amount string the screen
     * shows.
     */
    private val currency = getAppCurrencyUseCase()

    private val _state: MutableState<ChargeInputState> = mutableStateOf(
        ChargeInputState()
    )

    /**
     * Holds the minimum from the last valid amount computation. It is null before any non-zero
     * amount is typed and again after the input is cleared.
     */
    private var _minimumAmount: Double? = null

    var state: ChargeInputState
        get() = _state.value
        set(value) {
            _state.value = value
        }

    val minimumAmount: Double?
        get() = _minimumAmount

    fun initialize(
        enquiryResponse: ElectricityCardEnquiryResponse,
        serviceTitle: String,
        dalreRo: DalreRo,
        workflow: ApplicableWorkFlow
    ) {
        val chargeDetailsList = mutableListOf<ChargeDetailsItem>()

        if (enquiryResponse.flatFeeValue != null) {
            chargeDetailsList.add(
                ChargeDetailsItem(
                    null,
                    TextSource.ResourceText(ResourceIdTable.FLAT_FEES),
                    "${enquiryResponse.flatFeeString ?: ""} $currency",
                    FeeType.FlatFees
                )
            )
        }

        if (enquiryResponse.variableRateValue != null) {
            chargeDetailsList.add(
                ChargeDetailsItem(
                    TextSource.ResourceText(
                        ResourceIdTable.VARIABLE_FEES_VALUE,
                        FormatUtils.instance.formatNumber(enquiryResponse.variableRateValue)
                    ),
                    TextSource.ResourceText(ResourceIdTable.VARIABLE_FEES),
                    "0 $currency",
                    FeeType.VariableFees
                )
            )
        }

        // The final-amount row is added only for the card workflow, so only that workflow shows a
        // computed net amount on screen.
        val isElectricityCardWorkflow = workflow is ElectricityCardWorkFlow

        // min amount is shown outside the electricity card workflow when a minimum is known
        if (!isElectricityCardWorkflow && (enquiryResponse.minimumChargeValue != null || dalreRo.min != null)) {
            chargeDetailsList.add(
                ChargeDetailsItem(
                    null,
                    TextSource.ResourceText(ResourceIdTable.MIN_AMOUNT),
                    FormatUtils.instance.formatNumber(
                        enquiryResponse.minimumChargeValue ?: dalreRo.min?.toDouble(),
                    ) + " $currency",
                    FeeType.MinAmount
                )
            )
        }


        if (isElectricityCardWorkflow) {
            chargeDetailsList.add(
                ChargeDetailsItem(
                    null,
                    TextSource.ResourceText(ResourceIdTable.FINAL_AMOUNT),
                    "0 $currency",
                    FeeType.FinalAmount
                )
            )
        }

        _state.value = _state.value.copy(
            serviceTitle = serviceTitle,
            currency = currency,
            chargeDetailsList = chargeDetailsList
        )
    }

    fun onAmountChanged(
        enquiryResponse: ElectricityCardEnquiryResponse,
        selectedScheme: DalreRo,
        typedAmount: TextFieldValue
    ) {
        val parsedAmount = typedAmount.text.toDoubleOrNull()
        val isTextEmpty = typedAmount.text.isEmpty()

        // Returning without touching state leaves the previous amount in place, so input longer
        // than ten characters or a non-numeric string is simply rejected.
        if (typedAmount.text.length > 10 || (parsedAmount == null && !isTextEmpty)) return

        // Empty text, and any text that parses to zero such as 0.00, clears the fees and disables
        // the confirm button.
        if (parsedAmount == null || parsedAmount == 0.0) {
            resetInput(typedAmount)
            return
        }

        val chargeFlatFees = enquiryResponse.flatFeeValue ?: 0.0
        // smallest amount whose value after the variable rate still covers the flat fees
        val minAmountByInputType =
            ceil(chargeFlatFees / (1 - ((enquiryResponse.variableRateValue
                ?: 0.0) / 100)))


        // Example: a response minimum of 10 against a fee floor of 3 gives 10. With no minimum set
        // anywhere, the fee floor alone applies.
        val minValue = max(
            enquiryResponse.minimumChargeValue ?: selectedScheme.min?.toDouble() ?: 0.0,
            minAmountByInputType
        )

        val maximum = selectedScheme.max?.toDouble() ?: Double.MAX_VALUE


        _minimumAmount = minValue

        val validationError = when {
            // Below the minimum, the error carries no text, so the field is flagged while the
            // message slot stays empty. Above the maximum, the error names the limit.
            parsedAmount < minValue -> ValidationError(null, null)
            parsedAmount > maximum -> ValidationError(
                normalText = TextSource.ResourceText(ResourceIdTable.MAX_AMOUNT),
                boldText = "${FormatUtils.instance.formatNumber(maximum)} $currency"
            )

            else -> null

        }

        val calculatePercentageFee = formatPercentageFee(
            chargeAmount = parsedAmount,
            percentage = enquiryResponse.variableRateValue,
        )

        // The final amount is computed only for a valid amount; an invalid one shows 0 in that
        // row.
        val finalAmount = if (validationError == null) {
            formatFinalAmount(parsedAmount, enquiryResponse)
        } else {
            "0"
        }

        _state.value = _state.value.copy(
            amount = typedAmount,
            validationError = validationError,
            confirmBtnActivation = validationError == null && typedAmount.text.isNotEmpty(),
            chargeDetailsList = buildFeeItems(
                calculatePercentageFee = calculatePercentageFee,
                finalAmount = finalAmount
            )
        )
    }

    /**
     * Example: 200 at a rate of 2.5 gives 0.025 × 200 = 5 before formatting. A null rate yields
     * the literal 0 with no formatting applied.
     */
    private fun formatPercentageFee(
        chargeAmount: Double,
        percentage: Double?,
    ): String {
        if (percentage == null) return "0"

        return FormatUtils.instance.formatNumber(
            (percentage / 100) * chargeAmount
        )
    }

    private fun formatFinalAmount(
        chargeAmount: Double,
        enquiryResponse: ElectricityCardEnquiryResponse,
    ): String {
        return FormatUtils.instance.formatNumber(netAmount(chargeAmount, enquiryResponse).toDouble())
    }

    private fun netAmount(
        chargeAmount: Double,
        enquiryResponse: ElectricityCardEnquiryResponse
    ): BigDecimal {
        // Each BigDecimal is built from the double's string form, which keeps the short decimal
        // value. So a charge of 100 with a flat fee of 2 and a rate of 5 yields exactly 100 - 2 -
        // 5 = 93 rather than binary fractions. The percentage part is still multiplied as a double
        // first.
        var netAmount = BigDecimal(chargeAmount.toString())
            .subtract(BigDecimal((enquiryResponse.flatFeeValue ?: 0.0).toString()))
        netAmount = netAmount.subtract(
            BigDecimal(
                (chargeAmount * ((enquiryResponse.variableRateValue
                    ?: 0.0) / 100)).toString()
            )
        )
        return netAmount
    }

    /**
     * Only the variable-fee and final-amount rows are rewritten. The flat-fee and minimum rows
     * keep the text set by initialize, and no row is ever added or removed.
     */
    private fun buildFeeItems(
        calculatePercentageFee: String,
        finalAmount: String,
    ) = _state.value.chargeDetailsList.map {
        when (it.type) {
            FeeType.VariableFees -> it.copy(
                value = "$calculatePercentageFee $currency"
            )

            FeeType.FinalAmount -> it.copy(
                value = "$finalAmount $currency"
            )

            else -> it
        }

    }

    private fun resetInput(typedAmount: TextFieldValue) {
        _state.value = _state.value.copy(
            amount = typedAmount,
            validationError = null,
            confirmBtnActivation = false,
            chargeDetailsList = buildFeeItems(
                calculatePercentageFee = "0",
                finalAmount = "0",
            )
        )

        // Cleared last, so minimumAmount reads null once the input is empty or zero.
        _minimumAmount = null
    }
}
