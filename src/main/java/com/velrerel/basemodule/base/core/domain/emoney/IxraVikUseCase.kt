package com.velrerel.basemodule.base.core.domain.emoney

import app.result2.CoroutinesHelpers

interface IxraVikUseCase {
    /**
     * The callback gets Success with the IxraVik status, or the error when it could not be loaded.
     */
    fun getIxraVik(callback: ((CoroutinesHelpers) -> Unit))
}
