/*
 * Holds the transaction-history screen's state and turns use-case callbacks into observable
 * events. Most fetch methods set loading to true, call one use case and clear loading in its
 * callback. They then cast the Success data to the expected type and publish it on a dedicated
 * event, or publish the ErrorResult's error on errorEvent. The paged list is built by
 * fetchTransactions, which reads and advances pageOffset, appends to transactionItems and records
 * searchKey; call resetPaging before it to start a fresh query. filterTransactions then searches
 * the loaded transactionItems locally and publishes the matches through filteredItemsLiveData.
 */
package com.velrerel.emoneymodule.platform.view.transactionhistory

import com.velrerel.emoneymodule.platform.view.errorEvent
import androidx.lifecycle.LiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.ServiceCategory
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.TransactionHistoryFilterRequest
import com.velrerel.basemodule.models.emoney.response.AggregateDateFilterResponse
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.response.GeneralOnBoardingResponse
import com.velrerel.emoneymodule.core.domain.aggregate.AggregateReportUseCase
import com.velrerel.emoneymodule.core.domain.confirmtransaction.ConfirmTransactionUseCase
import com.velrerel.emoneymodule.core.domain.datefilter.DateFiltersListUseCase
import com.velrerel.emoneymodule.core.domain.m2m.M2MUseCase
import com.velrerel.emoneymodule.core.domain.nearestcollectionorder.CashInOrderUseCase
import com.velrerel.emoneymodule.core.domain.onboarding.GeneralOnBoardingUseCase
import com.velrerel.emoneymodule.core.domain.services.ServicesUseCase
import com.velrerel.emoneymodule.core.domain.transactionhistory.TransactionsHistoryUseCase
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.CashType
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.Transaction
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.TransactionHistory
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.TransactionItem
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.TransactionItemDay
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase
import app.result2.ErrorResult
import app.result2.Success

class TransactionHistoryViewModel(
    private val transactionsHistoryUseCase: TransactionsHistoryUseCase,
    private val confirmTransactionUseCase: ConfirmTransactionUseCase,
    private val generalOnBoardingUseCase: GeneralOnBoardingUseCase,
    private val aggregateReportUseCase: AggregateReportUseCase,
    private val servicesUseCase: ServicesUseCase,
    private val dateFiltersListUseCase: DateFiltersListUseCase,
    private val cashInOrderUseCase: CashInOrderUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
    private val m2MUseCase: M2MUseCase
) : BaseViewModel() {

    /**
     * Offset of the next page to request. It grows by pageSize after each non-empty page and
     * returns to 0 only in resetPaging; for example, after two non-empty pages it is 100.
     */
    var pageOffset = 0
        private set
    /**
     * Day headers and transactions from all loaded pages, in load order; filterTransactions
     * searches this list.
     */
    val transactionItems = mutableListOf<TransactionItem>()
    /**
     * Search key of the last successful fetchTransactions, or empty when that request had none;
     * updateLoadingState compares incoming keys against it.
     */
    var searchKey = ""
        private set

    private val bulkStatusDetailsEvent = SingleLiveEvent<TransactionDetails>()
    val bulkStatusEvent: SingleLiveEvent<TransactionDetails> get() = bulkStatusDetailsEvent

    val onBoardingEvent = SingleLiveEvent<GeneralOnBoardingResponse>()

    val aggregatorStatusEvent = SingleLiveEvent<Any?>()


    val transactionItemsEvent = SingleLiveEvent<List<TransactionItem>>()
    val transactionDetailsEvent = SingleLiveEvent<TransactionDetails>()
    val cashInDetailsEvent = SingleLiveEvent<CashInDetailsResponse>()
    val normeTecPageEvent = SingleLiveEvent<NormeTecPageData>()
    val paymentMethodCashInEvent = SingleLiveEvent<CashInDetailsResponse>()
    private val creditTransactionDetailsEvent = SingleLiveEvent<CreditTransactionDetailsResponse>()
    val creditDetailsEvent: SingleLiveEvent<CreditTransactionDetailsResponse>
        get() = creditTransactionDetailsEvent

    val selectedTransactionEvent = SingleLiveEvent<Transaction?>()
    val aggregateServicesEvent = SingleLiveEvent<ArrayList<ServiceCategory>>()
    val dateFiltersEvent = SingleLiveEvent<List<AggregateDateFilterResponse>>()
    val searchFilterEvent = SingleLiveEvent<Boolean>()
    /**
     * Read once when the view model is built; fetchCashInV2Details sends this same value with
     * every request.
     */
    private val appCurrency = getAppCurrencyUseCase.execute()

    /**
     * Number of items requested per page, and the step by which pageOffset advances.
     */
    val pageSize = 50
    /**
     * Becomes false once a page returns no data, and only resetPaging sets it back to true.
     */
    var isHasMore: Boolean = true
        private set

    private val filteredItemsEvent = SingleLiveEvent<List<TransactionItem>>()

    val filteredItemsLiveData: LiveData<List<TransactionItem>> = filteredItemsEvent

    /**
     * True before any page has loaded (offset 0) and after exactly one non-empty page (offset 50
     * with pageSize 50); at offset 100 it is false.
     */
    val isFirstPage: Boolean
        get() = pageOffset == 0 || pageSize == pageOffset

    /**
     * Reused result buffer for filterTransactions, cleared at the start of each search.
     */
    private val filteredItems = mutableListOf<TransactionItem>()

    fun fetchCashDetails(transaction: Transaction) {
        loading.value = true
        // Cash-out transactions request CASH_OUT details; every other transaction is treated as
        // CASH_IN.
        val cashType = when {
            transaction.isCashOutTransaction() -> CashType.CASH_OUT
            else -> CashType.CASH_IN
        }
        m2MUseCase.getCashDetails(transaction.id, cashType) {
            loading.value = false
            when (it) {
                is Success -> {
                    normeTecPageEvent.value = it.data as NormeTecPageData
                }
                is ErrorResult -> {
                    errorEvent.value = it.error
                }
            }
        }
    }

    fun fetchCashInDetails(transaction: Transaction) {
        loading.value = true

        transactionsHistoryUseCase.getCashInTransactionDetails(transaction.id) {
            loading.value = false
            when (it) {

                is Success -> {
                    val response = it.data as CashInDetailsResponse

                    // A Success for a transaction that is neither a collection nor a
                    // payment-method cash-in publishes nothing, though loading has already been
                    // cleared.
                    if (transaction.isCollectionCashInTransaction()) {
                        cashInDetailsEvent.value = response
                    } else if (transaction.isPaymentMethodCashInTransaction()) {
                        paymentMethodCashInEvent.value = response
                    }
                }

                is ErrorResult -> {
                    errorEvent.value = it.error
                }
            }
        }
    }

    fun fetchCashInV2Details(transaction: Transaction) {
        loading.value = true

        transactionsHistoryUseCase.getCashInTransactionV2Details(transaction.id, appCurrency) {
            loading.value = false
            when (it) {
                is Success -> {
                    normeTecPageEvent.value = it.data as NormeTecPageData
                }
                is ErrorResult -> {
                    errorEvent.value = it.error
                }
            }
        }
    }

    fun fetchOnBoarding() {
        // Unlike the other fetches, this one never sets or clears loading.
        generalOnBoardingUseCase.getGeneralOnBoarding {
            when (it) {
                is Success -> {
                    onBoardingEvent.value = it.data as GeneralOnBoardingResponse
                }

                is ErrorResult -> {
                    errorEvent.value = it.error
                }
            }
        }
    }

    fun fetchDateFilters() {
        loading.value = true
        dateFiltersListUseCase.getDateFiltersList("TRANSACTION_HISTORY") {
            loading.value = false
            when (it) {
                is Success -> {
                    dateFiltersEvent.value = it.data as List<AggregateDateFilterResponse>
                }
                is ErrorResult -> {

                    errorEvent.value = it.error
                }
            }
        }
    }

    fun fetchAggregateServices() {
        loading.value = true
        servicesUseCase.getAggregateServices {
            loading.value = false
            when (it) {
                is Success -> {
                    aggregateServicesEvent.value = it.data as ArrayList<ServiceCategory>
                }
                is ErrorResult -> {

                    errorEvent.value = it.error
                }
            }
        }
    }

    fun fetchLoanPaymentDetails(transaction: Transaction) {
        loading.value = true
        transactionsHistoryUseCase.getLoanPaymentTransactionDetails(transaction.id) {
            loading.value = false
            when (it) {
                is Success -> {
                    creditTransactionDetailsEvent.value = it.data as CreditTransactionDetailsResponse
                }

                is ErrorResult -> {
                    errorEvent.value = it.error
                }
            }
        }
    }

    fun fetchPendingInstantCashIn() {
        loading.value = true
        cashInOrderUseCase.getPendingInstantCashIn {
            loading.value = false
            when (it) {
                is Success -> {
                    selectedTransactionEvent.value = it.data as Transaction
                }

                is ErrorResult -> {
                    // On failure, selectedTransactionEvent receives null before errorEvent gets
                    // the error, so its observers are notified on both outcomes.
                    selectedTransactionEvent.value = null
                    errorEvent.value = it.error
                }

            }
        }
    }

    fun fetchTransactionDetails(transactionId: Long) {
        loading.value = true
        transactionsHistoryUseCase.getTransactionDetails(transactionId) {
            loading.value = false
            when (it) {
                is Success -> {
                    transactionDetailsEvent.value = it.data as TransactionDetails
                }

                is ErrorResult -> {
                    errorEvent.value = it.error
                }
            }
        }
    }

    fun pollBulkStatus(transactionId: Long) {
        loading.value = true
        confirmTransactionUseCase.pollBulkStatus(transactionId) {
            when (it) {
                is Success -> {
                    bulkStatusDetailsEvent.value = it.data as TransactionDetails
                }
                is ErrorResult -> {
                    errorEvent.value = it.error
                }
            }
            // Here loading is cleared after the result event is published, whereas the other
            // fetches clear it before dispatching.
            loading.value = false
        }
    }

    fun updateAggregatorStatus() {
        loading.value = true
        aggregateReportUseCase.updateAggregatorOnBoardingStatus {
            loading.value = false
            when (it) {
                is Success -> {
                    aggregatorStatusEvent.value = it.data
                }

                is ErrorResult -> {
                    errorEvent.value = it.error
                }
            }
        }
    }

    /**
     * Call before fetchTransactions to restart from the first page. searchKey is left unchanged,
     * so updateLoadingState still compares the next key with the previous search.
     */
    fun resetPaging() {
        pageOffset = 0
        isHasMore = true
        transactionItems.clear()
    }

    /**
     * Requests pageSize items starting at the current pageOffset with the given filter. A
     * non-empty page advances the offset, while an empty one clears isHasMore and leaves the
     * offset alone. An error changes neither the paging state nor searchKey.
     */
    fun fetchTransactions(filterRequest: TransactionHistoryFilterRequest) {
        updateLoadingState(filterRequest, true)
        transactionsHistoryUseCase.getTransactions(
            pageOffset,
            pageSize,
            filterRequest
        ) {
            // After a successful first page the offset is already nonzero when this runs, so the
            // hide goes to loading, not searchFilterEvent.
            updateLoadingState(filterRequest, false)
            when (it) {
                is Success -> {
                    val response = it.data as TransactionHistory

                    if (response.data.isNotEmpty()) {
                        pageOffset += pageSize
                    } else {
                        isHasMore = false
                    }

                    // This is stored even when the page was empty, so the next first-page call
                    // with the same key goes to loading instead of searchFilterEvent.
                    searchKey = filterRequest.searchKey ?: ""


                    // This must run before addAll, because it compares against the previously
                    // published list. If page one's items end under a header for date D and page
                    // two starts with a header for D, the second header is dropped, so the day
                    // shows one header.
                    val newTransactionDays = dropLeadingDuplicateDay(response.data)
                    transactionItems.addAll(newTransactionDays)

                    transactionItemsEvent.value = transactionItems
                }

                is ErrorResult -> {
                    errorEvent.value = it.error
                }
            }
        }
    }

    /**
     * True only when no filter is selected and the key is empty or whitespace; for example (0, "
     * ") gives true and (1, "") gives false.
     */
    fun isEmptySearch(selectedFilterCount: Int, searchKey: String) =
        searchKey.isBlank() && selectedFilterCount == 0

    private fun updateLoadingState(
        filterRequest: TransactionHistoryFilterRequest,
        isShow: Boolean
    ) {

        // On the first page, a new non-empty search key shows the search indicator instead of the
        // general loader. Paging and repeated keys use loading.
        if (pageOffset == 0) {
            val searchKey = filterRequest.searchKey
            // Example: with stored searchKey "" and request key "abc" at offset 0, the call routes
            // to searchFilterEvent. Sending the same "abc" again, or a null or empty key, routes
            // to loading.
            if (!searchKey.isNullOrEmpty() && searchKey != this.searchKey) {
                searchFilterEvent.value = isShow
                return
            }
        }

        loading.value = isShow
    }

    private fun dropLeadingDuplicateDay(
        groupedTransactionDays: MutableList<TransactionItem>
    ): MutableList<TransactionItem> {

        // When nothing has been published or the published list holds no day header, lastDate is
        // null.
        val lastDayItem = transactionItemsEvent.value?.findLast { it is TransactionItemDay }
        val lastDate = (lastDayItem as? TransactionItemDay)?.date

        val currentTransactionDay = groupedTransactionDays.firstOrNull()

        // Only the first item of the new page is checked, and only when it is a day header; the
        // date comparison is case-sensitive.
        if (currentTransactionDay is TransactionItemDay &&
            lastDate.equals(currentTransactionDay.date, ignoreCase = false)
        ) {
            // This removes the header from the response's own list in place, and that same list is
            // returned.
            groupedTransactionDays.removeAt(0)
        }
        return groupedTransactionDays
    }

    /**
     * A transaction matches when any entry of its searchPattern contains searchKey as a
     * case-sensitive substring. An empty searchKey therefore matches every transaction with a
     * non-empty pattern, and transactions with an empty pattern never match.
     */
    fun filterTransactions(searchKey: String) {
        filteredItems.clear()

        val allTransactionItems = transactionItems

        var latestTransactionDay: TransactionItem? = null

        // Each matching transaction is preceded once by its day header.
        allTransactionItems.forEach { item ->
            when (item) {
                is TransactionItemDay -> {
                    latestTransactionDay = item

                }
                is Transaction -> {
                    val searchPattern = item.searchPattern
                    if (searchPattern.isNotEmpty()) {
                        for (keywords in searchPattern) {
                            if (keywords.contains(searchKey)) {
                                latestTransactionDay?.let {
                                    filteredItems.add(it)
                                    // Clearing it keeps later matches under the same day from
                                    // repeating the header; the next TransactionItemDay sets it
                                    // again.
                                    latestTransactionDay = null
                                }
                                filteredItems.add(item)
                                // One matching keyword is enough, so the transaction is added only
                                // once.
                                break
                            }
                        }
                    }
                }
            }
        }

        // postValue delivers the list asynchronously on the main thread, unlike the direct value
        // assignments in the fetch methods.
        filteredItemsEvent.postValue(filteredItems)
    }

}
