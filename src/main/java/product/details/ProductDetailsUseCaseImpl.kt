package product.details

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.repo.productdetails.ProductDetailsRepository
import com.velrerel.homemodule.core.domain.productdetails.ProductDetailsUseCase

class ProductDetailsUseCaseImpl(
    productDetailsRepository: ProductDetailsRepository,
    coroutines: CoroutinesProvider,
) :
    ProductDetailsUseCase {

    private val repository = productDetailsRepository
    private val coroutinesProvider = coroutines

    override fun getProductById(productId: Int,callback: (Result<Pair<BackendErrorResponse?, ProductDetails?>?, Exception?>) -> Unit) {
        // The callback receives the provider's result unchanged, either the backend error and
        // product pair or the exception.
        coroutinesProvider.request({ repository.getProductById(productId) }) { callback(it) }
    }
}
