/*
 * Declares a Retrofit POST that sends a FreshchatInfoRequest body and returns a bare
 * FreshchatInfoResponse. Unlike the FAQ interface, it does not extend BaseApiInterface.
 */
package com.velrerel.helpmodule.core.data.remote.freshchat

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoRequest
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoResponse

import app.settings3.AppConfig

interface FreshchatApiInterface {

    /**
     * Both the user type and the host are substituted as path segments, which Retrofit
     * path-encodes. The host defaults to AppConfig.instance.apiHostAlt, not domain.
     */
    @POST("https://{base_url}/commerce/api/{user-type}/v1/retailers/get-freshchat-info")
    suspend fun getFreshchatInfo(
        @Path("user-type") userType: String,
        @Body freshchatInfoRequest: FreshchatInfoRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
    ): FreshchatInfoResponse

}
