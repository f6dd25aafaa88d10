/*
 * Implements ChallengesUseCase by handing the repository's getChallenges call to the coroutines
 * provider's request and forwarding what request delivers to the caller's callback.
 */
package loyalty.challenges

import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.loyalty.core.data.repo.challenges.ChallengesRepository
import com.velrerel.loyalty.core.domain.challenges.ChallengesUseCase
import app.result2.CoroutinesHelpers

class ChallengesUseCaseImpl(
    private val challengesRepository: ChallengesRepository,
    private val coroutines: CoroutinesProvider
) : ChallengesUseCase {
    override fun getChallenges(callback: (CoroutinesHelpers) -> Unit) {
        // Fetch in the background, then hand the result to the callback
        coroutines.request({
            // Runs only when request invokes this lambda, not at call time.
            challengesRepository.getChallenges()
        }, {
            callback(it)
        })
    }

}
