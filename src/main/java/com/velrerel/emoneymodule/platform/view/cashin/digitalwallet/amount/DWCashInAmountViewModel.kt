/*
 * Holds the state of the digital wallet cash-in amount screen. It checks the typed amount against
 * limits, fetches the outstanding amount and starts the cash-in operation through the two use
 * cases. Each outcome is published through its own LiveData, which the use-case callbacks write to
 * directly, and failures also go to the base class's errorState. One request id is kept across
 * calls to initiateCashIn and is replaced only after a failure.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import app.result2.ErrorResult
import app.result2.Success
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.BaseModel
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.mitedex.repayment.OutStandingAmountResponse
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.request.DWCashInInitiateRequest
import com.velrerel.basemodule.models.emoney.response.CashInOperationInitiateResponse
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.core.domain.dwcashin.DWCashInOperationUseCase
import com.velrerel.emoneymodule.core.domain.outstatndingamount.OutStandingAmountUseCase
import com.velrerel.utility.SingleLiveEvent
import app.util.AuthErrorCodes as ApiResultCodes
import retrofit2.HttpException
import validation.AmountValidation
import java.util.UUID

@StabilityInferred(parameters = 0)
class DWCashInAmountViewModel(
  private val dwCashInOperationUseCase: DWCashInOperationUseCase,
  private val outStandingAmountUseCase: OutStandingAmountUseCase
) : BaseViewModel() {
  /**
   * The screen can read this value, but it is written only here, at creation and after a failed
   * initiate.
   */
  var requestId = ""
    private set

  private val _amountError = MutableLiveData<AmountValidation?>()
  val amountErrorData: LiveData<AmountValidation?> get() = _amountError

  private val _initiateResult = SingleLiveEvent<CashInOperationInitiateResponse?>()
  val initiateData: LiveData<CashInOperationInitiateResponse?> get() = _initiateResult

  private val _outStandingResult = SingleLiveEvent<OutStandingAmountResponse?>()
  val outstandingData: LiveData<OutStandingAmountResponse?> get() = _outStandingResult

  private val _error = SingleLiveEvent<BaseModel?>()
  val errorData: LiveData<BaseModel?> get() = _error



  init {
    requestId = UUID.randomUUID().toString()
  }

  private fun generateRequestId() {
    requestId = UUID.randomUUID().toString()
  }

  /**
   * Unlike initiateCashIn, this does not toggle loading. A Success whose data is not an
   * OutStandingAmountResponse throws on the cast.
   */
  fun fetchOutstandingAmount() {
    outStandingAmountUseCase.getOutStandingAmount { result ->
      when (result) {
        is Success -> _outStandingResult.value = result.data as OutStandingAmountResponse
        is ErrorResult -> errorState().value = result.error
      }
    }
  }

  fun initiateCashIn(
    request: DWCashInInitiateRequest,
    customerDevice: String?,
    friendlyName: String?
  ) {
    loading().value = true

    // Only referenceNumber, amount and nonce are copied from the screen request, and a null
    // customerDevice is sent as an empty string.
    dwCashInOperationUseCase.initiateCashInOperation(
      CashInOperationInitiateRequest(request.referenceNumber, request.amount, request.nonce, null, null),
      customerDevice.orEmpty(), requestId, PaymentMethodType.DIGITAL_WALLET.value
    ) { result ->
      loading().value = false
      when (result) {
        is Success -> _initiateResult.value = result.data as CashInOperationInitiateResponse

        is ErrorResult -> {
          generateRequestId()
          // For the invalid-token code, the HTTP error body is parsed into
          // GeneralEMoneyErrorResponse and posted to errorData; a body that is empty or cannot be
          // parsed posts null. errorState still receives the raw error in the next step.
          if ((result.error as? HttpException)?.code() == ApiResultCodes.invalidTokenCode()) {
            val errorBody = result.error.response()?.errorBody()?.string()
            _error.value = try {
              Gson().fromJson(
                errorBody,
                GeneralEMoneyErrorResponse::class.java
              )
            } catch (e: Throwable) {
              null
            }
          }
          errorState().value = result.error
        }
      }
    }
  }

  /**
   * Bounds are inclusive, and the input must parse as a whole Int. With minCashIn 10 and maxAmount
   * 500, "5" gives TooLow(10) and "600" gives TooHigh(500). "10" and "500" give null, and so do
   * "12.5", blank input and null, so text that cannot be parsed is not reported as an error.
   */
  fun validateAmount(
    amount: String?,
    minCashIn: Int,
    maxAmount: Int
  ) {
    val amountInt = amount?.toIntOrNull()
    _amountError.value = when {
      amountInt == null -> null
      amountInt < minCashIn -> AmountValidation.TooLow(minCashIn)
      amountInt > maxAmount -> AmountValidation.TooHigh(maxAmount)
      else -> null
    }
  }

}
