/*
 * Declares three Retrofit calls for the credit handshake of a shipment: reading credit details,
 * confirming credit, and continuing with cash. All three share one path prefix under the host,
 * which defaults to AppConfig.domain, with the user type as a path segment.
 */
package com.velrerel.talabatbase.core.remote.changetocredithandshake

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.creditHandshake.PelneRexHandshakeDetails
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ConfirmPelneRexRequest
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ContinueCashRequest

interface PelneRexHandshakeApiInterface {

    /**
     * base_url here is not marked encoded, so Retrofit percent-encodes its value; a null
     * shipmentId drops the shipment_id query.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/credit/handshake/credit-details")
    suspend fun getCreditDetails(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.domain,
        @Query("shipment_id") shipmentId: Long?
    ): ApiResponse<PelneRexHandshakeDetails>

    /**
     * With no return type the body is not read, and a non-2xx status surfaces as an HttpException
     * from the suspend call.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/credit/handshake/confirm")
    suspend fun confirmCredit(
        @Body confirmCreditRequest: ConfirmPelneRexRequest,
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.domain
    )

    @POST("https://{base_url}/main-system/api/{user-type}/credit/handshake/continue-cash")
    suspend fun continueCash(
        @Body request: ContinueCashRequest?,
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.domain
    )

}
