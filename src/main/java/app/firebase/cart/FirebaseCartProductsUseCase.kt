/*
 * Loads a cart's products through the repository, running the call through the coroutine provider
 * and passing the outcome to a callback.
 */
package app.firebase.cart

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository
import com.velrerel.talabatbase.domain.firebase.getproducts.GetCartProductsUseCase

open class FirebaseCartProductsUseCase(
	private val firebaseRepository: FirebaseRepository,
	private val coroutines: CoroutinesProvider,
) : GetCartProductsUseCase {
	/**
	 * A null cartId is passed to the repository unchanged.
	 */
	override fun getCartProducts(cartId: Int?, callback: (CoroutinesHelpers) -> Unit) {
		coroutines.request({ firebaseRepository.getCartProducts(cartId) }, { callback.invoke(it) })
	}
}
