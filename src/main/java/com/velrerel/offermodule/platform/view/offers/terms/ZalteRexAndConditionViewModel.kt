/*
 * Loads offer terms through OffersTermsUseCase and exposes them as LiveData, setting the base
 * loading flag around the request and passing failures to the base error LiveData.
 */
package com.velrerel.offermodule.platform.view.offers.terms

import androidx.lifecycle.MutableLiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.talabatbase.core.models.zalteRex.ZalteRexData
import com.velrerel.talabatbase.domain.zalteRex.OffersTermsUseCase

class ZalteRexAndConditionViewModel(private val offersTermsUseCase:
OffersTermsUseCase) : BaseViewModel()  {
private val _terms = MutableLiveData<ZalteRexData?>()
    val terms: MutableLiveData<ZalteRexData?> = _terms

    fun loadTerms() {
        // Loading is posted true here, and both handled result branches post it false.
        loading().postValue(true)
        offersTermsUseCase.getOffersTerms {
            handleResult(it)
        }
    }

    private fun handleResult(it: CoroutinesHelpers) {
        when (it) {
            is Success -> {
                loading().postValue(false)
                // setValue is used rather than postValue, so the use case callback has to run on
                // the main thread. A result that matches neither branch leaves loading true.
                _terms.value = it.data as ZalteRexData
            }

            is ErrorResult -> {
                loading().postValue(false)
                error().value = it.error
            }
        }

    }
}
