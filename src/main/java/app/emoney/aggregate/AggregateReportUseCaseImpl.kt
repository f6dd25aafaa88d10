/*
 * Use case that runs aggregator repository calls through a CoroutinesProvider and reports each
 * outcome to a callback the caller supplies. Each method wraps one repository call in a lambda.
 * The call is not made here: the provider's request makes it and delivers the result to the
 * callback as a CoroutinesHelpers.
 */
package app.emoney.aggregate

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.request.AggregateReportPrintRequest
import com.velrerel.basemodule.models.emoney.request.AggregateReportRequest
import com.velrerel.emoneymodule.core.data.repo.aggregator.AggregateRepo
import com.velrerel.emoneymodule.core.domain.aggregate.AggregateReportUseCase

class AggregateReportUseCaseImpl constructor(
    private val aggregateRepoImpl: AggregateRepo,
    private val coroutinesProvider: CoroutinesProvider,
) : AggregateReportUseCase {

    override fun getAggregateReport(
        aggregateReportRequest: AggregateReportRequest,
        callback: Function1<CoroutinesHelpers, Unit>
    ) {
        coroutinesProvider.request(
            { aggregateRepoImpl.getAggregatorReport(aggregateReportRequest) },
            callback
        )
    }

    override fun printAggregateReport(
        aggregateReportPrintRequest: AggregateReportPrintRequest,
        callback: Function1<CoroutinesHelpers, Unit>
    ) {
        coroutinesProvider.request(
            { aggregateRepoImpl.printAggregateReport(aggregateReportPrintRequest) },
            callback
        )
    }

    /**
     * No request object is needed here, and the callback receives the outcome the same way as in
     * the two report methods.
     */
    override fun updateAggregatorOnBoardingStatus(callback: Function1<CoroutinesHelpers, Unit>) {
        coroutinesProvider.request(
            { aggregateRepoImpl.updateAggregatorOnBoardingStatus() },
            callback
        )
    }
}
