/*
 * Declares the Retrofit suspend endpoints for the KYC service: image upload, application submit,
 * application fetch and raw image retrieval. Each URL is absolute, and its host is a path
 * parameter that defaults to AppConfig.KYC_HOST, so callers normally pass only the user type and
 * the resource keys.
 */
package com.velrerel.profile.core.data.remote.kyc

import app.settings3.AppConfig
import com.velrerel.profile.platform.view.kyc.model.KycApplication
import com.velrerel.profile.platform.view.kyc.model.SubmitApplicationBody
import com.velrerel.profile.platform.view.kyc.model.UploadImageResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface KycApiInterface {

    @Multipart
    @POST("https://{base_url}/kyc/api/{user-type}/v1/kyc/image/upload")
    suspend fun uploadImage(
        @Path("user-type") userType: String,
        @Part file: MultipartBody.Part,
        @Part imageName: MultipartBody.Part,
        @Path("base_url") baseUrl: String = AppConfig.KYC_HOST
    ): UploadImageResponse

    /**
     * Returns Unit, so the response body is discarded; as with any Retrofit suspend call, a
     * non-2xx status throws HttpException.
     */
    @POST("https://{base_url}/kyc/api/{user-type}/v1/kyc/application/submit")
    suspend fun submitApplication(
        @Path("user-type") userType: String,
        @Body body: SubmitApplicationBody,
        @Path("base_url") baseUrl: String = AppConfig.KYC_HOST
    )

    @GET("https://{base_url}/kyc/api/{user-type}/v1/kyc/applications/{application_id}")
    suspend fun getKycApplication(
        @Path("user-type") userType: String,
        @Path("application_id") applicationId: Int,
        @Path("base_url") baseUrl: String = AppConfig.KYC_HOST
    ): KycApplication

    /**
     * Returns the body unconverted, and the caller must close it to release the connection.
     */
    @GET("https://{base_url}/kyc/api/{user-type}/v1/kyc/image/retrieve/{image_name}")
    suspend fun retrieveImage(
        @Path("user-type") userType: String,
        @Path("image_name") imageName: String,
        @Path("base_url") baseUrl: String = AppConfig.KYC_HOST
    ): ResponseBody
}
