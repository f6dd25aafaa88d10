/*
 * Wraps the KYC network calls in suspend functions that take the user type explicitly and leave
 * out the host parameter.
 */
package com.velrerel.profile.core.data.remote.kyc

import com.velrerel.profile.platform.view.kyc.model.KycApplication
import com.velrerel.profile.platform.view.kyc.model.SubmitApplicationBody
import com.velrerel.profile.platform.view.kyc.model.UploadImageResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody

interface KycRemoteDataSource {
    suspend fun submitApplication(userType: String, body: SubmitApplicationBody)
    /**
     * Takes the image name as a plain string, and the implementation turns it into its own
     * multipart field.
     */
    suspend fun uploadImage(
        userType: String,
        imageName: String, image: MultipartBody.Part
    ): UploadImageResponse
    suspend fun getKycApplication(userType: String, applicationId: Int): KycApplication
    suspend fun retrieveImage(userType: String, imageName: String): ResponseBody
}
