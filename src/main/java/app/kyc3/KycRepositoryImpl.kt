/*
 * Forwards KYC application reads, image retrieval, application submission and image upload to the
 * remote source, adding the locally stored user type to each request.
 */
package app.kyc3

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.profile.core.data.remote.kyc.KycRemoteDataSource
import com.velrerel.profile.core.data.repo.kyc.KycRepository
import com.velrerel.profile.platform.view.kyc.model.SubmitApplicationBody
import okhttp3.MultipartBody

/**
 * Each call reads localDataSource.getUserType() at call time and passes it to the remote source.
 */
class KycRepositoryImpl(
    private val remoteDataSource: KycRemoteDataSource,
    private val localDataSource: LocalDataSource,
) :
    KycRepository {

    override suspend fun getKycApplication(id: Int) =
        remoteDataSource.getKycApplication(localDataSource.getUserType(), id)

    override suspend fun retrieveImage(imageId: String) =
        remoteDataSource.retrieveImage(localDataSource.getUserType(), imageId)

    override suspend fun submitApplication(body: SubmitApplicationBody) {
        // Unlike the other methods, this one returns Unit and discards whatever the remote submit
        // call yields.
        remoteDataSource.submitApplication(localDataSource.getUserType(), body)
    }

    override suspend fun uploadImage(part: MultipartBody.Part, fileName: String) =
        remoteDataSource.uploadImage(localDataSource.getUserType(), fileName, part)
}
