/*
 * Implements GetSearchRequestTimeUseCase by returning the Long from the injected SearchRepository
 * unchanged, with no caching or transformation.
 */
package app.search.data

import com.velrerel.homemodule.core.data.repo.search.SearchRepository
import com.velrerel.homemodule.core.domain.search.getsearchrequesttime.GetSearchRequestTimeUseCase

class SearchRequestTimeUseCaseImpl(
    private val repository: SearchRepository
) : GetSearchRequestTimeUseCase {
    override fun getSearchRequestTime(): Long {
        return repository.getSearchRequestTime()
    }
}
