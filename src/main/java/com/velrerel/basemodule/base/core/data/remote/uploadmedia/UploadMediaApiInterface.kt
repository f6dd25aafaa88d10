/*
 * Retrofit PUT that sends a request body to a URL the caller supplies.
 */
package com.velrerel.basemodule.base.core.data.remote.uploadmedia

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

internal interface UploadMediaApiInterface {

    @PUT
    suspend fun uploadImage(
        @Url url: String,
        @Body requestBody: RequestBody,
        @Header("Content-Type") contentType: String = "image/jpeg"
    )
}
