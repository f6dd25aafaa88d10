/*
 * Serves the CMI screen: it decrypts the payment page, asks for the transaction to be activated,
 * and polls its status. Each successful poll result is published through finalPageEvent, which the
 * fragment observes. Both use-case calls report through callbacks. appCurrency is read once, when
 * the view model is constructed.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cmi

import app.crypto.AesGcmDecryptor
import app.result2.ErrorResult
import app.result2.Success
import app.country.settings.GetAppCurrencyUseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.crypto.CryptoKeys
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse
import com.velrerel.emoneymodule.core.domain.cashin.paymentmethods.PaymentMethodsUseCase
import com.velrerel.utility.SingleLiveEvent

class CMIOperationViewModel(
    private val cashInPaymentMethodsUseCase: PaymentMethodsUseCase,
    getAppCurrencyUseCase: GetAppCurrencyUseCase,
) : BaseViewModel() {

    val appCurrency = getAppCurrencyUseCase()

    val finalPageEvent = SingleLiveEvent<PollDWCashInOperationResponse>()

    /**
     * The callback is empty, so the activation outcome is only learned through later polls.
     */
    fun activateTransaction(requestId: Long?, paymentMethod: String?) {
        cashInPaymentMethodsUseCase.activateCashInTransaction(requestId, paymentMethod) { }
    }

    fun decryptPaymentPage(paymentPage: String): String {
        // Any exception from key retrieval or decryption is recorded in Crashlytics, and an empty
        // string is returned, so callers never see a throw.
        return runCatching {
            AesGcmDecryptor.decrypt(
                key = CryptoKeys.cmiKey().toByteArray(),
                encryptedData = paymentPage.toByteArray(),
            )
        }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
        }.getOrDefault("")
    }

    fun pollTransaction(requestId: Long?, paymentMethod: String?) {
        // Success casts its data to the poll response and replaces finalPageEvent's value. Errors
        // leave it unchanged, so the next scheduled poll simply tries again.
        cashInPaymentMethodsUseCase.pollCashInTransaction(requestId, paymentMethod) { result ->
            when (result) {
                is Success -> finalPageEvent.value = result.data as PollDWCashInOperationResponse
                is ErrorResult -> {}
            }
        }
    }
}
