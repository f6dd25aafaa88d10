package com.velrerel.basemodule.base.core.domain.config

import com.velrerel.basemodule.models.ConfigrationResponse

interface ConfigUseCase {
    /**
     * Null in the callback means the configs could not be obtained.
     */
    fun remoteConfigs(callback: ((ArrayList<ConfigrationResponse>?) -> Unit))
}
