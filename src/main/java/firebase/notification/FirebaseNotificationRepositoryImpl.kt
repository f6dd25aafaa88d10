/*
 * Repository for push-notification tokens that sends a user's token to the remote data source.
 * Both data sources are also passed to AbstractAuthRepository.
 */
package firebase.notification

import app.auth.AbstractAuthRepository
import com.velrerel.authmodule.core.data.remote.firebasenotification.FirebaseNotificationRemoteDataSource
import com.velrerel.authmodule.core.data.repo.firebasenotification.FirebaseNotificationRepository
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.talabatbase.core.models.FirebaseToken

class FirebaseNotificationRepositoryImpl(
    private val remoteDataSource: FirebaseNotificationRemoteDataSource,
    private val localDataSource: LocalDataSource
) : AbstractAuthRepository(remoteDataSource, localDataSource),
    FirebaseNotificationRepository {
    /**
     * Pure delegation with no local caching. The return value and any failure come straight from
     * the remote data source.
     */
    override suspend fun postToken(userId: String, token: FirebaseToken) =
        remoteDataSource.postToken(userId, token)
}
