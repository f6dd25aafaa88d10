/*
 * Report query for a list of service ids; the date is optional and defaults to null.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep

@Keep
data class AggregateReportRequest(
    val serviceIds: List<Int>,
    val date: CustomDate? = null
)
