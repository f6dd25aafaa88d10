/*
 * Retrofit POST that registers a FirebaseToken with the main-system service and returns an untyped
 * ApiResponse.
 */
package com.velrerel.authmodule.core.data.remote.firebasenotification

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import app.settings3.AppConfig
import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.FirebaseToken

interface FirebaseNotificationApiInterface : BaseApiInterface {



    @POST("https://{base_url}/main-system/api/retailers/retailers-firebase-notifications")
    @Headers("Content-Type: application/json;charset=UTF-8")
    suspend fun postToken(@Header("device-token") deviceId: String, @Body token: FirebaseToken, @Path("base_url") baseUrl: String = AppConfig.getDomain()): ApiResponse<Any>

}
