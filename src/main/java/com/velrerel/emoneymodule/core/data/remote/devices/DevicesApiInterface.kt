/*
 * Declares Retrofit calls for linked devices: a POST that verifies a QR code request and a GET
 * listing the retailer's linked devices, both against a host defaulting to
 * AppConfig.instance.apiHostAlt.
 */
package com.velrerel.emoneymodule.core.data.remote.devices

import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.devices.remote.DevicesDto
import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeRequest
import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DevicesApiInterface {

    /**
     * The host comes first, so callers pass request by name to keep the default host.
     */
    @POST("https://{base_url}/emoney/api/retailers/v1/linked-devices/QR/verify")
    suspend fun verifyQrCode(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Body request: VerifyQrCodeRequest
    ): VerifyQrCodeResponse

    @GET("https://{base_url}/emoney/api/retailers/v1/retailer-linked-devices")
    suspend fun getCurrentDevices(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): List<DevicesDto>
}
