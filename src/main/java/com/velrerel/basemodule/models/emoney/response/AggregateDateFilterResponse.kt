/*
 * Holds one date filter option from a response, with a numeric id, a display label and a type
 * string.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 1)
//////////////////////////////////////////////////////////////////////////////////////////////////////////////// DATE FILTER RESPONSE /////////////////////////////////////////////////////////////////////////////////////////////////////////
data class AggregateDateFilterResponse(
    val id : Int? = null,
    val displayName : String? = null,
    val type : String? = null
)
