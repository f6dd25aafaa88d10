/*
 * Forwards image uploads to the media data source with the request body unchanged.
 */
package app.uploadmedia2

import com.velrerel.basemodule.base.core.data.remote.uploadmedia.UploadMediaDataSrc
import com.velrerel.basemodule.base.core.data.repo.uploadmedia.UploadMediaRepo
import okhttp3.RequestBody

internal class UploadMediaRepositoryImpl(
    private val uploadMediaDataSrc: UploadMediaDataSrc,
) : UploadMediaRepo {

    /**
     * A null fileName is turned into an empty string before the data source call.
     */
    override suspend fun uploadImage(
        fileName: String?, body: RequestBody,
    ): Unit = uploadMediaDataSrc.uploadImage(fileName.orEmpty(), body)
}
