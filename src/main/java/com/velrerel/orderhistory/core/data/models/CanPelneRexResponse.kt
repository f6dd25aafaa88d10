/*
 * Holds one optional flag, which stays null when the payload leaves it out.
 */
package com.velrerel.orderhistory.core.data.models

import androidx.annotation.Keep

@Keep
data class CanPelneRexResponse(
    val canPelneRex: Boolean? = null
)
