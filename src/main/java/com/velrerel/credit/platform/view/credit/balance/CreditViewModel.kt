/*
 * Loads the credit balance through the use case and publishes the results through LiveData. The
 * inherited loading LiveData reports progress, balanceLiveData carries the unwrapped response
 * data, and errorLiveData carries any failure.
 */
package com.velrerel.credit.platform.view.credit.balance

import androidx.lifecycle.MutableLiveData
import app.result2.ErrorResult
import app.result2.Success as SuccessResult
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.CreditBalanceResponse
import com.velrerel.talabatbase.domain.credit.creditbalance.CreditBalanceUseCase

class CreditViewModel(
            private val creditUseCase: CreditBalanceUseCase
) : BaseViewModel() {

	val balanceLiveData = MutableLiveData<CreditBalanceResponse>()

	/**
	 * Loading is set to true before the call and back to false on success or error. On success,
	 * the result value is cast to ApiResponse and only its data is posted.
	 */
	fun loadCreditBalance(cityID : Int) {
		loadingLiveData.postValue(true)
		creditUseCase.creditBalance(cityID) {
			when (it) {
				is SuccessResult -> {
					loadingLiveData.postValue(false)
					balanceLiveData.postValue((it.value as ApiResponse<CreditBalanceResponse>).data)
				}
				is ErrorResult -> {
					loadingLiveData.postValue(false)
					errorLiveData.value = it.error
				}
				else -> Unit
			}
		}
	}

	fun dismissCreditOnBoarding() {
		creditUseCase.togglePelneRexOnBoarding() {
			when (it) {
				is SuccessResult -> {
				}
				is ErrorResult -> {
				}

				else -> Unit
			}
		}
	}
}
