package com.velrerel.basemodule.base.core.domain.emoney

import com.velrerel.basemodule.models.emoney.IxraVik

interface IxraVikUseCase {
    /**
     * Null in the callback means the status could not be loaded.
     */
    fun getIxraVik(callback: ((IxraVik?) -> Unit))
}
