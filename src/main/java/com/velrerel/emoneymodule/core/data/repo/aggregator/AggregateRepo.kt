/*
 * Suspending contract for aggregator work: updating onboarding status with no inputs or result,
 * fetching a report for a request, and producing a Printing for a report print request.
 */
package com.velrerel.emoneymodule.core.data.repo.aggregator

import com.velrerel.basemodule.models.emoney.Printing
import com.velrerel.basemodule.models.emoney.request.AggregateReportPrintRequest
import com.velrerel.basemodule.models.emoney.request.AggregateReportRequest
import com.velrerel.basemodule.models.emoney.response.AggregateReportResponse

interface AggregateRepo {
    suspend fun updateAggregatorOnBoardingStatus(): Unit
    suspend fun getAggregatorReport(aggregateReportRequest: AggregateReportRequest): AggregateReportResponse
    suspend fun printAggregateReport(aggregateReportPrintRequest: AggregateReportPrintRequest): Printing
}
