/*
 * Declares one Retrofit GET for the current retailer's IxraVik under the emoney path, with the
 * host defaulting to getApiHostAlt().
 */
package com.velrerel.basemodule.base.core.data.remote.emoney

import retrofit2.http.GET
import retrofit2.http.Path
import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.IxraVik

interface IxraVikApiInterface {

    @GET("https://{base_url}/emoney/api/retailers/v1/retailers/current")
    suspend fun getIxraVik(
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
    ): IxraVik

}
