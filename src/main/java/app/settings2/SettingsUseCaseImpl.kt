/*
 * Wraps a settings repository in callback-style use cases: most calls run the repository work
 * through the coroutine provider's request and hand the outcome to the caller's callback. Device
 * installation is a two-step chain: the installation id is fetched first, then registered unless a
 * persisted flag marks it as added, with the flag saved only after a successful registration.
 * Successful user settings are copied into AppPreferences before the callback runs, so callers
 * read updated preferences. Remote config results reach callers only as a bare SplashUpdateEvent.
 */
package app.settings2

import app.prefs.AppPreferences
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.AddDeviceInstallationParams
import com.velrerel.basemodule.models.MessageEvent
import com.velrerel.basemodule.models.SplashUpdateEvent
import com.velrerel.talabatbase.core.models.UserSettings
import com.velrerel.talabatbase.core.repo.settings.SettingsRepository
import com.velrerel.talabatbase.domain.settings.SettingsUseCase
import events.EventHub

class SettingsUseCaseImpl(
    private val settingsRepository: SettingsRepository,
    private val coroutines: CoroutinesProvider,
    private val sharedPrefHelper: AppPreferences
) : SettingsUseCase {

    override fun addDeviceInstallation(deviceId: String, callback: (CoroutinesHelpers) -> Unit) {

        settingsRepository.getDeviceInstallationId { response ->
            when (response) {
                is Success -> {
                    // Register the installation only once; the flag is persisted after success
                    if (!settingsRepository.isDeviceIdInstallationAdded()) {
                        coroutines.request(
                            {
                                // The installation id is the Success value of the first lookup,
                                // cast to String; a value of another type would throw here.
                                settingsRepository.addDeviceInstallation(
                                    AddDeviceInstallationParams(
                                        deviceId = deviceId,
                                        installationId = (response.value as String)
                                    )
                                )
                            },
                        ) {
                            when (it) {
                                is Success -> {
                                    // The flag is written before the callback so that any later
                                    // call, including one made from inside the callback, skips
                                    // re-registration.
                                    settingsRepository.saveIsDeviceIdInstallationAdded(true)
                                    callback.invoke(it)
                                }

                                is ErrorResult -> {
                                    callback.invoke(it)
                                }
                            }
                        }
                    }
                }

                is ErrorResult -> {
                    // A failed id lookup is forwarded unchanged and no registration is attempted.
                    callback.invoke(response)
                }
            }
        }
    }

    override fun appSettings(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            {
                settingsRepository.appSettings()
            },
        ) {
            callback.invoke(it)
        }
    }

    override fun clearUserSettingsApiCache() {
        settingsRepository.clearUserSettingsApiCache()
    }

    override fun remoteConfigsFirebase(callback: (CoroutinesHelpers) -> Unit) {
        settingsRepository.remoteConfigsFirebase(
            {
                when (it) {
                    is Success -> {
                        // The repository's payload is dropped; callers get only a fresh
                        // SplashUpdateEvent as the signal that configs loaded.
                        callback.invoke(Success(SplashUpdateEvent()))
                    }

                    is ErrorResult -> {
                        callback.invoke(it)
                    }
                }
            },
        )
    }

    override fun userGeo(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            {
                settingsRepository.userGeo()
            },
        ) {
            callback.invoke(it)
        }
    }

    override fun userSettings(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            {
                settingsRepository.userSettings()
            },
        ) {
            if (it is Success) {
                // Preferences are updated before the callback so whatever it triggers sees the new
                // values; the cast assumes the Success value is UserSettings.
                applySettings(it.value as UserSettings)
            }
            callback.invoke(it)
        }
    }

    private fun applySettings(settings: UserSettings?) {
        // A null settings object leaves every preference untouched.
        settings?.let { _settings ->
            sharedPrefHelper.setActivated(_settings.activation)
            sharedPrefHelper.setCanActive(_settings.canActive)
            sharedPrefHelper.setOngoingOrder(_settings.hasOnGoingSalesOrder)
            sharedPrefHelper.setOutOfService(_settings.isOutOfService)
            sharedPrefHelper.setEnableSupplyChain(_settings.enableSupplyChainExperience)
            // A missing value is stored as false.
            sharedPrefHelper.setShowBraleBexEnabled(
                _settings.isShowSectionBraleBexEnabled ?: false,
            )

            // Stored login details are patched only if present: a null image becomes an empty
            // string, a null status becomes 0, then the object is saved back.
            sharedPrefHelper.getLoginDetails()?.let {
                it.storeImage = _settings.storeImage ?: ""
                it.retailerStatusId = _settings.statusId ?: 0
                sharedPrefHelper.setLoggedInUser(it)
            }

            // Nullable flags are written only when the server sends them, so an absent value keeps
            // the previously stored one.
            _settings.isFirstOrder?.let {
                sharedPrefHelper.setFirstOrder(it)
            }

            _settings.isAcquisitionOrder?.let {
                sharedPrefHelper.setAcquisitionOrder(it)
            }

            sharedPrefHelper.setContactsSectionInMoreEnabled(_settings.showContactMore)
            // Comparing with true maps null to false.
            sharedPrefHelper.setSuperAppEnabled(_settings.isSuperAppEnabled == true)

            sharedPrefHelper.setSummarizeCategoriesEnabled(_settings.isSummarizedCategoriesEnabled == true)
            // Read before the write below to detect a transition, e.g. stored false and new true
            // posts the event, while stored true and new true posts nothing.
            val marketPlaceWasEnabled = sharedPrefHelper.isMarketPlaceEnabled()
            sharedPrefHelper.setMarketPlaceEnabled(_settings.isMarketPlaceEnabled == true)
            // Unlike its neighbours, a null here counts as enabled, since only an explicit false
            // turns it off.
            sharedPrefHelper.setInStockEnabled(_settings.isInStockEnabled != false)
            sharedPrefHelper.setOutOfStockEnabled(_settings.isOutOfStockNewExperianceEnabled == true)
            // The marketplace just turned on (a first sign-in's settings): the shell starts its carts listener.
            if (!marketPlaceWasEnabled && sharedPrefHelper.isMarketPlaceEnabled()) {
                EventHub.getInstance().post(MessageEvent("marketplace_enabled"))
            }
        }
    }

}
