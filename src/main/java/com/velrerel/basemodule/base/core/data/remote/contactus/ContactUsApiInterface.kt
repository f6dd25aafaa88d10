/*
 * Declares the Retrofit GET for support contacts, with the user type filling a path segment and
 * the source sent as a query parameter.
 */
package com.velrerel.basemodule.base.core.data.remote.contactus

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.basemodule.models.contactus.ContactUsResponse

interface ContactUsApiInterface {

    /**
     * baseUrl has a default but sits before source, so callers must name source to keep the
     * default host.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/support-contacts")
    suspend fun getContactUsInfo(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
        @Query(value = "source") source: String,
    ): ContactUsResponse
}
