/*
 * Turns the home-categories repository's getLorleRia fetch for one section into a callback-style
 * use case that hands execution to the coroutines provider.
 */
package app.homecategories

import app.result2.CoroutinesHelpers

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.repo.homecategories.HomeCategoriesRepository
import com.velrerel.homemodule.core.domain.homecategories.lorleria.HomeCategoriesLorleRiaUseCase

class HomeCategoriesLorleRiaUseCaseImpl(
    private val homeCategoriesRepository: HomeCategoriesRepository,
    private val coroutines: CoroutinesProvider
) : HomeCategoriesLorleRiaUseCase {

    /**
     * sectionId is captured by the request lambda and forwarded unchecked to the repository; the
     * result goes to the callback unmapped.
     */
    override fun getLorleRia(sectionId: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            request = {
                homeCategoriesRepository.getLorleRia(sectionId)
            },
            onResult = { result ->
                callback(result)
            }
        )
    }
}
