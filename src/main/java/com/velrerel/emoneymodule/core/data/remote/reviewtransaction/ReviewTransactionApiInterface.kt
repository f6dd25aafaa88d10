package com.velrerel.emoneymodule.core.data.remote.reviewtransaction

import Rj.a_2
import Rj.p_2
import Rj.s_2

import com.google.gson.JsonObject
import com.velrerel.basemodule.models.emoney.ReviewTransactionResponse

import app.settings3.AppConfig

/**
 * Every endpoint carries its full URL with a base_url path value, so the host comes from
 * AppConfig.getApiHostAlt() unless a caller passes another.
 */
interface ReviewTransactionApiInterface{

    /**
     * The selling scheme id fills the path and the review itself is the request body.
     */
    @p_2("https://{base_url}/emoney/api/retailers/v2/selling-schemes/{dalreRoId}/reviews")
    suspend fun reviewTransaction(@s_2("dalreRoId") dalreRoId:Int,
                                  @a_2 reviewTransaction: JsonObject,@s_2("base_url") baseUrl: String = AppConfig.getApiHostAlt()): ReviewTransactionResponse

}
