/*
 * Implements CreditStatusRemoteDataSrc by forwarding straight to the API with the default host.
 * Exceptions from the call reach the caller unchanged.
 */
package com.velrerel.basemodule.base.core.data.remote.emoney.credit

import com.velrerel.basemodule.models.emoney.credit.CreditStatusResponse

class CreditStatusRemoteDataSourceImpl(private val apiInterface: CreditStatusApiInterface) :
    CreditStatusRemoteDataSrc {

    override suspend fun getCreditStatus(): CreditStatusResponse {
        return apiInterface.getCreditStatus()
    }

}
