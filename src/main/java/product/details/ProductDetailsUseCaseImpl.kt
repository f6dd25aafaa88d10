/*
 * Requests a product by id from the repository through CoroutinesProvider.request. Whatever
 * CoroutinesHelpers value the request passes back is forwarded to the caller's callback.
 */
package product.details

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.repo.productdetails.ProductDetailsRepository
import com.velrerel.homemodule.core.domain.productdetails.ProductDetailsUseCase

class ProductDetailsUseCaseImpl(
    productDetailsRepository: ProductDetailsRepository,
    coroutines: CoroutinesProvider,
) :
    ProductDetailsUseCase {

    /**
     * The constructor parameters are stored in private properties under shorter names, which only
     * the request below uses.
     */
    private val repository = productDetailsRepository
    private val coroutinesProvider = coroutines

    override fun getProductById(productId: Int,callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({ repository.getProductById(productId) }) { callback(it) }
    }
}
