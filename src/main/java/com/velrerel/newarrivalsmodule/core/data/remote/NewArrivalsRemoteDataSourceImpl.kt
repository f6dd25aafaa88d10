/*
 * Forwards each data source call to the Retrofit interface and leaves the host at its
 * AppConfig.domain default.
 */
package com.velrerel.newarrivalsmodule.core.data.remote

class NewArrivalsRemoteDataSourceImpl(private val newArrivalsApiInterface: NewArrivalsApiInterface) : NewArrivalsRemoteDataSource {

    override suspend fun getNewArrivalsProducts(userType: String, offset: Int) =
        newArrivalsApiInterface.getNewArrivalsProducts(userType = userType, offset = offset)

    /**
     * Named arguments are needed because baseUrl, which keeps its default, comes before the other
     * parameters.
     */
    override suspend fun notifyOutOfStockProduct(userType: String, productId: Int) =
        newArrivalsApiInterface.notifyOutOfStockProduct(userType = userType, productId = productId)
}
