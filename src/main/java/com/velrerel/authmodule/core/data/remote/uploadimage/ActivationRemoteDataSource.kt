/*
 * Contract for the store-image upload; lat and lng are nullable here, but the implementation
 * requires both.
 */
package com.velrerel.authmodule.core.data.remote.uploadimage

import com.velrerel.basemodule.models.User

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface ActivationRemoteDataSource {

    suspend fun updateImageForLeadRetailer(
        image: MultipartBody.Part,
        lat: RequestBody?,
        lng: RequestBody?,
        userType:String
    ): User

}
