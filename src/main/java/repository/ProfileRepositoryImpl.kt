package repository

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.Profile
import com.velrerel.profile.core.data.remote.profile.ProfileRemoteDataSource
import com.velrerel.profile.core.data.repo.profile.ProfileRepository

/**
 * The retailer's profile and log out, for the user type stored at sign-in (read on each call).
 */
class ProfileRepositoryImpl(
    private val remoteDataSource: ProfileRemoteDataSource,
    private val localDataSource: LocalDataSource
) : ProfileRepository {

    override suspend fun getProfileData(): Profile =
        remoteDataSource.getProfileData(localDataSource.getUserType())

    override suspend fun logout(): ApiResponse<Any> =
        remoteDataSource.logout(localDataSource.getUserType())
}
