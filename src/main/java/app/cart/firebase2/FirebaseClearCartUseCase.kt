/*
 * Implements ClearCartUseCase by running the repository's cart clear through the coroutine
 * provider and handing its outcome to the callback.
 */
package app.cart.firebase2

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository
import com.velrerel.talabatbase.domain.firebase.clearcart.ClearCartUseCase
import app.result2.CoroutinesHelpers

open class FirebaseClearCartUseCase(
        private val firebaseRepository: FirebaseRepository,
        private val coroutines: CoroutinesProvider
) : ClearCartUseCase {

    override fun clearCart(cartId: Int?, callback: (CoroutinesHelpers) -> Unit) {

        // A null cartId passes through to the repository unchanged.
        coroutines.request(
                request = { firebaseRepository.clearCart(cartId) },
                onResult = { callback(it) }
        )
    }

}
