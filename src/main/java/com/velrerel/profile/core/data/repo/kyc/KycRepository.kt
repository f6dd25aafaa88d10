/*
 * Declares KYC operations with no user type parameter, so implementations must supply it
 * themselves.
 */
package com.velrerel.profile.core.data.repo.kyc

import com.velrerel.profile.platform.view.kyc.model.KycApplication
import com.velrerel.profile.platform.view.kyc.model.SubmitApplicationBody
import com.velrerel.profile.platform.view.kyc.model.UploadImageResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody

interface KycRepository {
    suspend fun submitApplication(body: SubmitApplicationBody)
    /**
     * The parameter order is image first, then name, which is the reverse of
     * KycRemoteDataSource.uploadImage.
     */
    suspend fun uploadImage(image: MultipartBody.Part, imageName: String): UploadImageResponse
    /**
     * Unlike the data source, this returns a nullable application, so callers must handle a null
     * result.
     */
    suspend fun getKycApplication(applicationId: Int): KycApplication?
    suspend fun retrieveImage(imageName: String): ResponseBody
}
