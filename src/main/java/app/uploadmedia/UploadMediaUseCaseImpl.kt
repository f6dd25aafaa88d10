/*
 * Uploads a caller-built request body to the given URL through the media repository.
 * CoroutinesProvider runs the call and delivers the CoroutinesHelpers outcome to the callback.
 */
package app.uploadmedia

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.base.core.data.repo.uploadmedia.UploadMediaRepo
import com.velrerel.basemodule.base.core.domain.uploadmedia.UploadMediaUseCase
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import okhttp3.RequestBody

class UploadMediaUseCaseImpl(
    private val repo: UploadMediaRepo,
    private val coroutinesProvider: CoroutinesProvider,
) : UploadMediaUseCase {

    override fun uploadImage(url: String, requestBody: RequestBody, callback: (CoroutinesHelpers) -> Unit) {
        // url and requestBody reach the repository exactly as the caller supplied them.
        coroutinesProvider.request({ repo.uploadImage(url, requestBody) }, callback)
    }


}
