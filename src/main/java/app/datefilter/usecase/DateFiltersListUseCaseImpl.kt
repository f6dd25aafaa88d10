package app.datefilter.usecase

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.datefilter.DateFiltersListRepo
import com.velrerel.emoneymodule.core.domain.datefilter.DateFiltersListUseCase

class DateFiltersListUseCaseImpl(
    private val repo: DateFiltersListRepo,
    private val coroutinesProvider: CoroutinesProvider
) : DateFiltersListUseCase {

    companion object {}

    /**
     * Results arrive through the callback, not a return value; the repo call runs inside the
     * coroutines provider, which hands on a Success or an ErrorResult.
     */
    override fun getDateFiltersList(
        type: String,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutinesProvider.request(
            { repo.getDateFiltersList(type) },
            callback
        )
    }
}
