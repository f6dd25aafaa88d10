/*
 * Defines the contract for fetching Freshchat info for a user type, leaving the host out so the
 * implementation decides it.
 */
package com.velrerel.helpmodule.core.data.remote.freshchat

import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoRequest
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoResponse

interface FreshchatRemoteDataSource {

    suspend fun getFreshchatInfo(
        userType: String,
        freshchatInfoRequest: FreshchatInfoRequest
    ): FreshchatInfoResponse

}
