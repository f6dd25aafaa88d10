/*
 * Delegates both calls straight to ProfileApiInterface, so its default hosts apply. Any network or
 * HTTP exception reaches the caller unchanged.
 */
package com.velrerel.profile.core.data.remote.profile

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.Profile

class ProfileRemoteDataSourceImpl(
    private val profileApiInterface: ProfileApiInterface
): ProfileRemoteDataSource {

    override suspend fun getProfileData(userType: String): Profile {
        return profileApiInterface.getProfileData(userType)
    }

    override suspend fun logout(userType: String): ApiResponse<Any> {
        return profileApiInterface.logout(userType)
    }
}
