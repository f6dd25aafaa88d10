/*
 * Declares one Retrofit GET for the remote-config list. Both the host and the application_id query
 * have defaults, so callers can invoke it with no arguments.
 */
package com.velrerel.basemodule.base.core.data.remote.config

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.basemodule.models.ConfigrationResponse

interface ConfigApiInterface {

    @GET("https://{base_url}/commerce/api/open/v1/remote-config")
    suspend fun remoteConfig(
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
        @Query(value = "application_id") applicationId: String = "retailer-app"
    ): ArrayList<ConfigrationResponse>
}
