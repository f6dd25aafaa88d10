package com.velrerel.emoneymodule.core.domain.aggregate

import app.result2.CoroutinesHelpers

import com.velrerel.basemodule.models.emoney.request.AggregateReportPrintRequest
import com.velrerel.basemodule.models.emoney.request.AggregateReportRequest

/**
 * Callback-based rather than suspending; each Function1<CoroutinesHelpers, Unit> callback is untyped, so results need
 * casting.
 */
interface AggregateReportUseCase {
    fun updateAggregatorOnBoardingStatus(callback: Function1<CoroutinesHelpers, Unit>)
    fun getAggregateReport(aggregateReportRequest: AggregateReportRequest, callback: Function1<CoroutinesHelpers, Unit>)
    fun printAggregateReport(aggregateReportPrintRequest: AggregateReportPrintRequest, callback: Function1<CoroutinesHelpers, Unit>)
}
