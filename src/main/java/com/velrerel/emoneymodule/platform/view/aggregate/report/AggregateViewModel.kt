/*
 * Drives the aggregate report screen by loading date filters, selectable services and the report,
 * and by sending print requests. Each public call sets loading to true and passes a callback to
 * its use case. The matching handle method then clears loading and publishes either the success
 * value, cast to the expected type, to its own event or the error to error(). All four handlers
 * share one loading flag, so when requests overlap the first one to finish clears it. printReport
 * works from a report already received and adds each category's expansion state to the request.
 */
package com.velrerel.emoneymodule.platform.view.aggregate.report

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.Printing
import com.velrerel.basemodule.models.emoney.ServiceCategory
import com.velrerel.basemodule.models.emoney.request.AggregateCategoriesStatus
import com.velrerel.basemodule.models.emoney.request.AggregateReportPrintRequest
import com.velrerel.basemodule.models.emoney.request.AggregateReportRequest
import com.velrerel.basemodule.models.emoney.response.AggregateDateFilterResponse
import com.velrerel.basemodule.models.emoney.response.AggregateReportResponse
import com.velrerel.emoneymodule.core.domain.aggregate.AggregateReportUseCase
import com.velrerel.emoneymodule.core.domain.datefilter.DateFiltersListUseCase
import com.velrerel.emoneymodule.core.domain.services.ServicesUseCase
import com.velrerel.utility.SingleLiveEvent
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

class AggregateViewModel(
    aggregatorUseCase: AggregateReportUseCase,
    dateFiltersUseCase: DateFiltersListUseCase,
    servicesUseCase: ServicesUseCase
) : BaseViewModel() {

    private val aggregateReportUseCase: AggregateReportUseCase = aggregatorUseCase
    private val dateFiltersListUseCase: DateFiltersListUseCase = dateFiltersUseCase
    private val servicesUseCase: ServicesUseCase = servicesUseCase

    val reportLiveData = SingleLiveEvent<AggregateReportResponse>()
    val servicesLiveData = SingleLiveEvent<ArrayList<ServiceCategory>>()
    val dateFiltersLiveData = SingleLiveEvent<List<AggregateDateFilterResponse>>()
    val printingLiveData = SingleLiveEvent<Printing>()

    private fun handlePrintResult(result: CoroutinesHelpers) {
        loading.value = false
        // A result that is neither Success nor ErrorResult only clears loading and publishes
        // nothing.
        when (result) {
            is Success -> printingLiveData.value = result.value as Printing
            is ErrorResult -> error().value = result.error
        }
    }

    private fun handleReportResult(result: CoroutinesHelpers) {
        loading.value = false
        when (result) {
            is Success -> {
                reportLiveData.value = result.value as AggregateReportResponse
            }
            is ErrorResult -> error().value = result.error
        }
    }

    private fun handleServicesResult(result: CoroutinesHelpers) {
        loading.value = false
        when (result) {
            is Success -> {
                servicesLiveData.value = result.value as ArrayList<ServiceCategory>
            }
            is ErrorResult -> error().value = result.error
        }
    }

    private fun handleDateFiltersResult(result: CoroutinesHelpers) {
        loading.value = false
        when (result) {
            is Success -> {
                dateFiltersLiveData.value = result.value as List<AggregateDateFilterResponse>
            }
            is ErrorResult -> error().value = result.error
        }
    }

    fun fetchAggregateReport(aggregatorRequest: AggregateReportRequest) {
        loading.value = true
        // The callback routes the result to handleReportResult, which sets reportLiveData or
        // error().
        aggregateReportUseCase.getAggregateReport(aggregatorRequest) { result ->
            handleReportResult(result)
        }
    }

    fun fetchDateFilters() {
        loading.value = true
        // The fixed key "AGGREGATED_REPORT" is what asks the use case for this screen's filter
        // list.
        dateFiltersListUseCase.getDateFiltersList("AGGREGATED_REPORT") {
            handleDateFiltersResult(it)
        }
    }

    fun fetchServices() {
        loading.value = true
        servicesUseCase.getAggregateServices {
            handleServicesResult(it)
        }
    }

    /**
     * Reads the isExpand flags on the report's items as they are when called, so the printout
     * follows whatever expansion state those objects hold at that moment.
     */
    fun printReport(aggregateReportResponse: AggregateReportResponse) {
        loading.value = true
        val printRequest = buildPrintRequest(aggregateReportResponse)
        aggregateReportUseCase.printAggregateReport(printRequest) { result ->
            handlePrintResult(result)
        }
    }

    private fun buildPrintRequest(aggregateReportResponse: AggregateReportResponse): AggregateReportPrintRequest {
        // A null list becomes empty, giving an empty status list instead of a failure.
        val aggregateReportList = aggregateReportResponse.aggregateReportList.orEmpty()
        // Gives one status per item, in list order. For example, item types A expanded and B
        // collapsed give statuses (A, true) and (B, false).
        val expandingStatuses = aggregateReportList.map {
            AggregateCategoriesStatus(
                it.type,
                it.isExpand
            )
        }
        // The whole response is sent together with the derived statuses, not only the statuses.
        return AggregateReportPrintRequest(
            aggregateReportResponse,
            expandingStatuses
        )
    }
}
