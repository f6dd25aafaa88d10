package com.velrerel.authmodule.core.domain.uploadimage

import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.result2.CoroutinesHelpers as Result

/**
 * Results arrive through the callback rather than a return value.
 */
interface ActivationUseCase {

    fun updateImageForLeadRetailer(
        image: MultipartBody.Part,
        lat: RequestBody,
        lng: RequestBody,
        callback: (result: Result) -> Unit
    )

}
