/*
 * Declares the Retrofit calls for QR-based device linking: a POST that sends a PIN and returns a
 * generated QR code, and a GET that reads that request's status.
 */
package com.velrerel.emoneymodule.core.data.remote.devices.generateqr

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import com.velrerel.basemodule.models.emoney.devices.GenerateQRCodeResponse
import com.velrerel.basemodule.models.emoney.devices.QRCodePollingResponse
import com.velrerel.basemodule.models.emoney.request.PinRequest

import app.settings3.AppConfig

@JvmSuppressWildcards
internal interface GenerateQRApiInterface {
    /**
     * The host defaults to AppConfig's alternate API host, read again on each call.
     */
    @POST("https://{base_url}/emoney/api/retailers/v1/linked-devices/QR")
    suspend fun generateQRCode(
        @Body pinCode: PinRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
    ): GenerateQRCodeResponse

    /**
     * Sends one request per call; any repeated polling is up to the caller.
     */
    @GET("https://{base_url}/emoney/api/retailers/v1/linked-devices/QR/status/{qrRequestId}")
    suspend fun pollQRCodeStatus(
        @Path("qrRequestId") qrRequestId: Int,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
    ): QRCodePollingResponse
}
