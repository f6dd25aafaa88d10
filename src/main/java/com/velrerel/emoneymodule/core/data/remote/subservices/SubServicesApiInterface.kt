/*
 * Declares a Retrofit GET that loads the sub-services of one service id, putting the host into the
 * absolute URL's {base_url} from AppConfig.instance.apiHostAlt unless a caller passes another
 * host.
 */
package com.velrerel.emoneymodule.core.data.remote.subservices

import retrofit2.http.GET
import retrofit2.http.Path
import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.SubService

interface SubServicesApiInterface {
    @GET("https://{base_url}/emoney/api/retailers/v1/services/{serviceId}/subServices")
    suspend fun getSubServices(
        @Path("serviceId") serviceId: Int,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): List<SubService>
}
