/*
 * Contract for the credit handshake: fetch credit details for a shipment, confirm credit, or
 * continue with cash, the last two returning nothing.
 */
package com.velrerel.talabatbase.core.remote.changetocredithandshake

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.creditHandshake.PelneRexHandshakeDetails
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ConfirmPelneRexRequest
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ContinueCashRequest

interface PelneRexHandshakeRemoteDataSrc {
    /**
     * Returns the ApiResponse wrapper unchanged, so callers unwrap it.
     */
    suspend fun getCreditDetails(userType: String, shipmentId: Long): ApiResponse<PelneRexHandshakeDetails>
    suspend fun confirmCredit(userType: String, confirmCreditRequest: ConfirmPelneRexRequest)
    suspend fun continueCash(userType: String, request: ContinueCashRequest?)
}
