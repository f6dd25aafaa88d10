/*
 * Uploads a lead retailer's image by passing the multipart parts to the remote source, together
 * with the user type read from local storage.
 */
package app.upload

import com.velrerel.authmodule.core.data.remote.uploadimage.ActivationRemoteDataSource
import com.velrerel.authmodule.core.data.repo.uploadimage.UploadImageRepository
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal class UploadImageRepositoryImpl(
    private val remoteDataSource: ActivationRemoteDataSource,
    private val localDataSource: LocalDataSource
) : UploadImageRepository {

    /**
     * getUserType is called again on every upload rather than being stored.
     */
    override suspend fun updateImageForLeadRetailer(
        file: MultipartBody.Part,
        userId: RequestBody,
        leadId: RequestBody
    ) = remoteDataSource.updateImageForLeadRetailer(
        file,
        userId,
        leadId,
        localDataSource.getUserType()
    )

}
