/*
 * Implements the repository by reading the user type from local storage and passing it into each
 * remote request, and exposes the currency held locally.
 */
package app.cytavia

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cytavia.core.data.local.CytaViaLocalDataSource
import com.velrerel.cytavia.core.data.remote.CytaViaRemoteDataSource
import com.velrerel.cytavia.core.data.repo.CytaViaRepository
import com.velrerel.cytavia.core.data.models.SkuDiscountsResponse

class CytaViaRepositoryImpl(
  private val remoteDataSource: CytaViaRemoteDataSource,
  private val localDataSource: CytaViaLocalDataSource
) : CytaViaRepository {
    /**
     * Read from the local source on every access, so it can be null whenever that source has none.
     */
    override val currency: String?
        get() = localDataSource.getCurrency()

    override suspend fun getDiscountedProducts(offset: Int): ApiResponse<SkuDiscountsResponse> {
        // A fresh user type is read for each call; the offset goes to the remote source unchanged.
        return remoteDataSource.getDiscountedProducts(localDataSource.getUserType(), offset)
    }

    override suspend fun notifyOutOfStockProduct(productId: Int): ApiResponse<Any> {
        return remoteDataSource.notifyOutOfStockProduct(localDataSource.getUserType(), productId)
    }


}
