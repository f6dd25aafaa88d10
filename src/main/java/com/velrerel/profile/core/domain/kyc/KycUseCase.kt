package com.velrerel.profile.core.domain.kyc

import com.velrerel.profile.platform.view.kyc.model.SubmitApplicationBody
import okhttp3.MultipartBody
import okhttp3.ResponseBody

/**
 * Each call reports its outcome once through its callback as an ApiResult.
 */
interface KycUseCase {
    fun retrieveImage(imageName: String, callback: (ApiResult<ResponseBody, AppConstants>) -> Unit)
    fun uploadImage(image: MultipartBody.Part, imageName: String, callback: (ApiResult<SubmitApplicationResponse, AppConstants>) -> Unit)
    fun submitApplication(body: SubmitApplicationBody, callback: (ApiResult<SubmitApplicationResponse, AppConstants>) -> Unit)
    fun getKycApplication(applicationId: Int, callback: (ApiResult<KycApplicationResponse, AppConstants>) -> Unit)
}
