/*
 * Wraps a list of shipment handshake records, empty when none are given.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep

@Keep
data class PelneRexCollections(
    val shipments: List<PelneRexCollection> = emptyList()
)
