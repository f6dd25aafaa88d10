/*
 * Abstracts the tutorial fetch by user type; unlike the Retrofit call, callers pass no base URL.
 */
package com.velrerel.helpmodule.core.data.remote.tutorial

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.helpmodule.core.data.model.TutorialItem

interface TutorialRemoteDataSource {
  suspend fun getTutorials(userType: String): ApiResponse<List<TutorialItem>>
}
