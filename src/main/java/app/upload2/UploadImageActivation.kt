/*
 * Uploads a lead retailer image with two extra request body parts by wrapping the repository call
 * in a lambda for the coroutines provider's request, then passing the result action it delivers to
 * the caller's callback unchanged.
 */
package app.upload2

import app.result2.CoroutinesHelpers
import com.velrerel.authmodule.core.data.repo.uploadimage.UploadImageRepository
import com.velrerel.authmodule.core.domain.uploadimage.ActivationUseCase
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadImageActivation(
    private val uploadImageRepository: UploadImageRepository,
    private val coroutines: CoroutinesProvider
) : ActivationUseCase {
    override fun updateImageForLeadRetailer(
        image: MultipartBody.Part,
        firstBody: RequestBody,
        secondBody: RequestBody,
        callback: (CoroutinesHelpers) -> Unit,
    ) {
        coroutines.request(
            { uploadImageRepository.updateImageForLeadRetailer(image, firstBody, secondBody) }
        ) { action -> callback(action) }
    }
}
