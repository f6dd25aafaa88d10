package com.velrerel.basemodule.base.core.domain.emoney.credit

import com.velrerel.basemodule.base.core.domain.emoney.credit.models.CreditStatus

interface CreditStatusUseCase {
    /**
     * Null in the callback means the credit status could not be loaded.
     */
    fun getCreditStatus(callback: ((CreditStatus?) -> Unit))
}
