package com.velrerel.basemodule.data.repo.remoteconfigs

import app.result2.CoroutinesHelpers

/** The remote settings, stored locally as they arrive. */
interface RemoteConfigsRepository {
    /** The callback gets Success with the ForceUpdateModel once its values are stored, or the error. */
    fun fetchRemoteConfigs(cacheExpiration: Long? = null, callback: (CoroutinesHelpers) -> Unit)
}
