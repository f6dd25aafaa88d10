package com.velrerel.basemodule.base.core.domain.uploadmedia

import app.result2.CoroutinesHelpers
import okhttp3.RequestBody

/** Uploads an image to a pre-signed URL; the outcome arrives through the callback. */
interface UploadMediaUseCase {
    fun uploadImage(url: String, requestBody: RequestBody, callback: (CoroutinesHelpers) -> Unit)
}
