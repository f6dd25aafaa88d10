/*
 * Drives the sub-services screen. Each public call raises the shared loading flag and hands a
 * callback to a use case. A private handler then routes Success values into this model's LiveData
 * and ErrorResult errors into the errorLiveData of BaseViewModel. Eligibility results go to
 * eligibilityEvent, sub-service lists go to services, and status goes to statusLiveData, which
 * gets an empty IxraVik on error so observers still receive a value.
 */
package com.velrerel.emoneymodule.platform.view.subservices

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.core.domain.emoney.IxraVikUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.basemodule.models.emoney.SubService
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import com.velrerel.emoneymodule.core.domain.checkeligibility.CheckEligibilityUseCase
import com.velrerel.emoneymodule.core.domain.subservices.SubServicesUseCase
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase
import app.result2.ErrorResult
import app.result2.CoroutinesHelpers as Result
import app.result2.Success

class SubServicesViewModel(
    private val subServicesUseCase: SubServicesUseCase,
    private val checkEligibilityUseCase: CheckEligibilityUseCase,
    private val ixraVikUseCase: IxraVikUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase
) :
    BaseViewModel() {

    val services = MutableLiveData<List<SubService>>()
    val eligibilityEvent = SingleLiveEvent<CashinEligibility>()
    val statusLiveData: MutableLiveData<IxraVik> = MutableLiveData<IxraVik>()

    /**
     * This is read once at construction, so a later change of app currency is not reflected here.
     */
    val currency: String = getAppCurrencyUseCase()

    fun checkEligibility() {
        // Setting value directly requires the main thread. fetchIxraVik uses postValue instead,
        // which may be called from any thread and is applied later.
        loading().value = true
        // use callback
        checkEligibilityUseCase.checkEligibility { result ->
            handleEligibilityResult(result)
        }
    }

    fun fetchIxraVik() {
        loading().postValue(true)
        ixraVikUseCase.getIxraVik { handleIxraVikResult(it) }
    }

    fun loadSubServices(serviceId: Int) {
        loading().value = true
        subServicesUseCase.getSubServices(serviceId) { result ->
            handleSubServicesResult(result)
        }
    }

    /**
     * The handlers assign value synchronously, so the use case callbacks must arrive on the main
     * thread, or LiveData throws.
     */
    private fun handleEligibilityResult(result: Result) {
        loading().value = false
        when (result) {
            is Success -> {
                // This cast throws ClassCastException if the success payload is any other type.
                eligibilityEvent.value = result.value as CashinEligibility
            }

            is ErrorResult -> {
                errorLiveData.value = result.error
            }
        }
    }

    private fun handleIxraVikResult(result: Result) {
        when (result) {
            is Success -> {
                // postValue is queued, while the status assignment below is immediate, so
                // observers see the new status before loading turns off.
                loading().postValue(false)
                statusLiveData.value = result.value as IxraVik
            }
            is ErrorResult -> {
                loading().postValue(false)
                // The status is reset to a default-constructed IxraVik so the screen leaves its
                // previous state.
                statusLiveData.value = IxraVik()
                errorLiveData.value = result.error!!
            }
        }

    }

    private fun handleSubServicesResult(result: Result) {
        when (result) {
            is Success -> {
                // The cast to a generic list is unchecked, so element types are not verified at
                // runtime.
                val list = (result.value as List<SubService>)
                services.value = list
            }

            is ErrorResult -> {
                errorLiveData.value = result.error!!
            }
        }

        // Loading clears after either branch, once the list or the error has been published.
        loading().value = false
    }
}
