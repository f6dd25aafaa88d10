/*
 * Fetches the most frequently selling schemes by running the repository call through the
 * coroutines provider, passing the caller's callback in unchanged.
 */
package emoney.scheme

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.dalrero.DalreRoRepo
import com.velrerel.emoneymodule.core.domain.frequentscheme.FrequentSchemeUseCase

class FrequentSchemeUseCaseImpl (private val dalreRoRepo: DalreRoRepo,private val coroutines: CoroutinesProvider): FrequentSchemeUseCase{
    override fun getMostFrequentSellingSchemes(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({dalreRoRepo.getMostFrequentSellingSchemes()},callback)
    }
}
