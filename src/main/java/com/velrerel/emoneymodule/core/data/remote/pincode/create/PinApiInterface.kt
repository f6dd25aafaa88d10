/*
 * Declares the Retrofit suspend endpoints for the retailer PIN and OTP flow: skipping, creating
 * and resetting a PIN, and sending and verifying one-time codes in v1 and v2 forms. Each URL is
 * absolute, and its host comes from the base_url path parameter. Kotlin evaluates the
 * AppConfig.instance.apiHostAlt default on every call, so a host change applies to the next
 * request. Every method except sendOtpV2 returns Unit and discards the response body, so success
 * shows only as the absence of an exception.
 */
package com.velrerel.emoneymodule.core.data.remote.pincode.create

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import app.settings3.AppConfig

import com.velrerel.basemodule.models.emoney.request.GenerateOtpRequest
import com.velrerel.basemodule.models.emoney.request.PinRequest
import com.velrerel.basemodule.models.emoney.request.VerifyOtpRequest
import com.velrerel.basemodule.models.emoney.response.GenerateOtpResponse

interface PinApiInterface {

    /**
     * PUT with no body, so only the authenticated request itself tells the server which retailer
     * skips.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/pins/skip")
    suspend fun skipPin(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    )

    /**
     * POST creates the PIN on the same pins path that VerifyPinCodeApiInterface calls with PUT.
     */
    @POST("https://{base_url}/emoney/api/retailers/v1/pins")
    suspend fun createPin(
        @Body pinRequest: PinRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    )

    @DELETE("https://{base_url}/emoney/api/retailers/v1/pins/reset")
    suspend fun resetPin(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    )

    /**
     * The v1 otps endpoints share one path and differ only by verb: PUT verifies and POST sends.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/otps")
    suspend fun verifyOtp(
        @Body otpRequest: VerifyOtpRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    )

    @POST("https://{base_url}/emoney/api/retailers/v1/otps")
    suspend fun sendOtp(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    )

    //V2
    @POST("https://{base_url}/emoney/api/retailers/v2/otps")
    suspend fun sendOtpV2(
        @Body otpRequest: GenerateOtpRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): GenerateOtpResponse

    /**
     * v2 verification reuses the v1 VerifyOtpRequest body and returns nothing, like verifyOtp.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v2/otps")
    suspend fun verifyOtpV2(
        @Body otpRequest: VerifyOtpRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    )
}
