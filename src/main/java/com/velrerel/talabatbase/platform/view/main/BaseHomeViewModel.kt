/*
 * Loads user settings and, depending on them, marketplace settings, and publishes the results
 * through LiveData for the screen to observe. getUserSettings is the main path: on success it
 * publishes the settings and the location warning, then may call getMPSettings. Device
 * registration and the two remote-config fetches run on their own. Every failure is reported
 * through errorString, and the loading indicator is toggled only when the caller asks for it.
 */
package com.velrerel.talabatbase.platform.view.main

import androidx.lifecycle.MutableLiveData
import app.result2.ErrorResult
import app.result2.Success
import app.settings.SettingsFetcher
import com.velrerel.basemodule.base.core.domain.config.ConfigUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.talabatbase.core.models.MPSettings
import com.velrerel.talabatbase.core.models.UserSettings
import com.velrerel.talabatbase.domain.settings.SettingsUseCase
import com.velrerel.utility.SingleLiveEvent
import extensions.orFalse
import kotlinx.coroutines.launch

open class BaseHomeViewModel(
    private val settingsUseCase: SettingsUseCase,
    private val mpSettingsUseCase: SettingsFetcher,
    private val configUseCase: ConfigUseCase
) :
    BaseViewModel() {

    val userSettingsLiveData = MutableLiveData<UserSettings>()
    val mpSettingsLiveData = MutableLiveData<MPSettings>()
    private val remoteConfigsLoaded = MutableLiveData<Boolean>()
    val updateLiveData = MutableLiveData<Any>()
    val settingsLoadedLiveData = MutableLiveData<Unit>()
    val inaccurateLocationEvent = SingleLiveEvent<Boolean>()

    fun getUserSettings(isShowLoadingEnable: Boolean = true) {
        if (isShowLoadingEnable) {
            showLoading.postValue(true)
        }
        settingsUseCase.userSettings {
            if (it is Success) {
                if (isShowLoadingEnable) {
                    showLoading.postValue(false)
                }
                val userSettings = it.value as UserSettings
                // Setting value directly needs this callback to run on the main thread, unlike the
                // postValue calls used for the loading flag.
                userSettingsLiveData.value = userSettings
                // Comparing with true turns a null flag into false.
                inaccurateLocationEvent.value = userSettings.isInaccurateLocation == true
                if (userSettings.isMarketPlaceEnabled.orFalse()) {
                    // Marketplace settings are loaded only when no order is waiting to be rated
                    if (userSettings.ratingSalesOrderId != null) {
                        // A non-null id loads marketplace settings only when it is 0: an id of 0
                        // loads them and 12 skips them. A null id always loads them.
                        if (userSettings.ratingSalesOrderId == 0)
                            getMPSettings(isShowLoadingEnable)
                    } else {
                        getMPSettings(isShowLoadingEnable)
                    }
                }

            } else if (it is ErrorResult) {
                if (isShowLoadingEnable) {
                    showLoading.postValue(false)
                }
                errorString.setValue(it.error)
            }
            // Fires after both success and error, so observers learn that the attempt finished
            // either way.
            settingsLoadedLiveData.value = Unit
        }
    }

    fun registerDevice(deviceId: String) {
        settingsUseCase.addDeviceInstallation(deviceId) {
            if (it is ErrorResult) {
                errorString.setValue(it.error)
            }
        }
    }

    fun fetchFirebaseConfigs() {
        settingsUseCase.remoteConfigsFirebase {
            if (it is Success) {
                // Only success posts true; a failed fetch leaves the value unchanged.
                remoteConfigsLoaded.postValue(true)
            }
        }
    }

    fun getMPSettings(showLoading: Boolean = true, updateSettings: Boolean = true) {
        if (showLoading) {
            this.showLoading.postValue(true)
        }
        uiScope.launch {
            // Exceptions from loadSettings become errorString instead of escaping the coroutine,
            // and both branches clear the loading flag.
            runCatching { mpSettingsUseCase.loadSettings() }.onSuccess {
                if (showLoading) {
                    this@BaseHomeViewModel.showLoading.postValue(false)
                }
                // With updateSettings false the settings still load but observers are not
                // notified.
                if (updateSettings)
                    mpSettingsLiveData.postValue(it)
            }.onFailure {
                if (showLoading) {
                    this@BaseHomeViewModel.showLoading.postValue(false)
                }
                errorString.setValue(it)
            }
        }
    }


    fun fetchRemoteConfigs() {
        configUseCase.remoteConfigs {
            if (it is ErrorResult) {
                errorString.setValue(it.error)
            }
        }
    }

    companion object {
        /**
         * Lives in the companion object, so every instance of the class shares this one value.
         */
        private var flag = false
        fun getFlag() = flag
        fun setFlag(flag: Boolean) {
            this.flag = flag
        }
    }
}
