/*
 * Declares three suspending calls for a shipment handshake: loading its details by shipment ID,
 * continuing with cash, or confirming PelneRex.
 */
package com.velrerel.talabatbase.core.repo.changetocredithandshake

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.creditHandshake.PelneRexHandshakeDetails
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ConfirmPelneRexRequest
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ContinueCashRequest

interface PelneRexHandshakeRepository {
    suspend fun getCreditDetails(shipmentId: Long): ApiResponse<PelneRexHandshakeDetails>
    /**
     * Returns no value, unlike getCreditDetails.
     */
    suspend fun continueCash(request: ContinueCashRequest)
    suspend fun confirmCredit(confirmCreditRequest: ConfirmPelneRexRequest)
}
