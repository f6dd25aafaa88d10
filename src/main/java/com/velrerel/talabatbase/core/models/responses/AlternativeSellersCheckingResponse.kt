/*
 * Holds the server's answer on whether other sellers exist.
 */
package com.velrerel.talabatbase.core.models.responses

import androidx.annotation.Keep

/**
 * Without SerializedName, Gson matches the JSON key hasSellers by field name.
 */
@Keep
data class AlternativeSellersCheckingResponse(
    val hasSellers: Boolean? = null,
)
