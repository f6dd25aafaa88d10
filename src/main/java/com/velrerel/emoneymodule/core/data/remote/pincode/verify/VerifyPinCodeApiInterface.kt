/*
 * Declares the single Retrofit endpoint that checks an entered PIN, and resolves the host from
 * AppConfig on every call.
 */
package com.velrerel.emoneymodule.core.data.remote.pincode.verify

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

import app.settings3.AppConfig

import com.velrerel.basemodule.models.emoney.pincode.VerifyPinCodeRequest

interface VerifyPinCodeApiInterface {

    /**
     * PUT on the same pins path where PinApiInterface.createPin uses POST.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/pins")
    suspend fun verifyPinCode(
        @Body verifyPinCodeRequest: VerifyPinCodeRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    )
}
