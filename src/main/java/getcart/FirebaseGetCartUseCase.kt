package getcart

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository
import com.velrerel.talabatbase.domain.firebase.getcart.GetCartUseCase

/**
 * Reads a cart with its total (the retailer's own cart when sellerId is unset, else that seller's)
 * and hands the repository's result to the callback.
 */
open class FirebaseGetCartUseCase(
    private val firebaseRepository: FirebaseRepository,
    private val coroutines: CoroutinesProvider,
) : GetCartUseCase {

    override fun getCart(sellerId: Int?, callback: (result: CoroutinesHelpers) -> Unit) {
        coroutines.request({ firebaseRepository.getCartProductsWithTotalPrice(sellerId) }, { callback(it) })
    }
}
