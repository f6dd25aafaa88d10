package com.velrerel.emoneymodule.core.data.remote.services

import Rj.f_2
import Rj.s_2

import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceCategory

import app.settings3.AppConfig

import java.util.ArrayList

/**
 * Service category and service info endpoints, each built on the base_url host.
 */
interface ServicesApiInterface{

    /**
     * Plain category list; the aggregate-reports variant below is a separate endpoint.
     */
    @f_2("https://{base_url}/emoney/api/retailers/v1/service-categories")
    suspend fun getServices( @s_2("base_url") baseUrl: String = AppConfig.getApiHostAlt()):ArrayList<ServiceCategory>


    @f_2("https://{base_url}/emoney/api/retailers/v1/aggregate-reports/filters/service-categories")
    suspend fun getAggregateServices(@s_2("base_url") baseUrl: String = AppConfig.getApiHostAlt()):ArrayList<ServiceCategory>

    /**
     * baseUrl comes first, so callers must name serviceId.
     */
    @f_2("https://{base_url}/emoney/api/retailers/v1/services/{serviceId}")
    suspend fun getServiceInfo(@s_2("base_url") baseUrl: String = AppConfig.getApiHostAlt(), @s_2("serviceId")serviceId: Int):EMoneyService


}
