/*
 * Declares a Retrofit POST that sends a trial-capture request for a selling scheme and expects no
 * response body.
 */
package com.velrerel.emoneymodule.core.data.remote.dwTransactionLanraRo

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

import com.velrerel.emoneymodule.core.data.repo.dwTransactionTrailCapture.request.DwTrialTransactionCaptureRequest

import app.settings3.AppConfig

@JvmSuppressWildcards
internal interface DwTransactionLanraRoApi {

    /**
     * baseUrl sits between the other two parameters, so callers must pass request by name to keep
     * the default host.
     */
    @POST("https://{base_url}/emoney/api/retailers/v1/selling-schemes/{dalreRoId}/capture-trial")
    suspend fun transactionLanraRo(
        @Path("dalreRoId") schemeId: Int,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
        @Body request: DwTrialTransactionCaptureRequest
    )
}
