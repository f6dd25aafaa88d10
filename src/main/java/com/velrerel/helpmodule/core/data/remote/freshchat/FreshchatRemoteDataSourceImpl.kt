/*
 * Implements the Freshchat data source by forwarding each request to the injected
 * FreshchatApiInterface, which is held in a field named suggestionsApiInterface.
 */
package com.velrerel.helpmodule.core.data.remote.freshchat

import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoRequest
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoResponse

class FreshchatRemoteDataSourceImpl(
    private val suggestionsApiInterface: FreshchatApiInterface
) :  FreshchatRemoteDataSource {

    override suspend fun getFreshchatInfo(
        userType: String,
        freshchatInfoRequest: FreshchatInfoRequest
    ): FreshchatInfoResponse {
        // Passes arguments in the interface's own order, so baseUrl falls back to apiHostAlt.
        // Nothing here catches exceptions.
        return suggestionsApiInterface.getFreshchatInfo(userType, freshchatInfoRequest)
    }

    companion object
}
