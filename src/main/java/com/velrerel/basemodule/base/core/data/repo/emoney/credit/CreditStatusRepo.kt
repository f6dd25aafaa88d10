/*
 * Repository contract that suspends to load the current CreditStatus.
 */
package com.velrerel.basemodule.base.core.data.repo.emoney.credit

import com.velrerel.basemodule.base.core.domain.emoney.credit.models.CreditStatus

interface CreditStatusRepo {
    suspend fun getCreditStatus(): CreditStatus
}
