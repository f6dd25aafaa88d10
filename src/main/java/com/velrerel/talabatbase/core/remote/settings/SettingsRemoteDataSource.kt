/*
 * The settings contract. The suspend members wrap HTTP calls, the two callback members wrap
 * asynchronous Firebase work, and one member drops cached user-settings responses.
 */
package com.velrerel.talabatbase.core.remote.settings

import retrofit2.Response

import com.velrerel.basemodule.models.AddDeviceInstallationParams
import com.velrerel.basemodule.models.AppSettings
import com.velrerel.basemodule.models.ConfigrationResponse
import com.velrerel.talabatbase.core.models.UserSettings

import java.util.ArrayList

interface SettingsRemoteDataSource {

    suspend fun addDeviceInstallation(addDeviceInstallationParams: AddDeviceInstallationParams): Response<Void>

    suspend fun appSettings(userType: String): AppSettings

    suspend fun remoteConfigs(): ArrayList<ConfigrationResponse>

    /**
     * This call is not suspending; it returns at once, and its result arrives later through the
     * callback.
     */
    fun remoteConfigsFireBase(callback: CoroutineCallback)

    fun getDeviceInstallationId(callback: CoroutineCallback)

    suspend fun userGeo(userType: String): UserSettings

    suspend fun userSettings(userType: String): UserSettings

    /**
     * Call this before userSettings when a fresh answer is needed rather than a cached one.
     */
    fun clearUserSettingsApiCache()

}
