/*
 * Repository contract that suspends for the tutorial list; unlike the remote source it takes no
 * user type.
 */
package com.velrerel.helpmodule.core.data.repo.tutorial

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.helpmodule.core.data.model.TutorialItem

interface TutorialRepository {
    suspend fun getTutorials(): ApiResponse<List<TutorialItem>>
}
