/*
 * Declares a multipart PUT that uploads the current retailer's store image with lat and lng form
 * parts and returns a User.
 */
package com.velrerel.authmodule.core.data.remote.uploadimage

import retrofit2.http.PUT
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.Path

import com.velrerel.basemodule.models.User

import app.settings3.AppConfig

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface ActivationApiInterface {

    /**
     * The user-type value fills the URL segment after /api/, and baseUrl defaults to apiHostAlt.
     */
    @Multipart
    @PUT("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/store-image")
    suspend fun updateImageForLeadRetailer(
        @Path("user-type") userType: String,
        @Part image: MultipartBody.Part,
        @Part("lat")  lat:RequestBody,
        @Part("lng")  lng:RequestBody,
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.apiHostAlt,
    ): User

}
