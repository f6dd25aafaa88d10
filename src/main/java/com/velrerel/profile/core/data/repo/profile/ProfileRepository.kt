/*
 * Offers the profile fetch and logout with no parameters, leaving the user type to the
 * implementation.
 */
package com.velrerel.profile.core.data.repo.profile

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.Profile

interface ProfileRepository {
    suspend fun getProfileData(): Profile
    suspend fun logout(): ApiResponse<Any>
}
