/*
 * Pairs suspending reads, which return Flows of handshake, cash and PelneRex collection states,
 * with callback-based writes for the handshake and cash states only. No write is declared for
 * PelneRex.
 */
package com.velrerel.talabatbase.domain.firebase.handshakecollectstatus

import com.velrerel.talabatbase.core.models.PelneRexCollections
import com.velrerel.talabatbase.core.models.TalbeRen
import com.velrerel.talabatbase.core.models.HandshakeCollections
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.flow.Flow
import app.result2.CoroutinesHelpers as ResourceState

interface HandshakeCollectStatusUseCase {

    /**
     * The returned Flow itself may be null, so callers must check for null before collecting.
     * getPelneRexStatus is the only read that returns a non-null Flow.
     */
    suspend fun getHandshakeCollectStatus(type: Int): Flow<HandshakeCollections>?

    suspend fun getCashCollectStatus(): Flow<TalbeRen>?

    suspend fun getPelneRexStatus(): Flow<PelneRexCollections>

    /**
     * The parameter is named talbeRen but has type HandshakeCollections, the same type that
     * getHandshakeCollectStatus emits.
     */
    fun setHandshakeCollectStatus(
        talbeRen: HandshakeCollections, callback: (result: ResourceState) -> Unit
    )

    fun setCashCollectStatus(
        talbeRen: TalbeRen,
        callback: (result: ResourceState) -> Unit
    )
}
