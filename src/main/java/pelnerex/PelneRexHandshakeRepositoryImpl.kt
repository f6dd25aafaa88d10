/*
 * Implements the handshake repository by passing each request to the remote data source, together
 * with the user type read from local storage. The user type is read again on every call and is not
 * kept between calls. All three methods are suspend, so they must be called from a coroutine.
 */
package pelnerex

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ConfirmPelneRexRequest
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ContinueCashRequest
import com.velrerel.talabatbase.core.remote.changetocredithandshake.PelneRexHandshakeRemoteDataSrc
import com.velrerel.talabatbase.core.repo.changetocredithandshake.PelneRexHandshakeRepository

class PelneRexHandshakeRepositoryImpl(
    private val remoteDataSource: PelneRexHandshakeRemoteDataSrc,
    private val localDataSource: LocalDataSource
) : PelneRexHandshakeRepository {
    /**
     * The function has a block body with no return, so any result of the remote call is dropped
     * and it returns Unit.
     */
    override suspend fun continueCash(request: ContinueCashRequest) {
        localDataSource.getUserType().let {
            remoteDataSource.continueCash(it, request)
        }
    }

    override suspend fun confirmCredit(request: ConfirmPelneRexRequest) {
        localDataSource.getUserType().let {
            remoteDataSource.confirmCredit(it, request)
        }
    }

    /**
     * Unlike the two methods above, this returns whatever the remote call returns, since the
     * return type is inferred.
     */
    override suspend fun getCreditDetails(creditId: Long) =
        localDataSource.getUserType().let {
            remoteDataSource.getCreditDetails(it, creditId)
        }
}
