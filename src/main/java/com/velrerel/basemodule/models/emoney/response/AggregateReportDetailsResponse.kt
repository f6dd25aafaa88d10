/*
 * One titled detail line of a report, its amount kept as text; both may be null.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 1)
data class AggregateReportDetailsResponse(
    val title : String? = null,
    val amount : String? = null
)
