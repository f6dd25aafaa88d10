/*
 * Fetches a product by id from the remote source, passing along the user type read from local
 * storage.
 */
package productdetails

import com.velrerel.homemodule.core.data.remote.productdetails.ProductDetailsRemoteDataSource
import com.velrerel.homemodule.core.data.repo.productdetails.ProductDetailsRepository
import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource

class ProductDetailsRepositoryImpl(
    private val remoteDataSource: ProductDetailsRemoteDataSource,
    private val localDataSource: HomeLocalDataSource,
) : ProductDetailsRepository {
    /**
     * This is read once at construction, so later changes to the stored user type go unseen.
     */
    private val userType = localDataSource.getUserType()

    override suspend fun getProductById(productId: Int) = remoteDataSource.getProductById(productId, userType)
}
