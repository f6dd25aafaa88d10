/*
 * Drives the loan payment form. loadLoanValidation and requestLoanPreview start use case calls,
 * and their callbacks clear the loading flag and then either update state or post to errorEvent.
 * The validation result supplies the wallet regex and the outstanding and overdue amounts that
 * later input checks read, so those checks depend on it having arrived. Input handlers replace the
 * PaymentUiState with copies, and the preview result is delivered once through a SingleLiveEvent.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.generaldigitalwalletpaymentdetails

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.response.DigitalPaymentLoanValidation
import com.velrerel.basemodule.models.emoney.response.LoanPreviewResponse
import com.velrerel.emoneymodule.core.domain.loanamount.LoanPaymentUseCase
import com.velrerel.utility.SingleLiveEvent
import app.util.FormatUtils
import app.result2.ErrorResult
import app.result2.CoroutinesHelpers as IRequestResult
import app.result2.Success
import app.country.settings.CountryMobileCodeProvider

/**
 * Holds the wallet-and-amount form state for a loan payment; every update replaces the whole
 * PaymentUiState through copy.
 */
class DigitalWalletPaymentDetailsViewModel(
    private val useCase: LoanPaymentUseCase,
    private val getCountryMobileCodeUseCase: CountryMobileCodeProvider
) : BaseViewModel() {

    /**
     * mutableStateOf makes each whole-state replacement observable by Compose readers.
     */
    private val _uiState = mutableStateOf(PaymentUiState())

    private val loanPreviewEvent = SingleLiveEvent<LoanPreviewResponse>()

    private fun onLoanValidationResult(result: IRequestResult) {
        isLoading().value = false
        when (result) {
            is Success -> {
                // The cast assumes the validation call delivers a DigitalPaymentLoanValidation;
                // the frequent wallet number is shown only when it is non-null and non-blank.
                val loanValidationResponse = result.data as DigitalPaymentLoanValidation
                _uiState.value = _uiState.value.copy(
                    validation = loanValidationResponse,
                    showFrequentWalletNumber = loanValidationResponse.frequentWalletNumber?.isNotBlank() == true,
                    countryMobileCode = getCountryCallingCode()
                )
            }
            is ErrorResult -> errorEvent().value = result.error
        }
    }

    private fun onLoanPreviewResult(result: IRequestResult) {
        isLoading().value = false

        when (result) {
            is Success -> loanPreviewEvent.value = result.data as LoanPreviewResponse
            is ErrorResult -> errorEvent().value = result.error
        }
    }

    /**
     * Empty input sets both error flags and returns false. Otherwise the flags are cleared first
     * and the regex decides. Before validation arrives the pattern is Regex(""), which matches
     * only empty text, so every non-empty number fails.
     */
    fun validateWalletNumber(number: String): Boolean {
        if (number.isEmpty()) {
            _uiState.value = _uiState.value.copy(isPhoneNumberError = true, isWalletEmpty = true)
            return false
        }
        _uiState.value =
            _uiState.value.copy(isWalletEmpty = false, isPhoneNumberError = false)
        val walletRegex = _uiState.value.validation?.walletNumberRegex ?: ""
        val pattern = Regex(walletRegex)
        if (!pattern.matches(number)) {
            _uiState.value =
                _uiState.value.copy(isPhoneNumberError = true)
            return false
        }
        return true
    }

    fun validateAmount(amountStr: String) {
        // Commas are stripped, so "1,250" parses to 1250.0. This method only ever sets
        // isAmountError to true and never clears it.
        val parsedAmount = amountStr.replace(",", "").toDoubleOrNull()
        if (parsedAmount == null || parsedAmount < 1.0)
            _uiState.value = _uiState.value.copy(isAmountError = true)
    }

    fun onWalletNumberChanged(number: TextFieldValue) {
        // Wallet numbers are limited to 20 characters
        if (number.text.length <= 20) {
            _uiState.value = _uiState.value.copy(walletNumber = number)
        }
    }

    fun onAmountValueChanged(amount: Double) {
        // Rounds up to whole units, e.g. 12.3 becomes "13", and then applies the same checks as
        // typed text.
        onAmountChanged(Math.ceil(amount).toInt().toString())
    }

    fun onAmountChanged(amount: String) {
        val maxAmount = _uiState.value.validation?.outstandingAmount ?: 0.0
        val amountText = amount.replace(",", "")
        // Example: an outstanding amount of 1234.5 rounds up to 1235, which has 4 digits, so
        // "12345" is rejected. Any "." is rejected too, and a rejected input leaves the state
        // unchanged.
        if (amountText.length > (Math.ceil(maxAmount).toInt().toString().length)
            || amountText.contains(".")
        ) return // Digits cannot be more than the outstanding amount's digits (rounded up, no decimals)
        // Blank input stores an empty amount instead of a formatted value.
        _uiState.value =
            _uiState.value.copy(amount = if (amountText.isNotBlank()) FormatUtils.instance.formatLong(
                amountText.toLongOrNull()
            ) else "")

        val parseAmount = amountText.toDoubleOrNull()

        val amountDues: Double = parseAmount ?: 0.0
        // The error flag is set above the rounded-up outstanding amount, e.g. 1236 > 1235. Blank
        // text counts as 0 for the due-limit check.
        _uiState.value = _uiState.value.copy(
            isAmountError = parseAmount != null && parseAmount > Math.ceil(maxAmount),
            isAmountEmpty = parseAmount == null,
            isAmountLessThanOne = parseAmount != null && parseAmount < 1,
            showOverdueOutstandingAmount = isBelowDueLimit(amountDues)
        )
    }

    fun requestLoanPreview(amountStr: String) {
        val parsedAmount = amountStr.replace(",", "").toDoubleOrNull()

        parsedAmount?.let {
            isLoading().value = true
            useCase.getLoanPaymentPreview(it, this::onLoanPreviewResult)
        }
    }

    fun loadLoanValidation() {
        isLoading().value = true
        useCase.getDigitalPaymentLoanValidation(this::onLoanValidationResult)
    }

    fun getLoanPreviewEvent(): SingleLiveEvent<LoanPreviewResponse> = loanPreviewEvent

    /**
     * Returns true when the amount is below the overdue amount, or when there is no overdue and
     * the amount is below the outstanding amount. Example with outstanding 500 and overdue 100: 80
     * gives true and 300 gives false. With overdue 0, 300 gives true.
     */
    private fun isBelowDueLimit(amount: Double): Boolean {
        val dues = _uiState.value.validation?.outstandingAmount ?: 0.0
        val overdues = _uiState.value.validation?.overdueAmount ?: 0.0
        return when {
            amount < overdues -> true
            amount < dues && overdues == 0.0 -> true
            else -> false
        }
    }

    fun clearWalletNumber() {
        _uiState.value = _uiState.value.copy(walletNumber = TextFieldValue())
    }

    fun getUiState(): PaymentUiState = _uiState.value

    fun setUiState(state: PaymentUiState) {
        _uiState.value = state
    }

    /**
     * Only a leading "00" is stripped, so "0044" becomes "44".
     */
    fun getCountryCallingCode(): String = getCountryMobileCodeUseCase.getCountryMobileCode().removePrefix("00")

    /**
     * The defaults start with an empty amount, isAmountEmpty true and the overdue notice shown,
     * before any input is made.
     */
    data class PaymentUiState(

        val validation: DigitalPaymentLoanValidation? = null,
        val isPhoneNumberError: Boolean = false,
        val isAmountError: Boolean = false,
        val walletNumber: TextFieldValue = TextFieldValue(""),
        val amount: String = "",
        val showFrequentWalletNumber: Boolean = false,
        val isAmountEmpty: Boolean = true,
        val isAmountLessThanOne: Boolean = false,
        val isWalletEmpty: Boolean = false,
        val showOverdueOutstandingAmount: Boolean = true,
        val countryMobileCode: String? = ""

    )
}
