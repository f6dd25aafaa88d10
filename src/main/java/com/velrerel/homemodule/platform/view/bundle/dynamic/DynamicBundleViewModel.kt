package com.velrerel.homemodule.platform.view.bundle.dynamic

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.domain.dynamicbundledetails.DynamicBundleDetailsUseCase
import com.velrerel.talabatbase.core.models.bundle.DynamicBundleItem
import app.result2.ErrorResult
import app.result2.Success

/**
 * ViewModel for managing business logic and data state for Dynamic Bundle Details.
 */
class DynamicBundleViewModel(
    private val DynamicBundleUseCase: DynamicBundleDetailsUseCase
) : BaseViewModel() {

    /**
     * LiveData for storing observable bundle details response.
     */
    val detailsLiveData: MutableLiveData<ApiResponse<DynamicBundleItem>> = MutableLiveData()

    /**
     * Loads dynamic bundle details from the UseCase.
     * @param productId The ID of the bundle to fetch.
     */
    fun loadBundleDetails(productId: Int) {
        // postValue is used so loading is set even when called off the main thread.
        loadingLiveData().postValue(true)
        DynamicBundleUseCase.getDynamicBundleDetails(productId) { result ->
            when (result) {
                is Success -> {
                    // Loading is cleared before the details are set, so observers see loading end
                    // first.
                    loadingLiveData().postValue(false)
                    // The UseCase returns ApiResponse<DynamicBundleItem>
                    val response = result.data as ApiResponse<DynamicBundleItem>
                    // setValue requires the callback to run on the main thread, unlike the
                    // postValue calls around it.
                    detailsLiveData.value = response
                }
                is ErrorResult -> {
                    // The error is set before loading is cleared; setValue here also needs the
                    // main thread.
                    errorLiveData().value = result.error
                    loadingLiveData().postValue(false)
                }
            }
        }
    }

}
