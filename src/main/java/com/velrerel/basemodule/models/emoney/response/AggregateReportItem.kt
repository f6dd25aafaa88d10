/*
 * One report row with its summary fields, its detail lines and an expand flag.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

/**
 * isExpand is transient, so Gson skips it and it starts false; as a constructor var it still
 * counts in equals and copy.
 */
@Keep
@StabilityInferred(parameters = 0)
data class AggregateReportItem(
    val title : String? = null,
    val image : String? = null,
    val total : String? = null,
    val hint : String? = null,
    val type : String? = null,
    val details: List<AggregateReportDetailsResponse>? = null,
    @Transient var isExpand : Boolean = false
)
