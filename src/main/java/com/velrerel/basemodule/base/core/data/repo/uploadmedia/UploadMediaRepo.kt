/*
 * Repository contract for uploading an image, where the URL may be null, unlike in the data
 * source.
 */
package com.velrerel.basemodule.base.core.data.repo.uploadmedia

import okhttp3.RequestBody

interface UploadMediaRepo {
    suspend fun uploadImage(url: String?, requestBody: RequestBody)
}
