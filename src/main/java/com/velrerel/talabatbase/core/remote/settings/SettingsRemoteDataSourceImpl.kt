/*
 * Implements settings access in two ways. The HTTP members forward straight to
 * SettingsApiInterface on its default hosts. The Firebase members chain task listeners and report
 * through the callback. remoteConfigsFireBase first applies the fetch-interval settings. When that
 * task completes, onRemoteConfigFetchComplete starts fetchAndActivate.
 * onRemoteConfigActivateComplete then reads view_target_offers into a ForceUpdateModel, wrapped in
 * Success. Each failing step reports ErrorResult with the task's exception.
 * getDeviceInstallationId follows the same pattern with the Firebase installation id.
 */
package com.velrerel.talabatbase.core.remote.settings

import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.velrerel.basemodule.models.AddDeviceInstallationParams
import com.velrerel.basemodule.models.ForceUpdateModel

import app.network.ApiClient
import app.result2.ErrorResult
import app.result2.Success

class SettingsRemoteDataSourceImpl(
    private val settingsApiInterface: SettingsApiInterface
) : SettingsRemoteDataSource {

    /**
     * On success the callback gets the installation id string in Success; otherwise it gets the
     * task's exception in ErrorResult.
     */
    private fun onDeviceInstallationIdComplete(callback: CoroutineCallback, task: Task<String>) {
        if (task.isSuccessful) callback.invoke(Success((task.result))) else {
            callback.invoke(ErrorResult(task.exception))
        }
    }

    /**
     * Despite its name, this handler receives the task that applies the config settings. Fetching
     * starts only after that task succeeds.
     */
    private fun onRemoteConfigFetchComplete(
        firebaseRemoteConfig: FirebaseRemoteConfig,
        callback: CoroutineCallback,
        task: Task<Void>
    ) {
        if (task.isSuccessful) {
            // The fetch is chained after the settings task, so the one-hour minimum interval is
            // already in force when it runs.
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task -> onRemoteConfigActivateComplete(callback, firebaseRemoteConfig, task) }
        } else {
            callback.invoke(ErrorResult(task.exception))
        }
    }

    /**
     * The Boolean result of fetchAndActivate is ignored. Any successful task leads to reading
     * values, even when nothing new was activated and the values come from an earlier activation.
     */
    private fun onRemoteConfigActivateComplete(
        callback: CoroutineCallback,
        firebaseRemoteConfig: FirebaseRemoteConfig,
        task: Task<Boolean?>
    ) {
        if (task.isSuccessful) {

            // If the key is absent, Firebase getBoolean returns false, so showTargetOffers is then
            // false.
            val viewTargetOffers: Boolean = firebaseRemoteConfig.getBoolean("view_target_offers")

            val forceUpdateModel = ForceUpdateModel(showTargetOffers = viewTargetOffers)

            callback.invoke(
                Success(forceUpdateModel)
            )
            // Returning here stops the error callback below from also firing after a success.
            return
        }
        callback.invoke(ErrorResult(task.exception))
    }

    override suspend fun addDeviceInstallation(addDeviceInstallationParams: AddDeviceInstallationParams) =
        settingsApiInterface.addDeviceInstallation(
            addDeviceInstallationParams
        )

    override suspend fun appSettings(userType: String) =
        settingsApiInterface.appSettings(userType)

    override suspend fun remoteConfigs() =
        settingsApiInterface.remoteConfig()

    override fun remoteConfigsFireBase(callback: CoroutineCallback) {
        // getInstance returns the shared default instance, so the settings applied here also
        // affect other code that uses it.
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val firebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build()
        val configSettings = firebaseRemoteConfigSettings
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            .addOnCompleteListener { task -> onRemoteConfigFetchComplete(firebaseRemoteConfig, callback, task) }

    }

    override fun getDeviceInstallationId(callback: CoroutineCallback) {
        FirebaseInstallations.getInstance().id.addOnCompleteListener { task: Task<String> ->
            onDeviceInstallationIdComplete(callback, task)
        }
    }

    override suspend fun userGeo(userType: String) = settingsApiInterface.userGeo(userType)

    override suspend fun userSettings(userType: String) = settingsApiInterface.userSettings(userType)

    override fun clearUserSettingsApiCache() {
        // Uses the same constant that builds the userSettings path, so the next userSettings call
        // misses the cache and goes to the network.
        ApiClient.evictCachedUrlsMatching(SettingsApiInterface.USER_SETTINGS_API)
    }

}
