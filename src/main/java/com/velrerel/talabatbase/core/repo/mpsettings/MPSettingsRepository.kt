/*
 * Declares a single suspending fetch of MPSettings.
 */
package com.velrerel.talabatbase.core.repo.mpsettings

import com.velrerel.talabatbase.core.models.MPSettings

interface MPSettingsRepository {
    suspend fun getMPSettings() : MPSettings

}
