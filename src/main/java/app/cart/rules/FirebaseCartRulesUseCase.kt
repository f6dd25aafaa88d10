/*
 * Fetches cart rules by passing the repository's getCartRules call to the coroutine provider's
 * request, then forwarding the delivered CoroutinesHelpers result to the caller's callback
 * unchanged.
 */
package app.cart.rules

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository
import com.velrerel.talabatbase.domain.firebase.cartrules.GetCartRulesUseCase
import app.result2.CoroutinesHelpers

class FirebaseCartRulesUseCase(
    private val firebaseRepository: FirebaseRepository,
    private val coroutines: CoroutinesProvider
) : GetCartRulesUseCase {
    override fun getCartRules(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { firebaseRepository.getCartRules() },
            { callback.invoke(it) }
        )
    }
}
