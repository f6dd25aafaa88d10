/*
 * Searches categories by query text, running the repository call on the IO dispatcher and
 * returning a non-null list.
 */
package app.search5

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.repo.search.SearchRepository
import com.velrerel.homemodule.core.domain.search.categories.SearchCategoriesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.velrerel.homemodule.core.data.models.Category

class SearchCategoriesInteractor(
    private val searchRepository: SearchRepository,
    private val coroutines: CoroutinesProvider
) : SearchCategoriesUseCase {

    override suspend fun searchCategories(query: String): List<Category> {
        // A null result from the repository is no categories.
        return withContext(Dispatchers.IO) {
            searchRepository.searchCategories(query).orEmpty()
        }
    }
}
