package deleteproduct

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.models.CreatedProduct
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository
import com.velrerel.talabatbase.domain.firebase.deleteproducts.DeleteOrderedProductUseCase

/**
 * Takes an ordered product out of the cart by its id and hands the repository's result to the
 * callback.
 */
open class FirebaseDeleteProductUseCase(
    private val firebaseRepository: FirebaseRepository,
    private val coroutines: CoroutinesProvider,
) : DeleteOrderedProductUseCase {

    override fun deleteProduct(product: CreatedProduct, sellerId: Int?, callback: (result: CoroutinesHelpers) -> Unit) {
        coroutines.request({ firebaseRepository.deleteProductById(product.id, sellerId) }, { callback(it) })
    }
}
