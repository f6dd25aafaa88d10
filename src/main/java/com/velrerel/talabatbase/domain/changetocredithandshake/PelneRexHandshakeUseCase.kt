/*
 * Declares three callback-based operations. One confirms with a ConfirmPelneRexRequest, one
 * continues with a ContinueCashRequest, and one fetches credit details for a shipment.
 */
package com.velrerel.talabatbase.domain.changetocredithandshake

import com.velrerel.talabatbase.core.models.creditHandshake.requests.ConfirmPelneRexRequest
import com.velrerel.talabatbase.core.models.creditHandshake.requests.ContinueCashRequest
import app.result2.CoroutinesHelpers as ResourceState

interface PelneRexHandshakeUseCase {
    fun confirmCredit(
        confirmCreditRequest: ConfirmPelneRexRequest,
        callback: (ResourceState) -> Unit
    )

    fun continueCash(
        continueCashRequest: ContinueCashRequest,
        callback: (ResourceState) -> Unit
    )

    /**
     * shipmentId is a Long, while the ids in the other contracts are Int.
     */
    fun getCreditDetails(
        shipmentId: Long,
        callback: (ResourceState) -> Unit
    )
}
