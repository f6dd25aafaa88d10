package com.velrerel.emoneymodule.core.data.remote.dalrero

import Rj.f_2
import Rj.s_2
import Rj.t_2

import com.velrerel.basemodule.models.emoney.FrequentScheme
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.basemodule.models.emoney.workflow.DalreRoDetailsResponse

import app.settings3.AppConfig

/**
 * Selling scheme endpoints; each fills the host through base_url.
 */
interface DalreRoApiInterface{

    /**
     * brandId fills the path, while serviceId and subServiceId are query values; subServiceId is
     * nullable and passed on as given.
     */
    @f_2("https://{base_url}/emoney/api/retailers/v1/brands/{brandId}/selling-schemes")
    suspend fun getBrandSellingSchemes(@s_2("brandId") brandId:Int,@s_2("base_url")baseUrl: String = AppConfig.getApiHostAlt(),@t_2("serviceId") serviceId:Int, @t_2("subServiceId") subServiceId:Int?):List<DalreRo>

    /**
     * Takes no ids at all.
     */
    @f_2("https://{base_url}/emoney/api/retailers/v1/selling-schemes/most-frequent")
    suspend fun getMostFrequentSellingSchemes(@s_2("base_url")baseUrl: String = AppConfig.getApiHostAlt()):List<FrequentScheme>

    @f_2("https://{base_url}/emoney/api/retailers/v1/selling-schemes/{dalreRoId}")
    suspend fun getDalreRoDetails(@s_2("dalreRoId") dalreRoId:Int,@s_2("base_url")baseUrl: String = AppConfig.getApiHostAlt()):DalreRoDetailsResponse
}
