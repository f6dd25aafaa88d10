/*
 * Declares the Retrofit endpoint that fetches the banks offered for bank transfer, as a list of
 * SubPaymentMethodDto, from the host passed in baseUrl.
 */
package com.velrerel.emoneymodule.core.data.remote.banktransfer

import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.banktransfer.SubPaymentMethodDto
import retrofit2.http.GET
import retrofit2.http.Path

interface BankTransferApiInterface {

    @GET("https://{base_url}/emoney/api/retailers/v1/bank-transfer-banks")
    suspend fun listAvailableBanks(
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt,
    ): List<SubPaymentMethodDto>
}
