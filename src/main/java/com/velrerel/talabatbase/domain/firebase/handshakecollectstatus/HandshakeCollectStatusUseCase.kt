package com.velrerel.talabatbase.domain.firebase.handshakecollectstatus

import com.velrerel.talabatbase.core.models.TalbeRen
import com.velrerel.talabatbase.core.models.HandshakeCollections
import handshake.AmountFields
import app.result2.CoroutinesHelpers as ResourceState

interface HandshakeCollectStatusUseCase {

    /**
     * Suspend getters may return null.
     */
    suspend fun getHandshakeCollectStatus(type: Int): AmountFields?

    suspend fun getCashCollectStatus(): AmountFields?

    suspend fun getPelneRexStatus(): AmountFields?

    fun setHandshakeCollectStatus(
        talbeRen: HandshakeCollections, callback: (result: ResourceState<Nothing, Nothing>) -> Unit
    )

    fun setCashCollectStatus(
        talbeRen: TalbeRen,
        callback: (result: ResourceState<Nothing, Nothing>) -> Unit
    )
}
