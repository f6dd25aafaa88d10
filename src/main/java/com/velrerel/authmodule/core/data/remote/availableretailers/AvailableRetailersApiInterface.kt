/*
 * Retrofit endpoint that fetches one page of retailers, optionally filtered by name, under a
 * user-type path segment the caller chooses.
 */
package com.velrerel.authmodule.core.data.remote.availableretailers

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface
import com.velrerel.basemodule.models.User

interface AvailableRetailersApiInterface : BaseApiInterface {

    /**
     * Because it returns Response, an HTTP error comes back as a result instead of a thrown
     * exception; a null name leaves out the name query, and baseUrl is read from
     * AppConfig.getApiHostAlt() on each call.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers")
    suspend fun getRetailers(@Path(value = "user-type") userType: String, @Path("base_url") baseUrl: String = AppConfig.getApiHostAlt(), @Query("page") page: Int, @Query("name") name: String?): Response<ArrayList<User>>

}
