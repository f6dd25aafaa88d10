package app.datefilter.usecase

import com.velrerel.basemodule.data.remote.coroutines.Callback
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.model.datefilter.EmoneyDateFilter
import com.velrerel.emoneymodule.core.data.remote.EmoneyServerException
import com.velrerel.emoneymodule.core.data.repo.datefilter.DateFiltersListRepo
import com.velrerel.emoneymodule.core.domain.datefilter.DateFiltersListUseCase

class DateFiltersListUseCaseImpl(
    private val repo: DateFiltersListRepo,
    private val coroutinesProvider: CoroutinesProvider
) : DateFiltersListUseCase {

    companion object

    /**
     * Results arrive through the callback, not a return value; the repo call runs inside the
     * coroutines provider, and its failure type is EmoneyServerException.
     */
    override fun getDateFiltersList(
        type: String,
        callback: Callback<List<EmoneyDateFilter>, EmoneyServerException>
    ) {
        // Both type arguments are spelled out so the callback's success and error types match the
        // provider's request.
        coroutinesProvider.request<List<EmoneyDateFilter>, EmoneyServerException>(
            request = { repo.getDateFiltersList(type) },
            response = callback
        )
    }
}
