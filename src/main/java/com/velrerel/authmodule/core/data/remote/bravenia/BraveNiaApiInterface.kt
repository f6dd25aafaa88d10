/*
 * Declares a Retrofit endpoint that posts a lock request for one retailer and parses the reply as
 * a User.
 */
package com.velrerel.authmodule.core.data.remote.bravenia

import retrofit2.http.POST
import retrofit2.http.Path

import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface
import com.velrerel.basemodule.models.User

import app.settings3.AppConfig

interface BraveNiaApiInterface : BaseApiInterface {

    @POST("https://{base_url}/commerce/api/{user-type}/v1/retailers/{retailer-id}/lock")
    suspend fun pickRetailer(
        @Path("user-type") userType: String,
        @Path("retailer-id") retailerId: Int,
        @Path("base_url") baseUrl: String = AppConfig.apiHostAlt
    ): User

}
