/*
 * Settings read for a user type, with no base URL to pass.
 */
package com.velrerel.talabatbase.core.remote.mpsettings

import com.velrerel.talabatbase.core.models.MPSettings

interface MPSettingsRemoteDataSource {
    suspend fun userSettings(
        userType: String
    ): MPSettings
}
