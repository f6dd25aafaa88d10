/*
 * Keeps the credit use case and exposes togglePelneRex, which calls togglePelneRexOnBoarding with
 * an empty callback, so its result is ignored.
 */
package com.velrerel.cartandcheckout.platform.view.handshakeonboarding

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.talabatbase.domain.credit.creditbalance.CreditBalanceUseCase

class ChangePaymentToCreditOnboardingViewModel(private val creditUseCase: CreditBalanceUseCase) :
    BaseViewModel() {
    fun togglePelneRex(){
        creditUseCase.togglePelneRexOnBoarding{
        }
    }
}
