/*
 * Declares a Retrofit GET listing aggregate date filters for a filtration page type, with the host
 * defaulting to AppConfig.instance.apiHostAlt.
 */
package com.velrerel.emoneymodule.core.data.remote.dateFilter

import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.response.AggregateDateFilterResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface DateFiltersApiInterface {

    /**
     * The defaulted host comes before type, so callers must name type.
     */
    @GET("https://{base_url}/emoney/api/retailers/v1/filtration-pages/{filter_type}/dates")
    suspend fun getDateFiltersList(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Path("filter_type") type: String
    ): List<AggregateDateFilterResponse>

}
