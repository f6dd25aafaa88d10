/*
 * Declares a Retrofit PUT that submits a review for one selling scheme and parses a
 * ReviewTransactionResponse. The body is a raw Gson JsonObject built by the caller, and the host
 * defaults to AppConfig.getApiHostAlt().
 */
package com.velrerel.emoneymodule.core.data.remote.reviewtransaction

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

import com.google.gson.JsonObject
import com.velrerel.basemodule.models.emoney.ReviewTransactionResponse

import app.settings3.AppConfig

interface ReviewTransactionApiInterface{

    @PUT("https://{base_url}/emoney/api/retailers/v2/selling-schemes/{dalreRoId}/reviews")
    suspend fun reviewTransaction(@Path("dalreRoId") dalreRoId:Int,
                                  @Body reviewTransaction: JsonObject,@Path("base_url") baseUrl: String = AppConfig.getApiHostAlt()): ReviewTransactionResponse

}
