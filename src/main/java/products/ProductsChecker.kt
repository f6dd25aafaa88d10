/*
 * Wraps the inherited callback-based checkIsProductExist in a suspend function: checkProducts
 * suspends until ProductsResultCallback resumes it, yielding the checked products or, on error,
 * the input list.
 */
package products

import app.gardanor.UpdateProductWithCartUseCaseImpl
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository
import kotlin.coroutines.suspendCoroutine

class ProductsChecker(
    firebaseRepository: FirebaseRepository,
    coroutines: CoroutinesProvider
) : UpdateProductWithCartUseCaseImpl(firebaseRepository, coroutines) {

    suspend fun checkProducts(list: List<Product>) =
        suspendCoroutine<List<Product>> { continuation ->
            checkIsProductExist(list, ProductsResultCallback(continuation, list))
        }
}
