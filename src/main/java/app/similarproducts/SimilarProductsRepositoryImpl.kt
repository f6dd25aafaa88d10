/*
 * Fetches similar products from the remote source and passes along the user type stored locally.
 */
package app.similarproducts

import com.velrerel.homemodule.core.data.remote.similarproducts.SimilarProductsRemoteDataSource
import com.velrerel.homemodule.core.data.repo.similarproducts.SimilarProductsRepository
import com.velrerel.talabatbase.core.local.home.HomeLocalDataSource
import com.velrerel.talabatbase.core.models.Product

class SimilarProductsRepositoryImpl(
    private val remoteDataSource: SimilarProductsRemoteDataSource,
    private val localDataSource: HomeLocalDataSource
) : SimilarProductsRepository {
    /**
     * The user type is read once at construction, so a later change in local storage is not seen
     * by this instance.
     */
    private val userType = localDataSource.getUserType()

    override suspend fun getSimilarProducts(product: Product, categoryId: Int) =
        remoteDataSource.getSimilarProducts(product, categoryId, userType)
}
