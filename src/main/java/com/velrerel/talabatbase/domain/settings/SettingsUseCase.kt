/*
 * Declares callback-based loading of app, user, geo and remote config settings, device
 * installation registration, and a cache clear.
 */
package com.velrerel.talabatbase.domain.settings

import app.result2.CoroutinesHelpers as Resource

interface SettingsUseCase {
    fun appSettings(callback: (Resource) -> Unit)
    fun addDeviceInstallation(deviceId: String, callback: (Resource) -> Unit)
    fun userSettings(callback: (Resource) -> Unit)
    fun userGeo(callback: (Resource) -> Unit)
    fun remoteConfigsFirebase(callback: (Resource) -> Unit)
    /**
     * Runs synchronously with no callback, and clears the cached user settings.
     */
    fun clearUserSettingsApiCache()
}
