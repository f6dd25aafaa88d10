/*
 * Retrofit PUT that sends new phone-number params for the current account and identifies the
 * device through a device-id header.
 */
package com.velrerel.authmodule.core.data.remote.changecurrentphone

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import app.settings3.AppConfig
import com.velrerel.authmodule.core.data.models.ProfileChangePhoneNumberParams
import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface
import com.velrerel.basemodule.models.DummyObject

interface ChangeCurrentPhoneApiInterface : BaseApiInterface {


    /**
     * The {user-type} and {base_url} segments are filled from the arguments, and the host defaults
     * to AppConfig.getApiHostAlt(); since the return type is not Response, a non-2xx reply is
     * thrown as an exception instead of returned.
     */
    @PUT("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/phones")
    suspend fun changeCurrentPhoneNumber(@Path(value = "user-type") userType: String, @Body profileChangePhoneNumberParams: ProfileChangePhoneNumberParams, @Header("device-id") deviceId: String , @Path("base_url") baseUrl: String = AppConfig.getApiHostAlt()): DummyObject

}
