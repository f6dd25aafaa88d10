package com.velrerel.basemodule.base.core.domain.config

import app.result2.CoroutinesHelpers

interface ConfigUseCase {
    /**
     * The callback gets Success with the list of ConfigrationResponse, or the error when the
     * configs could not be obtained.
     */
    fun remoteConfigs(callback: ((CoroutinesHelpers) -> Unit))
}
