/*
 * Implements RenroTraUseCase by giving coroutinesProvider.request a lambda that fetches
 * getRenroTra from the repository, together with the caller's callback.
 */
package renrotra

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.renrotra.RenroTraRepo
import com.velrerel.emoneymodule.core.domain.renrotra.RenroTraUseCase

class RenroTraUseCaseImpl(
    private val renroTraRepo: RenroTraRepo,
    private val coroutinesProvider: CoroutinesProvider
) : RenroTraUseCase {

    override fun getRenroTra(count: Int, debitServiceId: Int?, callback: (CoroutinesHelpers) -> Unit) {
        // The repository is called only when the provider runs this lambda, not directly by
        // getRenroTra.
        coroutinesProvider.request(
            { renroTraRepo.getRenroTra(count, debitServiceId) },
            callback
        )
    }
}
