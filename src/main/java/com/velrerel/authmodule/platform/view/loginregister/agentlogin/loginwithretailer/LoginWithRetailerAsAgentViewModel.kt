/*
 * Loads pages of retailers and performs logout through two use cases, exposing the results as
 * observable data for the fragment. Each call posts loading as true. Then, from the use case
 * callback, it posts loading as false before publishing either the data or the error.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.loginwithretailer

import androidx.lifecycle.MutableLiveData
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.authmodule.core.domain.availableretailers.AvailableRetailersUseCase
import com.velrerel.authmodule.core.domain.logout.LogoutUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.User
import com.velrerel.utility.SingleLiveEvent
import retrofit2.Response

class LoginWithRetailerAsAgentViewModel(
    private val useCase: AvailableRetailersUseCase,
    private val logoutUseCase: LogoutUseCase
)
    : BaseViewModel() {

    /**
     * Holds the whole Retrofit response, not just the list, because the fragment reads the
     * X-Total-Count header for paging. The fragment may also set it to null.
     */
    var retailers = MutableLiveData<Response<ArrayList<User>>?>()
        private set
    /**
     * A single-event holder, so each logout result is handled once. The fragment resets it to null
     * after acting on it.
     */
    val logoutResult = SingleLiveEvent<ApiResponse<Any>?>()

    fun loadRetailers(page: Int, name: String) {
        loading().postValue(true)

        useCase.getRetailers(page, name) { results ->
            when(results) {
                is Success -> {
                    loading().postValue(false)
                    // The body may still be null, and the fragment skips the response in that
                    // case.
                    retailers.postValue(results.data as Response<ArrayList<User>>)
                }
                is ErrorResult -> {
                    loading().postValue(false)
                    // An error result without a payload only clears the loading state.
                    results.error?.let { errorEvent().setValue(it) }
                }
            }
        }
    }

    fun logout() {
        loading().postValue(true)
        logoutUseCase.logout { results ->
            when(results) {
                is Success -> {
                    loading().postValue(false)
                    logoutResult.setValue(results.data as ApiResponse<Any>)
                }

                is ErrorResult -> {
                    loading().postValue(false)
                    errorEvent().setValue(results.error)
                }
            }
        }
    }
}
