/*
 * Declares two Retrofit GET calls, one for upcoming cash-in history and one for the nearest
 * collection order setting, and both parse into the same CashInOrderResponse type. The host comes
 * from the base_url path parameter, which defaults to AppConfig.instance.getApiHostAlt() on each
 * call.
 */
package com.velrerel.emoneymodule.core.data.remote.nearestcollectionorder

import retrofit2.http.GET
import retrofit2.http.Path

import com.velrerel.basemodule.models.emoney.nearestcollectionorder.CashInOrderResponse

import app.settings3.AppConfig

interface CashInOrderApiInterface {
    @GET("https://{base_url}/emoney/api/retailers/v1/transactions/history/cash-in/upcoming")
    suspend fun getPendingInstantCashIn(
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt()
    ): CashInOrderResponse

    @GET("https://{base_url}/emoney/api/retailers/v1/retailers/settings/collection_orders/nearest")
    suspend fun getNearestCollectionOrder(
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt()
    ): CashInOrderResponse
}
