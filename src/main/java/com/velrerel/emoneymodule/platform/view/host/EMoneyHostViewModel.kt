/*
 * Asks the credit status use case for a status and republishes the outcome through statusEvent. A
 * call that ends in success or in an error gives observers one CreditStatus value.
 */
package com.velrerel.emoneymodule.platform.view.host

import com.velrerel.basemodule.base.core.domain.emoney.credit.CreditStatusUseCase
import com.velrerel.basemodule.base.core.domain.emoney.credit.models.CreditStatus
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.utility.SingleLiveEvent
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

class EMoneyHostViewModel(private val creditStatusUseCase: CreditStatusUseCase) : BaseViewModel() {
  val statusEvent = SingleLiveEvent<CreditStatus>()

  /**
   * Success data is cast straight to CreditStatus; any result type other than Success or
   * ErrorResult publishes nothing.
   */
  private fun handleCreditResult(result: CoroutinesHelpers) {
    when (result) {
      is Success -> statusEvent.setValue(result.data as CreditStatus)
      is ErrorResult -> {
        // A failed call publishes a status built from the defaults
        val defaultStatus = CreditStatus()
        statusEvent.setValue(defaultStatus)
      }
    }
  }

  fun fetchCreditStatus() {
    creditStatusUseCase.getCreditStatus { this.handleCreditResult(it) }
  }
}
