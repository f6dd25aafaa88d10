/*
 * Firestore-mapped shipment handshake record; annotating both getter and field keeps the
 * snake_case names for reads and writes, and all-default parameters give the no-argument
 * constructor Firestore needs.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.firebase.firestore.PropertyName

@Keep
data class PelneRexCollection(
    @get:PropertyName("expire_time")@field:PropertyName("expire_time")
    val expireTime: Long = 0,
    @get:PropertyName("parent_order_id")@field:PropertyName("parent_order_id")
    val parentOrderId:Long = -1,
    @get:PropertyName("shipment_id")@field:PropertyName("shipment_id")
    val shipmentId:Long = -1,
    @get:PropertyName("status")@field:PropertyName("status")
    val status: Int = -1,

){
    /**
     * True only when status is 0 (ISSUED), so the -1 default never counts as pending.
     */
    val isPending
        get() = status == PelneRexHandshakeStatus.ISSUED.value
}
