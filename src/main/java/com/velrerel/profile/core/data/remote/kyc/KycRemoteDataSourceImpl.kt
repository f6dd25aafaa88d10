/*
 * Forwards each KYC call to KycApiInterface and relies on its default KYC host every time. Only
 * uploadImage does work of its own by building a form part from the name string, and exceptions
 * from the API pass through unchanged.
 */
package com.velrerel.profile.core.data.remote.kyc

import com.velrerel.profile.platform.view.kyc.model.KycApplication
import com.velrerel.profile.platform.view.kyc.model.SubmitApplicationBody
import com.velrerel.profile.platform.view.kyc.model.UploadImageResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody

class KycRemoteDataSourceImpl(
    private val apiInterface: KycApiInterface
): KycRemoteDataSource {
    override suspend fun submitApplication(userType: String, body: SubmitApplicationBody) {
        return apiInterface.submitApplication(userType = userType, body = body)
    }

    override suspend fun uploadImage(
        userType: String,
        imageName: String,
        image: MultipartBody.Part
    ): UploadImageResponse {
        // The name is sent as a separate text field called "name", not as the file part's
        // filename. For example, "front.jpg" becomes a form-data part with name="name" and the
        // body front.jpg.
        return apiInterface.uploadImage(
            userType,
            file = image,
            imageName = MultipartBody.Part.createFormData(
                "name",
                imageName
            )
        )
    }

    override suspend fun getKycApplication(userType: String, applicationId: Int): KycApplication {
        return apiInterface.getKycApplication(userType, applicationId)
    }

    override suspend fun retrieveImage(userType: String, imageName: String): ResponseBody {
        return apiInterface.retrieveImage(userType, imageName)
    }

    companion object
}
