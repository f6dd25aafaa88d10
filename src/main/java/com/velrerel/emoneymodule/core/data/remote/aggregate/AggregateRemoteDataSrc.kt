/*
 * Data-source contract for the aggregate-report calls, with the host hidden from callers. The
 * report and print calls return the parsed server models.
 */
package com.velrerel.emoneymodule.core.data.remote.aggregate

import com.velrerel.basemodule.models.emoney.Printing
import com.velrerel.basemodule.models.emoney.request.AggregateReportPrintRequest
import com.velrerel.basemodule.models.emoney.request.AggregateReportRequest
import com.velrerel.basemodule.models.emoney.response.AggregateReportResponse

interface AggregateRemoteDataSrc{


    suspend fun getAggregatorReport(
        aggregateReportRequest: AggregateReportRequest,
    ): AggregateReportResponse

    /**
     * Completes without a value; failure shows only as a thrown exception.
     */
    suspend fun updateAggregatorOnBoardingStatus()

    suspend fun printAggregatorReport(
        aggregateReportPrintRequest: AggregateReportPrintRequest
    ): Printing




}
