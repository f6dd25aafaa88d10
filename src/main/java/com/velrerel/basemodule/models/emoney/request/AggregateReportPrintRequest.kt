/*
 * Print request that pairs an aggregate report with each section's expanded state. Gson writes the
 * status list under the key expandedSections, not categoriesStatus.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.response.AggregateReportResponse

@Keep
data class AggregateReportPrintRequest(
    @SerializedName("aggregateReport")
    val aggregateReport: AggregateReportResponse,
    @SerializedName("expandedSections")
    val categoriesStatus: List<AggregateCategoriesStatus>
)
