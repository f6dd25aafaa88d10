/*
 * Declares Retrofit suspend calls for the service categories, the service categories offered as
 * aggregate-report filters, and one service's details by id. Every host fills the base_url path
 * segment, which defaults to AppConfig.getApiHostAlt().
 */
package com.velrerel.emoneymodule.core.data.remote.services

import retrofit2.http.GET
import retrofit2.http.Path

import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceCategory

import app.settings3.AppConfig

import java.util.ArrayList

interface ServicesApiInterface{

    @GET("https://{base_url}/emoney/api/retailers/v1/service-categories")
    suspend fun getServices( @Path("base_url") baseUrl: String = AppConfig.getApiHostAlt()):ArrayList<ServiceCategory>


    @GET("https://{base_url}/emoney/api/retailers/v1/aggregate-reports/filters/service-categories")
    suspend fun getAggregateServices(@Path("base_url") baseUrl: String = AppConfig.getApiHostAlt()):ArrayList<ServiceCategory>

    /**
     * base_url comes first here, so callers must pass serviceId by name to keep the default host.
     */
    @GET("https://{base_url}/emoney/api/retailers/v1/services/{serviceId}")
    suspend fun getServiceInfo(@Path("base_url") baseUrl: String = AppConfig.getApiHostAlt(), @Path("serviceId")serviceId: Int):EMoneyService


}
