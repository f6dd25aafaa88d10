/*
 * Wraps a whole aggregate report: its rows, the report date, a checksum, the date range and a list
 * of service ids.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the JSON key aggregateReportItems onto aggregateReportList, so renaming the
 * property is harmless but changing the key breaks parsing.
 */
@Keep
@StabilityInferred(parameters = 0)
//////////////////////////////////////////////////////////// AGGREGATE REPORT RESPONSE ////////////////////////////////////////////////////////////////////////////////////
data class AggregateReportResponse(
    @SerializedName("aggregateReportItems") val aggregateReportList : List<AggregateReportItem>? = null,
    val dateOfReport : String? = null,
    val checkSum : String? = null,
    val dateFrom: String? = null,
    val dateTo: String? = null,
    val serviceIds: List<Int>? = null,
)
