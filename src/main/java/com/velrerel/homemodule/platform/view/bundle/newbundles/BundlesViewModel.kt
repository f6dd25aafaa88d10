/*
 * Exposes bundle data to the UI. Each load method sets loading to true and asks the use case to
 * fetch, passing one of the private handlers as the callback. Each handler clears loading, then
 * does one of two things. On Success it casts the untyped data to the expected type and posts it
 * to its own SingleLiveEvent. On ErrorResult it sets the base class error message. Requests can
 * overlap, and loading turns false as soon as any one of them finishes.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.domain.dynamicbundledetails.DynamicBundleDetailsUseCase
import com.velrerel.talabatbase.core.models.bundle.BundlesResponse
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion
import com.velrerel.utility.SingleLiveEvent
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

class BundlesViewModel(private val elreToUseCase: DynamicBundleDetailsUseCase) : BaseViewModel() {

    /**
     * Each event carries one kind of result. bundlesResponse and recommendedBundles keep the
     * ApiResponse wrapper, while bundleDetails and updatedBundle carry the bundle itself, so
     * observers must unwrap differently.
     */
    val bundlesResponse: SingleLiveEvent<ApiResponse<BundlesResponse>> = SingleLiveEvent()
    val recommendedBundles: SingleLiveEvent<ApiResponse<List<NewBundleVersion>>> =
        SingleLiveEvent()
    val bundleDetails: SingleLiveEvent<NewBundleVersion?> = SingleLiveEvent()
    val updatedBundle: SingleLiveEvent<NewBundleVersion?> = SingleLiveEvent()
    val quantityUpdated: SingleLiveEvent<Boolean> = SingleLiveEvent()

    fun loadBundles(page: Int) {
        loading.postValue(true)
        elreToUseCase.getElreTo(page, ::handleBundlesResult)
    }

    fun loadRecommendedBundles(bundleId: Int) {
        loading.postValue(true)
        elreToUseCase.getRecommendedBundles(bundleId, ::handleRecommendedResult)
    }

    fun loadBundleDetails(bundleId: Int) {
        loading.postValue(true)
        elreToUseCase.getDynamicBundleDetailsV2(bundleId, ::handleBundleDetailsResult)
    }

    fun updateBundleQuantity(bundleItem: NewBundleVersion) {
        loading.postValue(true)
        elreToUseCase.updateBundleDetailsQuantity(bundleItem, ::handleQuantityUpdateResult)
    }

    private fun handleBundlesResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                // The cast is unchecked because generics are erased. Only the ApiResponse type is
                // checked here, so a wrong payload type fails later, when an observer reads the
                // content.
                val response = result.data as ApiResponse<BundlesResponse>
                bundlesResponse.postValue(response)
            }
            is ErrorResult -> {
                loading.postValue(false)
                // This sets value directly rather than posting it. A null error or a null message
                // gives observers null.
                errorMessage().value = result.error?.message
            }
        }
    }

    private fun handleRecommendedResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                val response = result.data as ApiResponse<List<NewBundleVersion>>
                recommendedBundles.postValue(response)
            }
            is ErrorResult -> {
                loading.postValue(false)
                errorMessage().value = result.error?.message
            }
        }
    }

    private fun handleBundleDetailsResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                // Only the inner data is posted, so observers get null when the response carries
                // no bundle.
                val response = result.data as ApiResponse<NewBundleVersion>
                bundleDetails.postValue(response.data)
            }
            is ErrorResult -> {
                loading.postValue(false)
                errorMessage().value = result.error?.message
                quantityUpdated.postValue(true)
            }
        }
    }

    private fun handleQuantityUpdateResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                // Here the payload is cast straight to NewBundleVersion, with no ApiResponse
                // wrapper, unlike the other handlers.
                val response = result.data as NewBundleVersion
                updatedBundle.postValue(response)
            }
            is ErrorResult -> {
                loading.postValue(false)
                errorMessage().value = result.error?.message
            }
        }
    }
}
