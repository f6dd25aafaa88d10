/*
 * Forwards the settings read to MPSettingsApiInterface, keeping its default marketplace base URL.
 */
package com.velrerel.talabatbase.core.remote.mpsettings

class MPSettingsRemoteDataSourceImpl(
    private val mpSettingsApiInterface: MPSettingsApiInterface
) : MPSettingsRemoteDataSource {

    override suspend fun userSettings(userType: String) =
        mpSettingsApiInterface.userSettings(userType)

}
