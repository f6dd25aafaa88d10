package com.velrerel.talabatbase.domain.settings

interface SettingsUseCase {
    fun appSettings(callback: (Resource<AppSettingsData?>) -> Unit)
    fun addDeviceInstallation(deviceId: String, callback: (Resource<ResponseData?>) -> Unit)
    fun userSettings(callback: (Resource<UserSettingsData?>) -> Unit)
    fun userGeo(callback: (Resource<UserGeoData?>) -> Unit)
    fun remoteConfigsFirebase(callback: (Resource<FirebaseRemoteConfigData?>) -> Unit)
    /**
     * Clears the cached user settings, so a later userSettings call needs no cached value.
     */
    fun clearUserSettingsApiCache()
}
