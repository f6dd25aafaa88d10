/*
 * Use case fetching one home category by id: coroutines.request runs the repository lookup and
 * hands its result to the caller's callback.
 */
package home.categorydetails

import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.repo.homecategoriesdetails.HomeCategoriesDetailsRepository
import com.velrerel.homemodule.core.domain.homecategoriesdetails.HomeCategoriesDetailsUseCase

class HomeCategoriesDetailsUseCaseImpl constructor(
    private val homeCategoriesDetailsRepository: HomeCategoriesDetailsRepository,
    private val coroutines: CoroutinesProvider
) : HomeCategoriesDetailsUseCase {

    override fun getCategoryById(categoryId: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ homeCategoriesDetailsRepository.getCategoryById(categoryId) }, {
            // Success and ErrorResult are both forwarded unchanged; a result that is neither never
            // reaches callback.
            when (it) {
                is Success -> {
                    callback(it)
                }
                is ErrorResult -> {
                    callback(it)
                }
            }
        })
    }

}
