package app.homecategories2

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.repo.homecategories.HomeCategoriesRepository
import com.velrerel.homemodule.core.domain.homecategories.HomeCategoriesUseCase
import result.ChargeInputStatus

class HomeCategoriesUseCaseImpl(
    private val homeCategoriesRepository: HomeCategoriesRepository,
    private val coroutines: CoroutinesProvider
) : HomeCategoriesUseCase {
    override fun getCategories(
        categoryId: Int,
        callback: (status: ChargeInputStatus) -> Unit
    ) {
        // The fetch goes through coroutines.request, and whatever status it yields is forwarded
        // unchanged to the caller's callback.
        coroutines.request({ homeCategoriesRepository.getCategories(categoryId) }, {
            callback.invoke(it)
        })
    }
}
