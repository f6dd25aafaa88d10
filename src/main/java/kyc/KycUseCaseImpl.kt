/*
 * Adapts four KycRepository operations to the callback style of KycUseCase. Each method hands its
 * repository call to CoroutinesProvider.request as a lambda and forwards whatever status onResult
 * delivers straight to the caller's callback.
 */
package kyc

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.profile.core.data.repo.kyc.KycRepository
import com.velrerel.profile.core.domain.kyc.KycUseCase
import com.velrerel.profile.platform.view.kyc.model.SubmitApplicationBody
import okhttp3.MultipartBody

class KycUseCaseImpl(
    private val repository: KycRepository,
    private val coroutines: CoroutinesProvider
) : KycUseCase {

    /**
     * The callback sees only what request passes to onResult; nothing here maps, retries or
     * catches failures.
     */
    override fun retrieveImage(imageName: String, callback: (status: CoroutinesHelpers) -> Unit) {
        coroutines.request(
            request = {
                repository.retrieveImage(imageName)
            },
            onResult = {
                callback.invoke(it)
            }
        )
    }

    /**
     * The multipart part and its name reach the repository together in one request.
     */
    override fun uploadImage(
        image: MultipartBody.Part,
        imageName: String,
        callback: (status: CoroutinesHelpers) -> Unit
    ) {
        coroutines.request(
            request = {
                repository.uploadImage(image, imageName)
            },
            onResult = {
                callback.invoke(it)
            }
        )
    }

    /**
     * The whole application body goes to the repository in a single call.
     */
    override fun submitApplication(body: SubmitApplicationBody, callback: (status: CoroutinesHelpers) -> Unit) {
        coroutines.request(
            request = {
                repository.submitApplication(body)
            },
            onResult = {
                callback.invoke(it)
            }
        )
    }

    /**
     * The id is forwarded as given, and any lookup failure is reported only through the status
     * that request produces.
     */
    override fun getKycApplication(applicationId: Int, callback: (status: CoroutinesHelpers) -> Unit) {
        coroutines.request(
            request = {
                repository.getKycApplication(applicationId)
            },
            onResult = {
                callback.invoke(it)
            }
        )
    }

}
