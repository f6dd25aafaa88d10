/*
 * Exposes the app currency and polls a cash-in transaction, passing a successful poll result to
 * observers through a one-shot event. Error results are dropped, so observers see nothing when a
 * poll fails.
 */
package com.velrerel.emoneymodule.platform.view.cashin.chaabicash.token

import androidx.compose.runtime.internal.StabilityInferred
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse
import com.velrerel.emoneymodule.core.domain.cashin.paymentmethods.PaymentMethodsUseCase
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase
import app.result2.ErrorResult
import app.result2.Success

@StabilityInferred(parameters = 0)
class PaymentMethodTokenViewModel(
    getCurrencyUseCase: GetAppCurrencyUseCase,
    cashInPaymentMethodsUseCase: PaymentMethodsUseCase
): BaseViewModel() {
    private val currencyUseCase = getCurrencyUseCase
    private val paymentMethodsUseCase = cashInPaymentMethodsUseCase
    /**
     * The currency use case is invoked once, when the view model is constructed, so a later
     * currency change does not reach this instance.
     */
    val currency: String = currencyUseCase()

    val paymentResult = SingleLiveEvent<PollDWCashInOperationResponse>()

    fun pollTransaction(requestId: Long?, paymentMethod: String?) {
        paymentMethodsUseCase.pollCashInTransaction(requestId, paymentMethod) {
            when(it) {
                is Success -> {
                    // The success payload is cast to the poll response type, so a payload of any
                    // other type throws a ClassCastException here.
                    paymentResult.value = it.data as PollDWCashInOperationResponse
                }
                is ErrorResult -> {}
            }
        }
    }
}
