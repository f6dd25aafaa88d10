/*
 * Suspending contract that exchanges a FreshchatInfoRequest for a FreshchatInfoResponse, returned
 * directly rather than wrapped in ApiResponse.
 */
package com.velrerel.helpmodule.core.data.repo.freshchat

import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoRequest
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoResponse

interface FreshchatRepository {
    suspend fun getFreshchatInfo(freshchatInfoRequest: FreshchatInfoRequest): FreshchatInfoResponse
}
