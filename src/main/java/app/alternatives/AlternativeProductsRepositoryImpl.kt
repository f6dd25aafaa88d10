/*
 * Forwards each alternative-product and alternative-seller call to the remote data source, first
 * reading the user type from local storage and passing it as the leading argument. Nothing is
 * transformed or cached here, so each method returns whatever the remote call returns, and empty
 * results or errors reach the caller unchanged.
 */
package app.alternatives

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.talabatbase.core.models.BackInStockRequest
import com.velrerel.talabatbase.core.remote.alternativeproducts.AlternativeProductsRemoteDataSource
import com.velrerel.talabatbase.core.repo.alternativeproducts.AlternativeProductsRepository

class AlternativeProductsRepositoryImpl(
    private val remoteDataSource: AlternativeProductsRemoteDataSource,
    private val localDataSource: LocalDataSource,
) : AlternativeProductsRepository {
    /**
     * getUserType is called on every request, not once at construction, so each call sends
     * whatever the local source returns at that moment.
     */
    override suspend fun getProductAlternatives(globalCatalogId: Int, countryId: String?) =
        remoteDataSource.getProductAlternatives(
            localDataSource.getUserType(),
            globalCatalogId,
            countryId
        )

    override suspend fun checkProductAlternatives(globalCatalogId: Int, countryId: String?) =
        remoteDataSource.checkProductAlternatives(
            localDataSource.getUserType(),
            globalCatalogId,
            countryId
        )

    /**
     * excludedQty may be null and is forwarded as is, and sellerIds is not filtered, so an empty
     * list reaches the remote call unchanged.
     */
    override suspend fun getAlternativeSellers(
        globalCatalogId: Int,
        sellerIds: List<Int>,
        excludedQty: Int?
    ) = remoteDataSource.getAlternativeSellers(
        localDataSource.getUserType(),
        globalCatalogId,
        sellerIds,
        excludedQty
    )

    override suspend fun checkIfHaveAlternativeSellers(globalCatalogId: Int) =
        remoteDataSource.checkIfHaveAlternativeSellers(localDataSource.getUserType(), globalCatalogId)

    override suspend fun notifyBackProductInStock(backInStockRequest: BackInStockRequest) =
        remoteDataSource.notifyBackProductInStock(localDataSource.getUserType(), backInStockRequest)

}
