/*
 * Forwards uploads to UploadMediaApiInterface.
 */
package com.velrerel.basemodule.base.core.data.remote.uploadmedia

import okhttp3.RequestBody

internal class UploadMediaDataSrcImpl(
    private val apiInterface: UploadMediaApiInterface,
) : UploadMediaDataSrc {

    override suspend fun uploadImage(url: String, requestBody: RequestBody) {
        // No content type is passed, so the interface's image/jpeg default is always sent.
        apiInterface.uploadImage(url, requestBody)
    }
}
