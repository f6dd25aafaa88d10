/*
 * Retrofit PUT that changes a retailer's phone number and decodes the reply as a User; unlike the
 * current-phone call, its retailers path segment is fixed and it does not extend BaseApiInterface.
 */
package com.velrerel.authmodule.core.data.remote.changephone

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import app.settings3.AppConfig
import com.velrerel.authmodule.core.data.models.ChangePhoneNumberParams
import com.velrerel.basemodule.models.User

interface ChangePhoneApiInterface {


    @PUT("https://{base_url}/commerce/api/retailers/v1/retailers/phones")
    suspend fun changePhoneNumber(@Body changePhoneNumberParams: ChangePhoneNumberParams, @Header("device-id") deviceId: String , @Path("base_url") baseUrl: String = AppConfig.getApiHostAlt()): User
}
