/*
 * Backs the cash request amount screen. Typed characters build up in amountText, and submitReview
 * sends an amount for review through the use case, then publishes either a ReviewCashResponse or
 * an error. The app currency is read once, when the model is created.
 */
package com.velrerel.emoneymodule.platform.view.cashRequestAmount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.BaseModel
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.response.ReviewCashResponse
import com.velrerel.emoneymodule.core.domain.cashrequest.CashRequestUseCase
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase
import app.result2.ErrorResult
import app.result2.Success
import retrofit2.HttpException
import app.util.AuthErrorCodes

class CashRequestAmountInputViewModel constructor(
    private val cashRequestUseCase: CashRequestUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase
) :
    BaseViewModel() {
    val reviewCashResponse: MutableLiveData<ReviewCashResponse> = MutableLiveData()
    val amountText: MutableLiveData<String> = MutableLiveData()
    private val _errors = SingleLiveEvent<BaseModel?>()
    val errors: LiveData<BaseModel?> = _errors
    /**
     * Evaluated once at construction, so a later currency change is not seen by this instance.
     */
    val appCurrency: String = getAppCurrencyUseCase.getAppCurrency()

    fun submitReview(amount: Int) {
        // Set synchronously here; the callback clears it with postValue, which LiveData accepts
        // from any thread.
        loading.value = true
        cashRequestUseCase.reviewCashRequest(amount) { result ->
            loading.postValue(false)
            when (result) {
                is Success -> reviewCashResponse.value = (result.data as ReviewCashResponse)

                is ErrorResult -> {
                    // Only an HttpException whose status equals the emoney error code has its body
                    // parsed into errors; JSON that cannot be parsed publishes null there instead.
                    if ((result.error as? HttpException)?.code() == AuthErrorCodes.emoneyErrorCode) {
                        // only the parsing of the error body is guarded, reading it is not
                        val errorBody = result.error
                            ?.response()
                            ?.errorBody()
                            ?.string()
                        _errors.value = try {
                            Gson().fromJson(
                                errorBody,
                                GeneralEMoneyErrorResponse::class.java
                            )
                        } catch (e: Throwable) {
                            null
                        }
                    }
                    // Every error reaches failure(), including emoney errors already published to
                    // errors, so both channels fire for the same failure.
                    failure().value = result.error!!
                }
            }
        }
    }

    fun appendAmount(new: String) {
        // A null current value counts as empty, so appending "1" and then "5" on a fresh model
        // yields "15".
        amountText.value = (amountText.value ?: "").plus(new)
    }
}
