/*
 * Groups device-installation, app-settings and user-settings access behind one contract. Some
 * members deliver a CoroutinesHelpers value through a callback, while others suspend and return
 * their result directly.
 */
package com.velrerel.talabatbase.core.repo.settings

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.models.AddDeviceInstallationParams
import com.velrerel.basemodule.models.AppSettings
import com.velrerel.talabatbase.core.models.UserSettings
import retrofit2.Response

interface SettingsRepository {
    fun getDeviceInstallationId(callback: (CoroutinesHelpers) -> Unit)
    /**
     * This is the read side of a stored flag. saveIsDeviceIdInstallationAdded is its write side.
     */
    fun isDeviceIdInstallationAdded(): Boolean
    fun saveIsDeviceIdInstallationAdded(isAdded: Boolean)
    /**
     * Returns the Retrofit Response with a Void body, so the caller judges success from the
     * response status alone.
     */
    suspend fun addDeviceInstallation(addDeviceInstallationParams: AddDeviceInstallationParams): Response<Void>
    suspend fun appSettings(): AppSettings
    suspend fun userSettings(): UserSettings
    suspend fun userGeo(): UserSettings
    fun remoteConfigsFirebase(callback: (CoroutinesHelpers) -> Unit)
    fun clearUserSettingsApiCache()
}
