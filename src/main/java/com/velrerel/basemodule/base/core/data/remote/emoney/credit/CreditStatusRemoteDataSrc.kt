/*
 * Contract for fetching the retailer's credit status as a suspend call.
 */
package com.velrerel.basemodule.base.core.data.remote.emoney.credit

import com.velrerel.basemodule.models.emoney.credit.CreditStatusResponse

interface CreditStatusRemoteDataSrc {

    suspend fun getCreditStatus(): CreditStatusResponse
}
