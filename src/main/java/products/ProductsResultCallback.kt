/*
 * Function object that turns one CoroutinesHelpers result into a resumption of a suspended caller,
 * letting a callback API feed a suspend function.
 */
package products

import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.talabatbase.core.models.Product
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Resumes with the checked products, or with the original list when the check fails
internal class ProductsResultCallback(
    private val continuation: Continuation<List<Product>>,
    private val list: List<Product>
) : (CoroutinesHelpers) -> Unit {
    /**
     * A continuation may be resumed only once, so this callback must be invoked a single time.
     */
    override fun invoke(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                // Success data is untyped here and is cast to the product list without checking
                // its elements.
                @Suppress("UNCHECKED_CAST")
                continuation.resume(result.data as List<Product>)
            }

            is ErrorResult -> continuation.resume(list)
        }
    }
}
