/*
 * Fetches remote configs by delegating directly to the repository's callback-based fetch, without
 * the coroutines provider, and forwards the result it reports.
 */
package app.remoteconfigs

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.repo.remoteconfigs.RemoteConfigsRepository
import com.velrerel.basemodule.domin.remoteconfigs.RemoteConfigsUseCase

class RemoteConfigsUseCaseImpl(private val remoteConfigsRepository: RemoteConfigsRepository) :
    RemoteConfigsUseCase {

    override fun fetchRemoteConfig(id: Long?,callback: (CoroutinesHelpers) -> Unit)=remoteConfigsRepository.fetchRemoteConfigs(id){
        callback(it)
    }


}
