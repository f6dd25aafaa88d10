/*
 * Use case passing a Freshchat info request to the repository through the coroutines provider and
 * relaying the outcome to the caller's callback.
 */
package help.freshchat

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoRequest
import com.velrerel.helpmodule.core.data.repo.freshchat.FreshchatRepository
import com.velrerel.helpmodule.core.domain.freshchat.FreshchatUseCase

class FreshchatUseCaseImpl(private val suggestionsRepository: FreshchatRepository, private val coroutines: CoroutinesProvider) : FreshchatUseCase {
    override fun getFreshchatInfo(
        freshchatInfoRequest: FreshchatInfoRequest,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // First lambda performs the repository call; second receives its CoroutinesHelpers result
        // and forwards it unchanged.
        coroutines.request({
            suggestionsRepository.getFreshchatInfo(freshchatInfoRequest)
        }, {
            callback(it)
        }
        )
    }
}
