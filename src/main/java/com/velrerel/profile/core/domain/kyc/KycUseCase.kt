package com.velrerel.profile.core.domain.kyc

import com.velrerel.profile.platform.view.kyc.model.SubmitApplicationBody
import app.result2.CoroutinesHelpers
import okhttp3.MultipartBody

/**
 * Each call reports its outcome once through its callback: Success with the answer, or ErrorResult.
 */
interface KycUseCase {
    fun retrieveImage(imageName: String, callback: (CoroutinesHelpers) -> Unit)
    fun uploadImage(image: MultipartBody.Part, imageName: String, callback: (CoroutinesHelpers) -> Unit)
    fun submitApplication(body: SubmitApplicationBody, callback: (CoroutinesHelpers) -> Unit)
    fun getKycApplication(applicationId: Int, callback: (CoroutinesHelpers) -> Unit)
}
