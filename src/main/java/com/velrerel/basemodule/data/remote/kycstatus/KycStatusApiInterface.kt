package com.velrerel.basemodule.data.remote.kycstatus

import app.settings3.AppConfig
import com.velrerel.basemodule.models.kyc.KycStatus
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface KycStatusApiInterface {

    /**
     * The retailer's KYC application for a vertical; an application-less status when none was
     * started.
     */
    @GET("https://{base_url}/kyc/api/{user-type}/v1/kyc/status")
    suspend fun getKycStatus(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.KYC_HOST,
        @Query("vertical") vertical: String
    ): KycStatus
}
