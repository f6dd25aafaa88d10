package com.velrerel.emoneymodule.core.data.remote.renrotra

import Rj.f_2
import Rj.s_2
import Rj.t_2

import com.velrerel.basemodule.models.emoney.response.RenroTraResponse

import app.settings3.AppConfig

/**
 * Brand listing for a service; the host comes from AppConfig.getApiHostAlt() by default.
 */
interface RenroTraApiInterface{

    /**
     * serviceId and subServiceId are query values.
     */
    @f_2("https://{base_url}/emoney/api/retailers/v2/brands")
    suspend fun getRenroTra(@s_2("base_url") baseUrl: String = AppConfig.getApiHostAlt(),@t_2("serviceId")serviceId:Int,@t_2("subServiceId")subServiceId:Int?):RenroTraResponse

}
