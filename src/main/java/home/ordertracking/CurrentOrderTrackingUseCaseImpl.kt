/*
 * Fetches the current order tracking from the home repository through the coroutines provider and
 * hands the outcome to a callback.
 */
package home.ordertracking

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.domain.home.currentordertracking.GetCurrentOrderTrackingUseCase
import com.velrerel.homemodule.core.domain.home.repo.HomeRepository

class CurrentOrderTrackingUseCaseImpl(
    private val homeRepository: HomeRepository,
    private val coroutines: CoroutinesProvider
) : GetCurrentOrderTrackingUseCase {
    /**
     * The callback gets whatever onResult receives from the provider, unchanged, and its timing
     * depends on when the request completes.
     */
    override fun getCurrentOrderTracking(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            request = { homeRepository.getCurrentOrderTracking() },
            onResult = { data -> callback.invoke(data) }
        )
    }
}
