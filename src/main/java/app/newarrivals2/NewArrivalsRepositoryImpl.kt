/*
 * Serves new-arrival products and out-of-stock notifications from the remote data source, adding
 * the user type read locally on each call, and exposes the locally stored currency.
 */
package app.newarrivals2

import com.velrerel.newarrivalsmodule.core.data.local.NewArrivalLocalDataSource
import com.velrerel.newarrivalsmodule.core.data.remote.NewArrivalsRemoteDataSource
import com.velrerel.newarrivalsmodule.core.data.repo.NewArrivalsRepository

class NewArrivalsRepositoryImpl(
    private val remoteDataSource: NewArrivalsRemoteDataSource,
    private val localDataSource: NewArrivalLocalDataSource
) : NewArrivalsRepository {
    override suspend fun getNewArrivalsProducts(page: Int) =
        remoteDataSource.getNewArrivalsProducts(localDataSource.getUserType(), page)

    /**
     * The getter reads through to the local data source on every access instead of holding its own
     * copy.
     */
    override val currency: String
        get() = localDataSource.currency

    override suspend fun notifyOutOfStockProduct(productId: Int) =
        remoteDataSource.notifyOutOfStockProduct(localDataSource.getUserType(), productId)
}
