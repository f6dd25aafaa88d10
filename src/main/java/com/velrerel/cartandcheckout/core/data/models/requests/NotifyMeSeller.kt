/*
 * Pairs an integer seller id with a type string, both required.
 */
package com.velrerel.cartandcheckout.core.data.models.requests

import androidx.annotation.Keep

@Keep
data class NotifyMeSeller(
    val sellerId: Int,
    val type: String,
)
