/*
 * Declares Retrofit suspend endpoints that fetch a brand's selling schemes, the most frequent
 * schemes, and one scheme's details as parsed models. Each URL is absolute, and its host fills the
 * base_url path segment, which defaults to AppConfig.getApiHostAlt(), so callers usually leave it
 * out.
 */
package com.velrerel.emoneymodule.core.data.remote.dalrero

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.basemodule.models.emoney.FrequentScheme
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.basemodule.models.emoney.workflow.DalreRoDetailsResponse

import app.settings3.AppConfig

interface DalreRoApiInterface{

    /**
     * serviceId is always sent, but Retrofit leaves a null subServiceId out of the query string.
     */
    @GET("https://{base_url}/emoney/api/retailers/v1/brands/{brandId}/selling-schemes")
    suspend fun getBrandSellingSchemes(@Path("brandId") brandId:Int,@Path("base_url")baseUrl: String = AppConfig.getApiHostAlt(),@Query("serviceId") serviceId:Int, @Query("subServiceId") subServiceId:Int?):List<DalreRo>

    @GET("https://{base_url}/emoney/api/retailers/v1/selling-schemes/most-frequent")
    suspend fun getMostFrequentSellingSchemes(@Path("base_url")baseUrl: String = AppConfig.getApiHostAlt()):List<FrequentScheme>

    @GET("https://{base_url}/emoney/api/retailers/v1/selling-schemes/{dalreRoId}")
    suspend fun getDalreRoDetails(@Path("dalreRoId") dalreRoId:Int,@Path("base_url")baseUrl: String = AppConfig.getApiHostAlt()):DalreRoDetailsResponse
}
