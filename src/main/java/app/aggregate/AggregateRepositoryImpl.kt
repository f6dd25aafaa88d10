/*
 * Passes aggregator report fetches and report prints straight to the remote data source and
 * returns its answers unchanged. Only the onboarding status update also writes to local
 * preferences.
 */
package app.aggregate

import app.prefs.AppPreferences
import com.velrerel.basemodule.models.emoney.Printing
import com.velrerel.basemodule.models.emoney.response.AggregateReportResponse
import com.velrerel.basemodule.models.emoney.request.AggregateReportPrintRequest
import com.velrerel.basemodule.models.emoney.request.AggregateReportRequest
import com.velrerel.emoneymodule.core.data.remote.aggregate.AggregateRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.aggregator.AggregateRepo

/**
 * A repo for aggregator reports and the aggregator onboarding status.
 */
class AggregateRepositoryImpl(
    private val aggregateRemoteDataSrcImpl: AggregateRemoteDataSrc,
    private val sharedPrefHelper: AppPreferences
) : AggregateRepo {

    override suspend fun getAggregatorReport(request: AggregateReportRequest)
            : AggregateReportResponse {
        return aggregateRemoteDataSrcImpl.getAggregatorReport(request)

    }

    override suspend fun printAggregateReport(request: AggregateReportPrintRequest)
            : Printing {
        return aggregateRemoteDataSrcImpl.printAggregatorReport(request)

    }

    override suspend fun updateAggregatorOnBoardingStatus() {
        aggregateRemoteDataSrcImpl.updateAggregatorOnBoardingStatus()
        // This runs only after the remote update returns. If that call throws, the viewed flag is
        // never set.
        sharedPrefHelper.setAggregateOnboardingViewed(true)
    }
}
