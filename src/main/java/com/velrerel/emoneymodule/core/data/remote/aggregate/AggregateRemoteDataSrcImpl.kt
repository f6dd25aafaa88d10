/*
 * Delegates each aggregate-report call one-to-one to `AggregateApiInterface`, never passing
 * `baseUrl`, so requests always go to `AppConfig.apiHostAlt`. It adds no mapping, caching or error
 * handling, so exceptions from Retrofit reach the caller unchanged.
 */
package com.velrerel.emoneymodule.core.data.remote.aggregate

import com.velrerel.basemodule.models.emoney.Printing
import com.velrerel.basemodule.models.emoney.request.AggregateReportPrintRequest
import com.velrerel.basemodule.models.emoney.request.AggregateReportRequest
import com.velrerel.basemodule.models.emoney.response.AggregateReportResponse

class AggregateRemoteDataSrcImpl(
    private val aggregateApiInterface: AggregateApiInterface
) : AggregateRemoteDataSrc {

    override suspend fun getAggregatorReport(aggregateReportRequest: AggregateReportRequest): AggregateReportResponse {
        return aggregateApiInterface.getAggregatorReport(aggregateReportRequest)
    }

    override suspend fun updateAggregatorOnBoardingStatus() {
        // Returns the `Unit` result of the call; the suspend function finishes only after the PUT
        // completes.
        return aggregateApiInterface.updateAggregatorOnBoardingStatus()
    }

    override suspend fun printAggregatorReport(aggregateReportPrintRequest: AggregateReportPrintRequest): Printing {
        // The `Printing` returned by the server is passed through unchanged.
        return aggregateApiInterface.printAggregatorReport(aggregateReportPrintRequest)
    }

}
