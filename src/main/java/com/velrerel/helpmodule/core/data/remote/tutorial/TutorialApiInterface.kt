/*
 * Declares a Retrofit GET whose host and user-type path segment are both filled in on each call,
 * returning the tutorial list wrapped in ApiResponse.
 */
package com.velrerel.helpmodule.core.data.remote.tutorial

import retrofit2.http.GET
import retrofit2.http.Path

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.helpmodule.core.data.model.TutorialItem

interface TutorialApiInterface{
 @GET("https://{base_url}/main-system/api/{user-type}/tutorials")
 suspend fun getTutorials(@Path("user-type") userType: String,@Path("base_url") baseUrl: String): ApiResponse<List<TutorialItem>>
}
