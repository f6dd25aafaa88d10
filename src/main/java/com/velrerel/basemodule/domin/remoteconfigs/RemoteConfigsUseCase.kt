package com.velrerel.basemodule.domin.remoteconfigs

/**
 * A null interval leaves the fetch interval choice to the implementation.
 */
interface RemoteConfigsUseCase {
    fun fetchRemoteConfig(minimumFetchIntervalInSeconds: Long?, callback: (Boolean) -> Unit)
}
