/*
 * Fetches one seller's product details for the stored user type and maps them to a
 * SellerProductUiModel. Any exception from the fetch or the mapping goes to
 * defaultExceptionHandler, which is an HttpErrorHandler unless another is injected. Whatever that
 * handler returns is thrown in place of the original exception.
 */
package app.seller2

import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.marketplace.platform.view.core.domain.models.SellerProductUiModel
import errormapping.HttpErrorHandler
import com.velrerel.talabatbase.core.models.Product
import productdetails.ProductDetailsRemoteDataSource2
import app.local.settings.LocalDataSourceImpl

class SellerProductRepositoryImpl(
    private val remoteDataSource: ProductDetailsRemoteDataSource2,
    private val localeDataSource: LocalDataSourceImpl,
    private val defaultExceptionHandler: DefaultExceptionHandler = HttpErrorHandler(),
    private val sellerPackingUnitsMapper:Mapper<Product, SellerProductUiModel>
) : RecordApi {
    override suspend fun fetchRecord(
        sellerId: Int,
        pdtId: Int?
    ): SellerProductUiModel {
        try {
            // A null response makes the !! below throw NullPointerException, which the catch also
            // routes through the handler.
            val result = remoteDataSource.fetchProductDetails(
                sellerId,
                pdtId,
                localeDataSource.getUserType()
            )
            // Relies on the injected mapper returning a SellerProductUiModel; any other result
            // fails the return type check and goes through the handler.
            return sellerPackingUnitsMapper.map(result!!)
        } catch (e: Exception) {
            throw defaultExceptionHandler.handleException(e)
        }

    }

}
