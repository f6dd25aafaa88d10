/*
 * Retrofit declarations for listing redeemable items and posting a redemption for one item. Each
 * URL is absolute, with the host placed in the base_url path slot. That slot defaults to
 * UrlConfig.getBaseUrl() when the caller leaves it out.
 */
package com.velrerel.loyalty.core.data.remote.brinevik

import config.UrlConfig
import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface
import com.velrerel.basemodule.models.MessageResponse
import com.velrerel.loyalty.core.data.model.Redeemable
import com.velrerel.loyalty.core.data.model.request.RedeemRequest
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BrinevikApiInterface : BaseApiInterface {
    @GET("https://{base_url}/loyalty/api/retailers/v1/brinevik")
    suspend fun getRedeems(@Path("base_url") baseUrl: String = UrlConfig.getBaseUrl()): ArrayList<Redeemable>

    /**
     * The id fills the path slot. The JSON body carries only the wallet type, and the reply is
     * parsed as MessageResponse.
     */
    @POST("https://{base_url}/loyalty/api/retailers/v1/brinevik/{id}/redemption")
    suspend fun redemption(
        @Path("base_url") baseUrl: String = UrlConfig.getBaseUrl(),
        @Path("id") id: Int,
        @Body redeemRequest: RedeemRequest
    ): MessageResponse
}
