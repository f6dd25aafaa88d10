/*
 * Drives a cash-in amount screen. It checks the typed amount against minimum and maximum bounds
 * that the caller sets and publishes an error state for the UI. It also sends two requests through
 * CashRequestUseCase: one for collection dates and one for a review. Each request turns loading on
 * here, and its handler turns it off and emits the result once through a SingleLiveEvent. The
 * bounds and the instant flag are only read when onAmountChanged runs, so they should be set
 * before the user types; changing them later does not re-check the current amount.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cashin.AmountLimitStatus
import app.cashin.ui.ChargeAmount
import app.ids.StringIds
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.util.FormatUtils
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.request.ReviewCashInV2Request
import com.velrerel.basemodule.models.emoney.response.CollectionDatesResponse
import com.velrerel.basemodule.models.emoney.response.ReviewCashInV2Response
import com.velrerel.emoneymodule.core.domain.cashrequest.CashRequestUseCase
import com.velrerel.emoneymodule.core.domain.cashrequest.models.CollectionDateSelection
import com.velrerel.emoneymodule.core.domain.onboarding.GeneralOnBoardingUseCase
import com.velrerel.utility.SingleLiveEvent
import retrofit2.HttpException
import app.country.settings.GetAppCurrencyUseCase

class CashinRevampViewModel(
    private val generalOnBoardingUseCase: GeneralOnBoardingUseCase,
    private val cashRequestUseCase: CashRequestUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
) : BaseViewModel() {

    private var minAmount: Int = 0
    private var instantCashIn: Boolean = false
    /**
     * With no upper bound set, this default means no Int amount can exceed the maximum.
     */
    private var maxAmount: Int = Integer.MAX_VALUE
    /**
     * Null means the current input did not parse to an Int.
     */
    private val amount = mutableStateOf<Int?>(null)
    val collectionDateSelection = MutableLiveData<CollectionDateSelection>()

    private val amountError = MutableLiveData<ChargeAmount?>(null)
    val amountErrorState: LiveData<ChargeAmount?> get() = amountError

    private val collectionDatesEvent = SingleLiveEvent<CollectionDatesResponse>()
    val collectionDates: LiveData<CollectionDatesResponse> get() = collectionDatesEvent

    private val reviewResultEvent = SingleLiveEvent<ReviewCashInV2Response>()
    val reviewResult: LiveData<ReviewCashInV2Response> get() = reviewResultEvent

    val timeoutEvent = SingleLiveEvent<Unit>()

    val currency: String = getAppCurrencyUseCase.getCurrency()

    /**
     * Loading is cleared before branching, so both success and failure end the spinner.
     */
    private fun handleReviewResult(result: CoroutinesHelpers) {
        loading.value = false
        when (result) {
            is Success -> {
                reviewResultEvent.value = result.data as ReviewCashInV2Response
            }

            is ErrorResult -> {
                // HTTP 408 (request timeout) is reported through its own event
                if (result.exception is HttpException &&
                    (result.exception as HttpException).code() == 408
                ) {
                    // A 408 goes only to timeoutEvent and is not also posted to error(), so
                    // observers of error() never see it.
                    timeoutEvent.call()
                } else {
                    error().value = result.exception
                }
            }
        }
    }

    fun setAmount(value: Int?) {
        amount.value = value
    }

    private fun handleCollectionDatesResult(result: CoroutinesHelpers) {
        loading.value = false
        when (result) {
            is Success -> {
                collectionDatesEvent.value = result.data as CollectionDatesResponse
            }

            is ErrorResult -> error().value = result.exception
        }
    }

    fun markOnBoardingSeen() {
        generalOnBoardingUseCase.setInstantCashInOnBoardingSeen {}
    }

    fun setInstantCashIn(value: Boolean) {
        instantCashIn = value
    }

    fun setMaxAmount(value: Int) {
        maxAmount = value
    }

    fun setMinAmount(value: Int) {
        minAmount = value
    }

    /**
     * A zero or absent amount blocks submission even without an error. For example, with minAmount
     * 0, an input of "0" sets no error but still returns false here.
     */
    fun canSubmit(): Boolean {
        return amountError.value == null && (getAmount() ?: 0) > 0
    }

    fun getAmount(): Int? {
        return amount.value
    }

    fun fetchCollectionDates() {
        // A null amount returns before loading is set, so no request is made and the spinner never
        // starts.
        val amount = getAmount() ?: return
        loading.value = true
        cashRequestUseCase.getCollectionDates(amount, ::handleCollectionDatesResult)
    }

    fun getInstantCashIn() = instantCashIn

    fun onAmountChanged(amount: String) {
        // toIntOrNull yields null for empty text, non-digits, or values beyond the Int range, such
        // as "99999999999". Those cases clear the error below instead of flagging it.
        setAmount(amount.toIntOrNull())
        val amountValue = getAmount()
        if (amountValue == null) {
            amountError.value = null
            return
        } else if (amountValue < minAmount) {
            amountError.value = ChargeAmount(
                index = if (instantCashIn) StringIds.instantCashInBelowMinimum else StringIds.cashInBelowMinimum,
                amount = FormatUtils.instance.formatInteger(minAmount),
                currency = currency,
                useCase = AmountLimitStatus.BELOW_MINIMUM
            )
        } else if (amountValue > maxAmount) {
            amountError.value = ChargeAmount(
                index = if (instantCashIn) StringIds.instantCashInAboveMaximum else StringIds.cashInAboveMaximum,
                amount = FormatUtils.instance.formatInteger(maxAmount),
                currency = currency,
                useCase = AmountLimitStatus.ABOVE_MAXIMUM
            )
        } else {
            amountError.value = null
        }
    }

    fun reviewCashIn() {
        val amount = getAmount() ?: return
        loading.value = true
        // Without a selection, the request sends an empty date key and a null option key.
        val collectionDateKey = collectionDateSelection.value?.collectionDateKey ?: ""
        val collectionDateOptionKey = collectionDateSelection.value?.collectionDateOptionKey

        // The outcome arrives in handleReviewResult, which emits reviewResult or one of the error
        // events.
        cashRequestUseCase.reviewCashRequest(
            ReviewCashInV2Request(
                amount = amount,
                availableCollectionDateKey = collectionDateKey,
                availableCollectionDateOptionKey = collectionDateOptionKey,
            ), ::handleReviewResult
        )
    }
}
