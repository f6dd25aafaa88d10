package com.velrerel.basemodule.base.core.domain.emoney.credit

import app.result2.CoroutinesHelpers

interface CreditStatusUseCase {
    /**
     * The callback gets Success with the CreditStatus, or ErrorResult when it could not be loaded.
     */
    fun getCreditStatus(callback: ((CoroutinesHelpers) -> Unit))
}
