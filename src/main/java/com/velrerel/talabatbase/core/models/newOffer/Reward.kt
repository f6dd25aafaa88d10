/*
 * The benefit an offer grants: an id, type string and value.
 */
package com.velrerel.talabatbase.core.models.newOffer

import androidx.annotation.Keep

@Keep
data class Reward(
    val id: Int,
    val type: String,
    val value: Double,
)
