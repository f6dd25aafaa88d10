/*
 * Loads the profile through ProfileUseCase and exposes it as read-only LiveData. The base loading
 * flag is raised before the request and cleared on either result, and failures go to the base
 * error LiveData instead of the profile.
 */
package com.velrerel.profile.platform.view.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.Profile
import com.velrerel.profile.core.domain.ProfileUseCase
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

class ProfileViewModel (
    private val profileUseCase: ProfileUseCase,
) : BaseViewModel() {

    private val _profile = MutableLiveData<Profile>()

    val profile: LiveData<Profile> = _profile

    fun loadProfile() {
        isLoading().postValue(true)

        profileUseCase.getProfileData { result ->
            handleResponse(result)
        }
    }

    private fun handleResponse(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                isLoading().postValue(false)

                // The cast assumes a Success always carries a Profile; any other payload throws
                // ClassCastException here.
                val result2 = result.data as Profile
                // Unlike the postValue calls here, setValue must run on the main thread, so this
                // relies on the use case invoking its callback there.
                this._profile.value = result2
            }

            is ErrorResult -> {
                isLoading().postValue(false)

                this.error().setValue(result.error)
            }
        }
    }
}
