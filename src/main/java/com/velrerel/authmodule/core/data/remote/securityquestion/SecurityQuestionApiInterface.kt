/*
 * Declares the Retrofit endpoints that fetch the security questions for a phone number and post
 * the answers. Each URL is absolute, with its host filled from base_url, and both calls send
 * Accept-Language: ar.
 */
package com.velrerel.authmodule.core.data.remote.securityquestion

import retrofit2.http.GET
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.authmodule.core.data.models.SecurityQuestion
import com.velrerel.authmodule.core.data.models.SecurityQuestionsParams
import com.velrerel.basemodule.models.DummyObject

import app.settings3.AppConfig

interface SecurityQuestionApiInterface {

    @GET("https://{base_url}/commerce/api/retailers/v1/authentication/security-questions")
    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "Accept-Language: ar"
    )
    /**
     * baseUrl comes first and has a default, so callers must pass phoneNumber by name.
     */
    suspend fun securityQuestions(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.apiHostAlt,
        @Query("phoneNumber") phoneNumber: String
    ): List<SecurityQuestion>

    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "Accept-Language: ar"
    )
    @POST("https://{base_url}/commerce/api/retailers/v1/authentication/security-questions/answers")
    suspend fun securityQuestionsAnswers(
        @Body securityQuestionsParams: SecurityQuestionsParams,
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.apiHostAlt,
    ): DummyObject

}
