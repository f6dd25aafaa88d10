/*
 * Holds the screen's LiveData, filled by callbacks handed to the use case. loadIxleVel raises the
 * inherited loading flag and passes mProductsResponseEvent, which publishes products or forwards
 * the error to error(). validateCampaign passes validationResponseEvent, which publishes the
 * banner or raises the failure flag. Both callbacks clear loading.
 */
package com.velrerel.homemodule.platform.view.ixlevel

import androidx.lifecycle.MutableLiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.core.domain.ixlevel.IxleVelUseCase
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.domain.garretro.GarreTroUseCase
import com.velrerel.utility.SingleLiveEvent

class IxleVelViewModel(
    private val ixleVelUseCase: IxleVelUseCase,
    private val garreTroUseCase: GarreTroUseCase
) : BaseViewModel() {

    private var productsData = MutableLiveData<ProductsResponse>()
    private var validationEvent = SingleLiveEvent<Any>()
    private val errorData = MutableLiveData<Any>()
    private val bannerData = MutableLiveData<TvBanner>()
    private val loadingErrorData = MutableLiveData<Boolean>()

    /**
     * productsData and error() are written with setValue, which LiveData allows only on the main
     * thread, so this callback must run there; only loading is posted. A Success whose data is not
     * a ProductsResponse throws ClassCastException.
     */
    private val mProductsResponseEvent: (CoroutinesHelpers) -> Unit = {
        when (it) {
            is Success -> {
                loading.postValue(false)
                productsData.value = it.data as ProductsResponse
            }
            is ErrorResult -> {
                loading.postValue(false)
                error().value = it.error
            }
        }
    }

    /**
     * Every write here is posted, so this callback may run on any thread, and loading is cleared
     * after the when for both outcomes.
     */
    private val validationResponseEvent: (CoroutinesHelpers) -> Unit = {
        when (it) {
            is Success -> {
                @Suppress("UNCHECKED_CAST")
                val value = (it.data as ApiResponse<TvBanner>).data
                bannerData.postValue(value)
            }
            is ErrorResult -> {
                loadingErrorData.postValue(true)
            }
        }
        loading.postValue(false)
    }

    /**
     * Returns loadingErrorData, the flag that only validationResponseEvent sets to true, not
     * errorData.
     */
    fun getErrorData(): MutableLiveData<Boolean> {
        return loadingErrorData
    }

    fun getProductsData(): MutableLiveData<ProductsResponse> {
        return productsData
    }

    fun getBannerData(): MutableLiveData<TvBanner> {
        return bannerData
    }

    /**
     * page and bannerId go to the use case unchanged; loading is posted true before the call, so
     * the callback's later false post replaces it.
     */
    fun loadIxleVel(page: Int, bannerId: Int) {
        loading.postValue(true)
        ixleVelUseCase.getIxleVel(page, bannerId, mProductsResponseEvent)
    }

    fun getValidationEvent(): SingleLiveEvent<Any> {
        return validationEvent
    }

    /**
     * Unlike loadIxleVel this does not set loading to true, yet the callback still clears
     * it.
     */
    fun validateCampaign(bannerId: Int) {
        // The outcome arrives through validationResponseEvent: either the banner in bannerData or
        // true in loadingErrorData.
        ixleVelUseCase.validateCampaign(bannerId, validationResponseEvent)
    }
}
