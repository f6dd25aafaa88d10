/*
 * Holds the Compose state for paying with a digital wallet: the wallet number, the amount, the fee
 * and the total. bindPaymentDetails seeds the state, the amount limits and the wallet pattern, and
 * it must run first because every price request uses the paymentMethodId it stores. Each change to
 * the amount or the pay-all toggle cancels pending jobs, checks the amount against minAmount and
 * maxAmount, and schedules a price request after a 600 ms delay. A success fills in the price and
 * total. An HTTP 422 can narrow the limits, and other failures mark the button as LOADING_ERROR.
 * Navigation and analytics go out as single-shot events.
 */
package com.velrerel.talabatbase.platform.view.invoiceuiv3.paymentmethods.digitalpayment

import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.payment.digitalui.ConfirmButtonState
import app.payment.digitalui.DigitalPaymentUiState
import app.payment.digitalui.ErrorFieldType
import app.result2.ErrorResult
import app.result2.Success
import app.util.FormatUtils
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.talabatbase.domain.model.OrderDigitalPaymentRequest
import com.velrerel.talabatbase.domain.model.OrderDigitalPaymentResponse
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.DigitalPaymentDetailsData
import com.velrerel.talabatbase.domain.usecases.digitalpayment.OrderDigitalPaymentPriceUseCase
import com.velrerel.utility.SingleLiveEvent
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.HttpException

class DigitalPaymentViewModel(private val priceUseCase: OrderDigitalPaymentPriceUseCase) :
    BaseViewModel() {

    /**
     * Every handler replaces the whole state through copy, so Compose sees one new value for each
     * change.
     */
    var uiState by mutableStateOf(DigitalPaymentUiState())
    val navigationEvent = SingleLiveEvent<Unit>()
    val analyticsEvents = SingleLiveEvent<Pair<String, Bundle?>>()
    private var priceRequestJob: Job? = null
    private var delayedRequestJob: Job? = null
    /**
     * The limits start at 1.0 and Int.MAX_VALUE, are overridden by the bound details, and are
     * later tightened by 422 responses.
     */
    private var minAmount: Double = 1.0
    private var maxAmount: Double = Int.MAX_VALUE.toDouble()
    /**
     * The default pattern accepts exactly 20 digits or exactly 20 letters. It is replaced only
     * when the details supply a non-empty regex.
     */
    private var walletNumberPattern = Regex("^\\d{20}$|^[A-Za-z]{20}$")

    /**
     * This is null until bindPaymentDetails runs. It then becomes true only if a non-blank wallet
     * number was preselected.
     */
    var walletSelected: Boolean? = null
        private set
    /**
     * This message is kept aside and copied into the state only when onContinueClicked finds the
     * wallet number invalid.
     */
    private var walletErrorMessage: String? = null

    var paymentMethodId = ""
        private set

    var workflowId = -1
        private set

    fun bindPaymentDetails(
        details: DigitalPaymentDetailsData,
        currency: String,
        paymentMethodName: String,
        paymentMethodId: String,
        workflowId: Int
    ) {
        this.paymentMethodId = paymentMethodId
        this.workflowId = workflowId

        // A null limit in the details keeps the current value.
        details.minAmount?.let { minAmount = it }
        details.maxAmount?.let { maxAmount = it }
        walletErrorMessage = details.walletErrorMessage

        val selectedNumber = details.selectedWalletNumber
        walletSelected = !selectedNumber.isNullOrBlank()

        // The amount is prefilled with maxAmount when pay-all is set, otherwise with a non-zero
        // last paid amount, otherwise left empty. Grouping commas are removed so the text parses,
        // e.g. "1,500" becomes "1500".
        val amountValue = when {
            details.payAllAmount == true -> FormatUtils.formatNumber(maxAmount).replace(",", "")
            (details.lastPaidAmount ?: 0.0) != 0.0 -> FormatUtils.formatNumber(details.lastPaidAmount).replace(",", "")
            else -> ""
        }

        // Confirm starts ACTIVE only when a wallet number is preselected and the last paid amount
        // is positive. Suggestions show only when no number is preselected.
        uiState = uiState.copy(
            walletNumber = TextFieldValue(
                selectedNumber.orEmpty(),
                TextRange(selectedNumber?.length ?: 0)
            ),
            suggestedWallets = details.suggestedNumbers.orEmpty(),
            walletNumbersOnly = isDigitsOnlyPattern(details.walletNumberRegex.orEmpty()),
            walletErrorMessage = null,
            paymentMethodName = paymentMethodName,
            payAllToggle = details.payAllAmount == true,
            amount = TextFieldValue(amountValue, TextRange(amountValue.length)),
            amountErrorType = null,
            showSuggestWallets = selectedNumber.isNullOrEmpty(),
            confirmButtonState = if (!selectedNumber.isNullOrEmpty() && (details.lastPaidAmount
                    ?: 0.0) > 0.0
            )
                ConfirmButtonState.ACTIVE
            else
                ConfirmButtonState.NOT_ACTIVE,
            currency = currency
        )

        // walletNumbersOnly above was derived from this same regex string, so the keyboard hint
        // and the validation agree.
        if (!details.walletNumberRegex.isNullOrEmpty()) {
            walletNumberPattern = Regex(details.walletNumberRegex.orEmpty())
        }

        // An empty prefill parses to null, so no price is requested at bind time.
        amountValue.toDoubleOrNull()?.let { scheduleDelayedRequest(it) }
    }

    /**
     * The job is stored so that onAmountChanged and onPayAllToggled can cancel it before the 600
     * ms pass.
     */
    private fun scheduleDelayedRequest(amount: Double) {
        delayedRequestJob = viewModelScope.launch {
            delay(600)
            fetchDigitalPaymentPrice(OrderDigitalPaymentRequest(paymentMethodId, amount))
        }
    }

    /**
     * Only an HTTP 422 whose body parses into limits is treated as a limit violation. Any other
     * error leads to LOADING_ERROR.
     */
    private fun handlePriceError(error: Any?) {
        val limitResponse = when {
            error is HttpException && error.code() == 422 -> {
                val errorBody = error.response()?.errorBody()?.string()
                try {
                    Gson().fromJson(
                        errorBody,
                        PriceLimitationResponseData::class.java
                    )
                } catch (e: Throwable) {
                    // An unreadable 422 body is handled like any other failure.
                    null
                }
            }

            else -> null
        }

        if (limitResponse != null) {
            // Limits only ever narrow. With minAmount 1.0, a server min of 5.0 gives 5.0, while a
            // server min of 0.5 leaves 1.0.
            limitResponse.data?.min?.also { minAmount = max(minAmount, it) }
            limitResponse.data?.max?.also { maxAmount = min(maxAmount, it) }
            // If the current amount breaks the narrowed limits, updateAmount shows the limit error
            // and disables the button. Otherwise the amount is within range but was still refused,
            // so the button shows LOADING_ERROR.
            if (checkPriceLimitation(
                    uiState.amount.text.toDoubleOrNull() ?: 0.0
                ) != null
            ) {
                updateAmount(uiState.amount)
            } else uiState = uiState.copy(
                price = null,
                totalPrice = null,
                confirmButtonState = ConfirmButtonState.LOADING_ERROR
            )
        } else uiState = uiState.copy(
            price = null,
            totalPrice = null,
            confirmButtonState = ConfirmButtonState.LOADING_ERROR
        )
    }

    /**
     * A missing price counts as 0. The total is the typed amount plus the fee, e.g. 100 + 2.5 =
     * 102.5.
     */
    private fun applyPriceResponse(response: OrderDigitalPaymentResponse) {
        val price = response.price ?: 0.0
        val totalPrice =
            (uiState.amount.text.toDoubleOrNull() ?: 0.0) + (response.price ?: 0.0)

        uiState = uiState.copy(
            price = price,
            totalPrice = totalPrice,
            confirmButtonState = ConfirmButtonState.ACTIVE
        )
    }

    /**
     * The minimum is checked first, and both bounds are inclusive. The result carries the
     * formatted bound for the error text, and null means the amount is valid.
     */
    private fun checkPriceLimitation(amount: Double): PriceLimitResult? = when {
        amount < minAmount -> PriceLimitResult.MinAmount(
            FormatUtils.formatNumber(
                minAmount
            )
        )

        amount > maxAmount -> PriceLimitResult.MaxAmount(
            FormatUtils.formatNumber(
                maxAmount
            )
        )

        else -> null
    }

    /**
     * Text that doesn't parse as a number, such as "12a", leaves the state entirely unchanged.
     * payAllToggle is true exactly when the amount equals maxAmount. While LOADING, the old price
     * stays visible unless there is a limit error or it was 0.0.
     */
    private fun updateAmount(amount: TextFieldValue) {
        amount.text.toDoubleOrNull()?.also {
            val limitation = checkPriceLimitation(it)

            uiState = uiState.copy(
                payAllToggle = (it == maxAmount),
                amount = amount,
                amountErrorType = limitation,
                price = if (limitation != null || uiState.price == 0.0) null else uiState.price,
                totalPrice = if (limitation != null) null else uiState.totalPrice,
                confirmButtonState = when {
                    // Without a limit error the button shows LOADING at once, covering the 600 ms
                    // delay before the request starts.
                    limitation != null -> ConfirmButtonState.NOT_ACTIVE
                    else -> ConfirmButtonState.LOADING
                }
            )

            if (limitation == null) {
                scheduleDelayedRequest(it)
            }
        }
    }

    /**
     * LOADING is set before the call. The returned job is kept so that new input can cancel the
     * request.
     */
    private fun fetchDigitalPaymentPrice(request: OrderDigitalPaymentRequest) {
        uiState = uiState.copy(confirmButtonState = ConfirmButtonState.LOADING)

        priceRequestJob = priceUseCase.getDigitalPaymentPrice(request) {
            when (it) {
                is Success -> applyPriceResponse(it.data as OrderDigitalPaymentResponse)
                is ErrorResult -> if (it.error !is CancellationException) {
                    handlePriceError(it.error)
                    error().value = it.error
                }
            }
        }
    }

    // Strips regex syntax from the pattern and reports whether no letters remain
    private fun isDigitsOnlyPattern(pattern: String): Boolean =
        Regex("[\\[\\]{}()|*+?^$\\\\.d]").replace(pattern, "").none { it.isLetter() }

    /**
     * error_field is ALL when both fields show errors, otherwise the one field with an error, or
     * null. has_remaining_amount compares the amount with maxAmount, and an empty amount counts as
     * 0.
     */
    private fun sendInputsConfirmedEvent() {
        analyticsEvents.value = "inputs_confirmed" to bundleOf(
            "module" to "invoice",
            "error_displayed" to (uiState.walletErrorMessage != null || uiState.amountErrorType != null),
            "error_field" to when {
                uiState.walletErrorMessage != null && uiState.amountErrorType != null -> ErrorFieldType.ALL.toString()
                uiState.walletErrorMessage != null -> ErrorFieldType.WALLET_NUMBER.toString()
                uiState.amountErrorType != null -> ErrorFieldType.AMOUNT.toString()
                else -> null
            },
            "has_remaining_amount" to ((uiState.amount.text.toDoubleOrNull() ?: 0.0) < maxAmount)
        )
    }

    private fun sendSuggestionClickedEvent() {
        analyticsEvents.value = "suggestion_clicked" to bundleOf(
            "module" to "invoice",
            "sub_module" to "payment_methods",
            "type" to "wallet_number"
        )
    }

    private fun sendToggleSwitchedEvent() {
        analyticsEvents.value = "toggle_switched" to bundleOf(
            "module" to "invoice",
            "switch_type" to if (uiState.payAllToggle) "on" else "off"
        )
    }

    /**
     * Input longer than 20 characters is dropped, and the field keeps its old value. Identical
     * text means only the cursor or selection moved, so no request is cancelled or sent.
     */
    fun onAmountChanged(text: TextFieldValue) {
        when {
            text.text.length > 20 -> return
            (text.text == uiState.amount.text) -> {
                // cursor change only.
                uiState = uiState.copy(amount = text)
                return
            }

            else -> {
                // Pending and in-flight requests are cancelled so that a stale price can't land
                // after the new text.
                delayedRequestJob?.cancel()
                priceRequestJob?.cancel()
            }
        }

        when {
            // An empty amount isn't an error: the total becomes 0.0, the button is ACTIVE and no
            // request is made.
            text.text.isEmpty() -> {
                uiState = uiState.copy(
                    payAllToggle = false,
                    amount = text,
                    amountErrorType = null,
                    price = null,
                    totalPrice = 0.0,
                    confirmButtonState = ConfirmButtonState.ACTIVE
                )
            }

            else -> {
                updateAmount(text)
            }
        }
    }

    /**
     * Picking a suggestion hides the list and clears any wallet error shown earlier.
     */
    fun onSuggestionSelected(suggestNumber: String) {
        uiState = uiState.copy(
            walletNumber = TextFieldValue(suggestNumber, TextRange(suggestNumber.length)),
            walletErrorMessage = null,
            showSuggestWallets = false
        )
        sendSuggestionClickedEvent()
    }

    fun onWalletNumberChanged(text: TextFieldValue) {
        // Wallet input is capped at 20 characters, and longer text is dropped.
        if (text.text.length > 20)
            return
        // show the suggestions while the text is neither a suggested number nor a valid wallet number
        uiState = uiState.copy(
            walletNumber = text,
            walletErrorMessage = null,
            showSuggestWallets = (uiState.suggestedWallets.contains(text.text)
                .not() && walletNumberPattern.matches(text.text).not())
        )
    }

    /**
     * Clicks are ignored while a price is loading.
     */
    fun onContinueClicked() {
        if (uiState.confirmButtonState == ConfirmButtonState.LOADING)
            return

        // An empty or non-numeric amount counts as 0.0, so with the default minimum of 1.0 it
        // gives a MinAmount error.
        val amountErrorType = checkPriceLimitation(uiState.amount.text.toDoubleOrNull() ?: 0.0)
        // The wallet is checked first. An invalid wallet shows both the wallet and the amount
        // errors. A valid wallet with a bad amount shows only the amount error. Navigation happens
        // only when there is neither a new nor an earlier amount error.
        if (!walletNumberPattern.matches(uiState.walletNumber.text)) {
            uiState = uiState.copy(
                walletErrorMessage = walletErrorMessage,
                amountErrorType = amountErrorType,
                showSuggestWallets = false // hide the suggestions for wrong wallet numbers added by the user
            )
        } else if (amountErrorType != null) {
            uiState = uiState.copy(amountErrorType = amountErrorType)
        } else if (uiState.amountErrorType == null) {
            navigationEvent.trigger()
        }
        // The event is sent after the state update, so it reports the errors now on screen.
        sendInputsConfirmedEvent()
    }

    /**
     * This requests the price at once, without the typing delay. Nothing happens when the amount
     * text isn't numeric.
     */
    fun requestPriceForCurrentAmount() {
        uiState.amount.text.toDoubleOrNull()?.also {
            fetchDigitalPaymentPrice(OrderDigitalPaymentRequest(paymentMethodId, it))
        }
    }

    /**
     * Switching on sets the amount to maxAmount, shows LOADING and schedules a request. Switching
     * off clears the amount, sets the total to 0.0 and the button to ACTIVE, and keeps any amount
     * error. No request follows, because "" doesn't parse.
     */
    fun onPayAllToggled(isSelected: Boolean) {
        delayedRequestJob?.cancel()
        priceRequestJob?.cancel()

        val payAllAmount = FormatUtils.formatNumber(maxAmount).replace(",", "")
        val newAmount = when {
            isSelected -> TextFieldValue(payAllAmount, TextRange(payAllAmount.length))
            else -> TextFieldValue("", TextRange.Zero)
        }

        uiState = uiState.copy(
            payAllToggle = isSelected,
            amount = newAmount,
            amountErrorType = if (isSelected) null else uiState.amountErrorType,
            price = null,
            totalPrice = when {
                isSelected -> null
                else -> 0.0
            },
            confirmButtonState = when {
                isSelected -> ConfirmButtonState.LOADING
                else -> ConfirmButtonState.ACTIVE
            }
        )
        // The event is sent after the state update, so switch_type reflects the new toggle value.
        sendToggleSwitchedEvent()
        newAmount.text.toDoubleOrNull()?.let { scheduleDelayedRequest(it) }
    }

    companion object
}
