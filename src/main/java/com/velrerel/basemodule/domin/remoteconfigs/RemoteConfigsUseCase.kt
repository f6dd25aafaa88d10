/*
 * Fetches remote configuration with an optional minimum interval in seconds, then reports through
 * the callback.
 */
package com.velrerel.basemodule.domin.remoteconfigs

import app.result2.CoroutinesHelpers

interface RemoteConfigsUseCase {
    fun fetchRemoteConfig(minimumFetchIntervalInSeconds: Long?, callback: (CoroutinesHelpers) -> Unit)
}
