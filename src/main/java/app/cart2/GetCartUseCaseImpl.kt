/*
 * Fetches a cart's products together with their total price from the Firebase repository through
 * the coroutines provider, then hands the outcome to the caller's callback.
 */
package app.cart2

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository
import com.velrerel.talabatbase.domain.firebase.getcart.GetCartUseCase
import app.result2.CoroutinesHelpers

/**
 * get the cart products with calculating the total
 */

open class GetCartUseCaseImpl(
    private val firebaseRepository: FirebaseRepository,
    private val coroutines: CoroutinesProvider
    ) : GetCartUseCase{

    override fun getCart(
        cartId: Int?,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // The first lambda does the repository work and the second forwards its CoroutinesHelpers
        // result unchanged; a null cartId is passed straight through.
        coroutines.request({
            firebaseRepository.getCartProductsWithTotalPrice(cartId)
        }) {
            callback(it)
        }
    }
}
