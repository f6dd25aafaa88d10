/*
 * Forwards the store-image upload to ActivationApiInterface, moving userType to the front and
 * leaving baseUrl at its default.
 */
package com.velrerel.authmodule.core.data.remote.uploadimage

import com.velrerel.basemodule.models.User

import okhttp3.MultipartBody
import okhttp3.RequestBody

class ActivationRemoteDataSourceImpl(
    private val activationApiInterface: ActivationApiInterface
) :
    ActivationRemoteDataSource {

    /**
     * A null lat or lng throws NullPointerException before any request is sent.
     */
    override suspend fun updateImageForLeadRetailer(
        image: MultipartBody.Part,
        lat: RequestBody?,
        lng: RequestBody?,
        userType: String
    ): User = activationApiInterface.updateImageForLeadRetailer(userType,image, lat!!,lng!!)

}
