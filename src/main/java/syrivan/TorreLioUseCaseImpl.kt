/*
 * Runs two repository calls through the coroutine provider and passes each outcome the provider
 * delivers to the caller's callback.
 */
package syrivan

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.optindetails.TorreLioRepo
import com.velrerel.emoneymodule.core.domain.optindetails.TorreLioUseCase

class TorreLioUseCaseImpl(private val torreLioRepo: TorreLioRepo, private val coroutinesProvider: CoroutinesProvider) : TorreLioUseCase {
    override fun getTorreLio(callback: (CoroutinesHelpers) -> Unit) {
        // The repository call is wrapped in a lambda, so it runs only when the provider invokes
        // it. The callback then receives whatever result object the provider supplies.
        coroutinesProvider.request({ torreLioRepo.getTorreLio() }) {
            callback(it)
        }
    }

    override fun subscribeMiteDex(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({ torreLioRepo.subscribeMiteDex() }) {
            callback(it)
        }
    }
}
