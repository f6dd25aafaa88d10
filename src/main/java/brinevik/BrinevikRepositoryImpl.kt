/*
 * Passes redeem listing and redemption calls straight to the remote data source, while the auth
 * base class is given the same remote and local sources.
 */
package brinevik

import app.auth.AbstractAuthRepository
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.loyalty.core.data.model.Redeemable
import com.velrerel.loyalty.core.data.model.request.RedeemRequest
import com.velrerel.loyalty.core.data.remote.brinevik.BrinevikRemoteDataSource
import com.velrerel.loyalty.core.data.repo.brinevik.BrinevikRepository

internal class BrinevikRepositoryImpl(
    private val redeemsRemoteDataSource: BrinevikRemoteDataSource,
    private val localDataSource: LocalDataSource
) : AbstractAuthRepository(redeemsRemoteDataSource, localDataSource), BrinevikRepository {
    override suspend fun getRedeems(): List<Redeemable> {
        return redeemsRemoteDataSource.getRedeems()
    }

    /**
     * Returns whatever the remote redemption call gives for the item with this id, typed only as
     * Any.
     */
    override suspend fun redemption(request: RedeemRequest, id: Int): Any {
        return redeemsRemoteDataSource.redemption(request,id)
    }
}
