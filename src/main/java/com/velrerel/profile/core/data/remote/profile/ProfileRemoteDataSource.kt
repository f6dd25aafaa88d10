/*
 * Exposes the profile fetch and logout as suspend calls that take the user type but no host.
 */
package com.velrerel.profile.core.data.remote.profile

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.Profile

interface ProfileRemoteDataSource {
    suspend fun getProfileData(userType: String): Profile
    suspend fun logout(userType: String): ApiResponse<Any>
}
