/*
 * Routes cart quantity changes and product updates to FirebaseRepository. Each method wraps one
 * repository call in coroutines.request and hands the resulting CoroutinesHelpers to the caller's
 * callback. The class keeps no state of its own beyond the two injected dependencies, so the
 * methods can be called in any order.
 */
package app.cart.firebase

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository
import com.velrerel.talabatbase.domain.firebase.changeproductquantity.ChangeProductQuantityUseCase

open class FirebaseChangeQuantityUseCase(
    private val firebaseRepository: FirebaseRepository,
    private val coroutines: CoroutinesProvider
) : ChangeProductQuantityUseCase {

    override fun changeProductQuantity(
        product: Product,
        quantity: Int?,
        source: String?,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // The repository call runs as the request lambda, and onResult passes its outcome to
        // callback unchanged. Where it runs is decided by CoroutinesProvider.request.
        coroutines.request(
            request = { firebaseRepository.changeProductQuantity(product, quantity, source) },
            onResult = { callback(it) }
        )
    }

    /**
     * The whole list and one shared quantity go to the repository in a single call. Unlike the
     * single-product methods, no source is passed.
     */
    override fun changeSeveralVelrerelProductsQuantity(
        products: ArrayList<Product>,
        quantity: Int?,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request(
            request = { firebaseRepository.changeSeveralProductsQuantity(products, quantity) },
            onResult = { callback(it) }
        )
    }

    /**
     * Follows the same flow as changeProductQuantity, but calls the repository's updateProduct
     * instead.
     */
    override fun updateProduct(
        product: Product,
        quantity: Int?,
        source: String?,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request(
            request = { firebaseRepository.updateProduct(product, quantity, source) },
            onResult = { callback(it) }
        )
    }
}
