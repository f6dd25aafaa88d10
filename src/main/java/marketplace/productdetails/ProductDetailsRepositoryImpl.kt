/*
 * Fetches one product's details for a seller and maps them to a UI model. The user type is read
 * from local settings first so it can be sent with the request. Any failure other than coroutine
 * cancellation is converted by the exception handler, which defaults to HttpErrorHandler.
 */
package marketplace.productdetails

import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.marketplace.platform.view.core.domain.models.productdetails.MPProductDetailsUIModel
import app.local.settings.LocalDataSourceImpl
import errormapping.HttpErrorHandler
import productdetails.ProductDetailsRemoteDataSource2
import com.velrerel.talabatbase.core.models.Product
import kotlin.coroutines.cancellation.CancellationException

class ProductDetailsRepositoryImpl(
    private val remoteDataSource: ProductDetailsRemoteDataSource2,
    private val localeDataSource: LocalDataSourceImpl,
    private val defaultExceptionHandler: DefaultExceptionHandler = HttpErrorHandler(),
    private val mapper: Mapper<Product, MPProductDetailsUIModel>,
) : ProductDetailsRepository2 {

    override suspend fun getProductDetails(
        articleId: Int,
        merchantId: Int
    ): MPProductDetailsUIModel {
        try {
            // Read inside the try, so a failure here is mapped as well.
            val userType = localeDataSource.getUserType()
            // The `!!` turns a null remote result into a NullPointerException, which the generic
            // catch then passes to the handler.
            return remoteDataSource
                .fetchProductDetails(
                    productId = articleId,
                    sellerId = merchantId,
                    userType = userType
                )!!.let {
                    mapper.map(it)
                }
        } catch (e: CancellationException) {
            // Cancellation is rethrown untouched so it keeps propagating; the Exception branch
            // would otherwise convert it.
            throw e
        } catch (e: Exception) {
            // Rethrows whatever the handler returns, so callers see the mapped exception, never
            // the raw one; only cancellation passes through unmapped, above.
            throw defaultExceptionHandler.handleException(e)
        }
    }
}
