/*
 * Drives a search screen. Product and category queries are pushed into two state flows, debounced,
 * and exposed as LiveData. Search history, recommendations and history saving go through
 * callback-based use cases, whose results are posted to single-fire events and to the shared
 * loading and error LiveData from BaseViewModel. A selected seller and category id are also stored
 * and later combined with marketplace SKUs into a cart summary for the footer. Callers should set
 * the category id before pushing a product query, because the id is read when each search runs.
 */
package com.velrerel.homemodule.platform.view.search

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import obnerix.ObneRixManager
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.homemodule.core.data.models.SearchRequest
import com.velrerel.homemodule.core.data.models.requests.SaveSearchHistoryRequest
import com.velrerel.homemodule.core.domain.search.categories.SearchCategoriesUseCase
import com.velrerel.homemodule.core.domain.search.getsearchrequesttime.GetSearchRequestTimeUseCase
import com.velrerel.homemodule.core.domain.search.history.SearchHistoryUseCase
import com.velrerel.homemodule.core.domain.search.products.SearchProductsUseCase
import com.velrerel.homemodule.core.domain.search.recommendations.SearchRecommendationsUseCase
import com.velrerel.homemodule.core.domain.search.recommendations.presearchconfig.PreSearchConfigUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsSearchResponse
import com.velrerel.talabatbase.core.models.responses.Seller
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase
import app.seller.footer.SellerFooterUiState
import app.util.FormatUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext
import search.recommendations.SearchRecommendationsProductsAndKeywords
import app.result2.ErrorResult as Failure
import app.result2.Success

/**
 * The opt-ins cover debounce, which needs FlowPreview, and mapLatest, which needs
 * ExperimentalCoroutinesApi.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
internal class SearchViewModel(
    private val searchCategoriesUseCase: SearchCategoriesUseCase,
    private val searchProductsUseCase: SearchProductsUseCase,
    private val searchHistoryUseCase: SearchHistoryUseCase,
    private val searchRecommendationsUseCase: SearchRecommendationsUseCase,
    private val preSearchConfigUseCase: PreSearchConfigUseCase,
    private val getSearchRequestTimeUseCase: GetSearchRequestTimeUseCase,
    marketPlaceSyncUseCase: ObneRixManager,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase
) : BaseViewModel() {

    /**
     * Passed as sellerId to every product search and used as the string key into the SKU map in
     * updateSummary. While it is null, updateSummary does nothing.
     */
    private var categoryId: Int? = null
    private var seller: Seller? = null
    /**
     * Gate for saveSearchHistory. loadSearchHistory clears it and a successful save sets it, so at
     * most one save succeeds per history load.
     */
    private var searchInProgress: Boolean = false

    /**
     * Loading flag for product pages after the first. Page 1 uses the shared loading LiveData
     * instead.
     */
    private val loadMoreLoading = MutableLiveData<Boolean>()
    private var productsResultEvent = SingleLiveEvent<ProductsSearchResponse>()
    private var historyEvent = SingleLiveEvent<Any>()
    /**
     * The init block replaces this default with the configured value. Both flows read it only
     * once, when they are built.
     */
    private var debounceMillis: Long = 500L
    private var deleteHistoryEvent = SingleLiveEvent<Boolean>()
    private var historyItems = SingleLiveEvent<List<Any>>()
    private var historyClearedEvent = SingleLiveEvent<Boolean>()
    private var recommendationsEvent = SingleLiveEvent<SearchRecommendationsProductsAndKeywords>()
    private val historyMerger = MediatorLiveData<Any>()
    private var preSearchEnabled: Boolean = false
    private var saveHistoryEnabled: Boolean = false
    private var onboardingEnabled: Boolean = false
    /**
     * This is Compose state, so composables that read getSummary recompose after setSummary.
     */
    private val summaryState = mutableStateOf<SellerFooterUiState?>(null)

    /**
     * Property initializers and init blocks run in declaration order. This block therefore runs
     * before productsFlow and categoriesFlow are built, and they capture the configured debounce
     * rather than 500.
     */
    init {
        debounceMillis = getSearchRequestTimeUseCase.getSearchRequestTime()
        preSearchEnabled = preSearchConfigUseCase.isPreSearchEnabledConfig()
        saveHistoryEnabled = preSearchConfigUseCase.isSaveSearchHistoryEnabledConfig()
        onboardingEnabled = preSearchConfigUseCase.isSearchOnboardingEnabledConfig()
    }

    /**
     * A StateFlow skips a value equal to its current one, so setting an equal request again does
     * not start a new search.
     */
    private val productQueryFlow = MutableStateFlow<SearchRequest?>(null)
    private val categoryQueryFlow = MutableStateFlow<String?>(null)

    /**
     * Nulls are dropped, then input is debounced. With 500 ms, setting "a", "ab" and "abc" less
     * than 500 ms apart produces one search for "abc". mapLatest cancels the block still running
     * for an older request.
     */
    private val productsFlow = productQueryFlow
        .filterNotNull()
        .debounce(debounceMillis)
        .mapLatest { request ->
            try {
                // A request for page 1 turns on the main spinner. A request for page 2 or later
                // turns on only loadMoreLoading.
                when {
                    request.page > 1 -> loadMoreLoading.postValue(true)
                    else -> getLoadingLiveData().postValue(true)
                }
                // The result arrives through the callback, which clears both loading flags for any
                // outcome. Only a Success fills productsResultEvent. Other results produce no
                // event.
                searchProductsUseCase.searchProducts(
                    page = request.page, query = request.query,
                    sellerId = categoryId, callback = { result ->
                        getLoadingLiveData().postValue(false)
                        loadMoreLoading.postValue(false)
                        if (result is Success) {
                            productsResultEvent.value = result.data as ProductsSearchResponse
                        }
                    })

            } catch (t: Throwable) {
                // Both flags are cleared before branching, so a thrown search never leaves a
                // spinner running.
                getLoadingLiveData().postValue(false)
                loadMoreLoading.postValue(false)
                // On the JVM, coroutine cancellation throws
                // java.util.concurrent.CancellationException. Rethrowing it lets mapLatest finish
                // cancelling a superseded search. Any other Throwable becomes an ErrorResult
                // value.
                when (t) {
                    is CancellationException -> {
                        println("Search was cancelled!")
                        throw t   // MUST rethrow cancellation exceptions
                    }
                    else -> ErrorResult(t)
                }
            }
        }
        .catch {
            // Catches exceptions that escape the upstream operators and emits DefaultSearchState.
            // After that the flow completes.
            emit(DefaultSearchState)
        }
        .asLiveData()

    /**
     * Runs the category search and wraps the list in CategoriesResult. A failure returns an
     * ErrorResult instead, and a cancellation is rethrown.
     */
    private suspend fun searchCategories(keyword: String): Any? {
        return try {
            // The use case runs on the IO dispatcher. The caller's coroutine suspends until it
            // returns.
            CategoriesResult(result = withContext(Dispatchers.IO) {
                searchCategoriesUseCase.searchCategories(keyword)
            })
        } catch (t: Throwable) {
            // Only loadMoreLoading is cleared here. The main loading flag is left as it is.
            loadMoreLoading.postValue(false)
            when (t) {
                is CancellationException -> {
                    println("Search was cancelled!")
                    throw t   // MUST rethrow cancellation exceptions
                }
                else -> ErrorResult(t)
            }
        }
    }

    /**
     * Follows the same debounce and latest-wins path as productsFlow. The emitted value is a
     * CategoriesResult, an ErrorResult or DefaultSearchState.
     */
    private val categoriesFlow = categoryQueryFlow
        .filterNotNull()
        .debounce(debounceMillis)
        .mapLatest { keyword ->
            searchCategories(keyword)
        }
        .catch {
            emit(DefaultSearchState)
        }.asLiveData()

    /**
     * As with any flow converted by asLiveData, the search pipeline is collected only while this
     * LiveData has active observers.
     */
    fun getProductsFlow() = productsFlow
    /**
     * Taken once from ObneRixManager when the view model is built.
     */
    private val marketPlaceSyncState = marketPlaceSyncUseCase.getSkuLiveData()
    fun getSeller() = seller

    fun getSummary() = summaryState.value

    fun getCategoryId() = categoryId

    /**
     * Rebuilds the footer summary from the SKUs stored under the current category id, keeping the
     * fields of the existing summary. Example: item A (2.5 × 2), item A (2.5 × 1), item B out of
     * stock, and item C with quantity 0. The total is 7.5 and the count is 1.
     */
    fun updateSummary(marketPlaceSkus: Map<String, List<Product>>?) {
        val id = categoryId ?: return
        val vendor = seller ?: return
        // Either a null map or a missing key yields an empty list, which gives a total of 0 and a
        // count of 0.
        val products = marketPlaceSkus?.getOrDefault(id.toString(), emptyList()) ?: emptyList()

        // Only items that are in stock and have a positive quantity count.
        val activeProducts = products.filter { !it.isOutOfStock && it.quantity > 0 }
        val totalPrice = activeProducts.sumOf { it.unitPrice * it.quantity.toDouble() }
        // The total goes through formatPrice and then parseFormattedNumber, so the stored value
        // follows FormatUtils' formatting.
        val formattedTotal = FormatUtils.formatPrice(totalPrice)

        val currentSummary = getSummary() ?: SellerFooterUiState()
        // Counts distinct product ids, not lines or units.
        val distinctCount = activeProducts.asSequence()
            .map { it.id }
            .toHashSet()
            .count()
        setSummary(
            currentSummary.copy(
                showSellerName = true,
                seller = vendor,
                retailerProductsValueInCart = FormatUtils.parseFormattedNumber(formattedTotal),
                retailerProductsCountInCart = distinctCount,
                currency = getAppCurrencyUseCase()
            )
        )
    }

    fun isPreSearchEnabled() = preSearchEnabled

    fun isSaveHistoryEnabled() = saveHistoryEnabled

    fun isOnboardingEnabled() = onboardingEnabled


    fun getDeleteHistoryEvent(): SingleLiveEvent<Boolean> = deleteHistoryEvent

    fun getCategoriesFlow(): LiveData<Any?> = categoriesFlow

    fun getHistoryEvent(): SingleLiveEvent<Any> = historyEvent
    /**
     * Clears the save gate, loads the history, and on success publishes it both directly and
     * through historyMerger.
     */
    fun loadSearchHistory() {
        searchInProgress = false
        getLoadingLiveData().postValue(true)
        searchHistoryUseCase.getSearchHistory { result ->
            if (result is Success) {
                val historyList = result.data as List<Any>
                historyItems.value = historyList

                getLoadingLiveData().postValue(false)
                // MediatorLiveData rejects adding a source that is already registered with a
                // different observer. Removing it first lets repeated loads re-register without
                // error.
                historyMerger.removeSource(getLoadingLiveData())
                // Once loading reads false, the merger posts a pair holding the history event and
                // the loading LiveData, and then detaches itself.
                historyMerger.addSource(getLoadingLiveData()) { isLoading ->
                    if (!isLoading) {
                        historyItems.value = historyList
                        historyMerger.postValue(Pair(historyItems, getLoadingLiveData()))
                        historyMerger.removeSource(getLoadingLiveData())
                    }
                }
            } else if (result is Failure) {
                getError().value = result.error
                getLoadingLiveData().postValue(false)
            }
        }
    }

    fun getLoadMoreLoading() = loadMoreLoading

    fun getProductsResultEvent(): SingleLiveEvent<ProductsSearchResponse> = productsResultEvent

    fun saveSearchHistory(saveRequest: SaveSearchHistoryRequest) {
        // After one successful save, further saves are skipped until loadSearchHistory runs again.
        if (searchInProgress.not()) {
            searchHistoryUseCase.saveSearchHistory(saveRequest) { result ->
                if (result is Success) {
                    deleteHistoryEvent.value = true
                    searchInProgress = true

                } else if (result is Failure) {
                    getError().value = result.error
                }
            }
        }
    }

    fun setSeller(seller: Seller?) {
        this.seller = seller
    }

    fun setSummary(summary: SellerFooterUiState?) {
        summaryState.value = summary
    }

    fun setCategoryId(id: Int?) {
        categoryId = id
    }

    /**
     * On success, deleteSearchHistory reloads the history, which sets the save gate and the
     * loading flag again, and then signals that the history was cleared.
     */
    fun deleteSearchHistory(searchKeyword: String) {
        getLoadingLiveData().postValue(true)
        searchHistoryUseCase.deleteSearchHistory(searchKeyword) { result ->
            if (result is Success) {
                loadSearchHistory()
                historyClearedEvent.value = true
                getLoadingLiveData().postValue(false)
            } else if (result is Failure) {
                getError().value = result.error
                getLoadingLiveData().postValue(false)
            }
        }
    }

    fun getMarketPlaceSyncState() = marketPlaceSyncState

    fun getHistoryMerger(): MediatorLiveData<Any> = historyMerger

    private var navigationEvent = SingleLiveEvent<Any>()
    fun getNavigationEvent(): SingleLiveEvent<Any> = navigationEvent

    fun getCategoryQueryFlow(): MutableStateFlow<String?> = categoryQueryFlow

    fun getProductQueryFlow(): MutableStateFlow<SearchRequest?> = productQueryFlow

    fun getRecommendationsEvent() = recommendationsEvent

    /**
     * A Success publishes the recommended products and keywords. A Failure goes to the shared
     * error LiveData. Both outcomes stop the spinner.
     */
    fun loadRecommendations() {
        getLoadingLiveData().postValue(true)
        searchRecommendationsUseCase.getRecommendedProductsAndKeywordsSearch { result ->
            if (result is Success) {
                recommendationsEvent.value = result.data as SearchRecommendationsProductsAndKeywords
                getLoadingLiveData().postValue(false)
            } else if (result is Failure) {
                getError().value = result.error
                getLoadingLiveData().postValue(false)
            }
        }
    }
}
