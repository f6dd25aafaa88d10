/*
 * Declares a Retrofit GET that loads the FAQ list as tutorial items wrapped in ApiResponse,
 * putting the host into the URL path from AppConfig's domain unless a caller supplies one.
 */
package com.velrerel.helpmodule.core.data.remote.faqs

import retrofit2.http.GET
import retrofit2.http.Path

import com.velrerel.basemodule.base.core.data.remote.BaseApiInterface
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.helpmodule.core.data.model.TutorialItem

import app.settings3.AppConfig

interface FaqsApiInterface : BaseApiInterface {

    /**
     * The baseUrl default is a Kotlin default argument, so AppConfig.instance.domain is read again
     * on every call that leaves it out.
     */
    @GET("https://{base_url}/main-system/api/retailers/faqs")
    suspend fun getFaqs(
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,
    ): ApiResponse<List<TutorialItem>>

}
