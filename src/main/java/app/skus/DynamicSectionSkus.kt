/*
 * Runs a product repository lookup for a dynamic section through the coroutines provider and hands
 * the outcome to a callback supplied by the caller.
 */
package app.skus

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.domain.repositories.ProductsRepo

class DynamicSectionSkus(
    private val repo: ProductsRepo,
    private val coroutines: CoroutinesProvider,
) {
    fun requestDynamicSkus(
        sectionId: Int,
        filter: Int?,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // A null filter is forwarded to the repository unchanged, and the callback receives the
        // provider's result object.
        coroutines.request({ repo.getDynamicSectionSkus(sectionId, filter) }) {
            callback.invoke(it)
        }
    }

}
