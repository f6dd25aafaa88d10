/*
 * Fetches target terms through the use case and exposes them as LiveData. The base class's loading
 * and error LiveData report the request's progress and its failure.
 */
package com.velrerel.offermodule.platform.view.targetoffers.terms

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.zalteRex.TargetTermsResponse
import com.velrerel.talabatbase.domain.zalteRex.OffersTermsUseCase
import app.result2.ErrorResult
import app.result2.Success

class TargetTermsConditionsViewModel(private val useCase: OffersTermsUseCase) : BaseViewModel() {

    val termsLiveData = MutableLiveData<TargetTermsResponse?>()

    /**
     * Loading is set true before the call. Both the Success and the ErrorResult branches set it
     * back to false before they publish the terms or the throwable.
     */
    fun loadTerms() {
        loading().setValue(true)
        useCase.getTargetTerms {
            when (it) {
                is Success -> {
                    loading().setValue(false)
                    // Unchecked cast: Success data is expected to wrap the terms in an
                    // ApiResponse. Its data field can be null, and the fragment ignores a null
                    // value.
                    val termsResponse = it.data as ApiResponse<TargetTermsResponse>
                    termsLiveData.value = termsResponse.data
                }

                is ErrorResult -> {
                    loading().setValue(false)
                    error().setValue(it.throwable)
                }
            }
        }
    }
}
