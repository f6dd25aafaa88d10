/*
 * Hands the repository's category lookup for a section to CoroutinesProvider.request. Whatever
 * that call delivers, typed as CoroutinesHelpers, goes unchanged to the callback, which is the
 * only way the result reaches the caller.
 */
package app.homecategories2

import app.result2.CoroutinesHelpers

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.repo.homecategories.HomeCategoriesRepository
import com.velrerel.homemodule.core.domain.homecategories.HomeCategoriesUseCase

class HomeCategoriesUseCaseImpl(
    private val homeCategoriesRepository: HomeCategoriesRepository,
    private val coroutines: CoroutinesProvider
) : HomeCategoriesUseCase {
    override fun getCategories(
        sectionId: Int,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request({ homeCategoriesRepository.getCategories(sectionId) }, {
            callback.invoke(it)
        })
    }
}
