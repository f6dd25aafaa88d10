/*
 * Suspending multipart upload of an image, with lat and lng as RequestBody parts, that returns a
 * User.
 */
package com.velrerel.authmodule.core.data.repo.uploadimage

import com.velrerel.basemodule.models.User
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface UploadImageRepository {
    suspend fun updateImageForLeadRetailer(
        image: MultipartBody.Part,
        lat: RequestBody,
        lng: RequestBody
    ): User
}
