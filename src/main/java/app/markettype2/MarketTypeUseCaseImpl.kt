/*
 * Requests the market type from the repository through the coroutine provider and forwards the
 * result, success or error, to the caller's callback unchanged.
 */
package app.markettype2

import com.velrerel.authmodule.core.data.repo.markettype.MarketTypeRepository
import com.velrerel.authmodule.core.domain.markettype.MarketTypeUseCase
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl

class MarketTypeUseCaseImpl(
    private val registerRepository: MarketTypeRepository,
    private val coroutines: CoroutinesProviderImpl
) : MarketTypeUseCase {

    override fun getMarketType(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({
            registerRepository.getMarketType()
        }) {
            callback(it)
        }
    }
}
