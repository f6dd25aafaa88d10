/*
 * Implements the handshake data source by forwarding each call to the Retrofit interface and
 * leaving the host at its default.
 */
package com.velrerel.talabatbase.core.remote.changetocredithandshake

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.creditHandshake.PelneRexHandshakeDetails
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ConfirmPelneRexRequest
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ContinueCashRequest

class PelneRexHandshakeRemoteDataSourceImpl(
    private val apiInterface: PelneRexHandshakeApiInterface
) : PelneRexHandshakeRemoteDataSrc {

    /**
     * shipmentId is non-null here although the API accepts null, so this path always sends the
     * shipment_id query.
     */
    override suspend fun getCreditDetails(
        userType: String,
        shipmentId: Long
    ): ApiResponse<PelneRexHandshakeDetails> {
        return apiInterface.getCreditDetails(userType, shipmentId = shipmentId)
    }

    /**
     * The interface takes the body first, so arguments are reordered here; HTTP failures propagate
     * to the caller.
     */
    override suspend fun confirmCredit(userType: String, request: ConfirmPelneRexRequest) {
        return apiInterface.confirmCredit(request, userType)
    }

    override suspend fun continueCash(userType: String, request: ContinueCashRequest?) {
        return apiInterface.continueCash(request, userType)
    }
}
