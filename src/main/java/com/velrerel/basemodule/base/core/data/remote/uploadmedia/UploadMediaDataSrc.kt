/*
 * Data-source contract for uploading an image body to a given URL.
 */
package com.velrerel.basemodule.base.core.data.remote.uploadmedia

import okhttp3.RequestBody

internal interface UploadMediaDataSrc {

    suspend fun uploadImage(url: String, requestBody: RequestBody)
}
