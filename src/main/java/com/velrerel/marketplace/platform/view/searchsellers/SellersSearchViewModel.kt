/*
 * Drives a seller search screen that keeps all its data in one Compose-backed SellersSearchState,
 * which is replaced wholesale through setState. Query text that is typed in is trimmed and stored.
 * Once the query is longer than two characters, a debounced job clears the old results and asks
 * the paginator for pages. The paginator calls loadSellers with a page key, and its onSuccess
 * callback appends the returned items and decides whether the list has ended or is empty. Empty or
 * short queries show saved search history instead.
 */
package com.velrerel.marketplace.platform.view.searchsellers

import androidx.compose.runtime.mutableStateOf
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.marketplace.platform.view.core.data.models.requests.DraneToRequestBody
import app.country.settings.GetAppCurrencyUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pagination.DefaultPaginator
import app.seller.search.SellersSearchState
import app.search4.GetSearchedSellersUseCase
import app.search4.SellersSearchHistoryUseCase

/**
 * Serves as the request limit, the offset step and the end-of-list test, since a page with fewer
 * than 10 items sets endReach.
 */
private const val DEFAULT_PAGE_SIZE = 10

class SellersSearchViewModel(
    private val sellersSearchHistoryUseCase: SellersSearchHistoryUseCase,
    private val getCurrencyUseCase: GetAppCurrencyUseCase,
    private val getSearchedSellersUseCase: GetSearchedSellersUseCase,
) : BaseViewModel() {
    private var searchJob: Job? = null
    private val state = mutableStateOf(SellersSearchState())
    /**
     * The callbacks call getState() each time they run, so they always see the latest query and
     * page number. For example, with totalCount 25, pages of 10, 10 and 5 arrive, and after the
     * third page 25 >= 25 and 5 < 10, so endReach is true. showEmptyView reads the old pageNumber
     * before newKey replaces it, so only an empty first page with no velrerelSeller shows it.
     */
    private val paginator = DefaultPaginator(
        initialKey = getState().pageNumber,
        onLoadUpdated = { isLoading -> setLoadingState(isLoading) },
        onRequest = { nextPage -> loadSellers(nextPage, getState().searchQueryText) },
        getNextKey = { getState().pageNumber + 1 },
        onError = { setState(getState().copy(pageLoaded = true)) },
        onSuccess = { items, newKey ->
            val allSellers = getState().sellers + items
            setState(
                getState().copy(
                    sellers = allSellers,
                    endReach = items.isEmpty() || items.size < DEFAULT_PAGE_SIZE || allSellers.size >= getState().totalCount,
                    pageNumber = newKey,
                    pageLoaded = true,
                    showShimmer = false,
                    showEmptyView = items.isEmpty() && getState().velrerelSeller == null && getState().pageNumber == 1,
                    showHistoryList = false,
                    currency = getCurrencyUseCase.execute()
                )
            )
        }
    )

    private suspend fun loadSellers(nextPage: Int, searchQuery: String) = run {
        // The one-based page becomes an item offset, so page 3 gives (3 - 1) * 10 = 20.
        val searchOffset = (nextPage - 1) * DEFAULT_PAGE_SIZE
        val request = DraneToRequestBody(
            searchQuery,
            searchOffset,
            DEFAULT_PAGE_SIZE
        )
        // On success the highlighted seller and totalCount are stored before the sellers list is
        // returned, so the paginator's onSuccess compares against the fresh total. A thrown error
        // becomes a failed Result instead of propagating.
        runCatching {
            getSearchedSellersUseCase.searchSellers(body = request)
        }.map { searchResponse ->
            setState(
                getState().copy(
                    velrerelSeller = searchResponse.velrerelUiModel,
                    totalCount = searchResponse.totalCount
                )
            )
            searchResponse.sellers
        }
    }

    private fun resetResults() = with(getState()) {
        // Resetting pageNumber to 1 makes the next load use the shimmer and restarts offsets from
        // zero.
        paginator.reset()
        setState(
            getState().copy(
                sellers = emptyList(),
                velrerelSeller = null,
                endReach = false,
                pageNumber = 1,
                pageLoaded = false
            )
        )
    }

    private fun setLoadingState(isLoading: Boolean) {
        // The first page shows the full-screen shimmer and hides the empty and history views,
        // while later pages only toggle the shared loading flag.
        if (getState().pageNumber == 1) {
            setState(getState().copy(showShimmer = isLoading, showEmptyView = false, showHistoryList = false))
        } else {
            loading.value = isLoading
        }
    }

    fun search(keyword: String) {
        if (keyword.isEmpty())
            return
        scope.launch {
            runCatching {
                sellersSearchHistoryUseCase.saveSearchKeyword(keyword)
            }.onSuccess {
                loadSearchHistory()
            }.onFailure {
                error().value = it
            }
        }
    }

    fun loadSearchHistory() {
        // Uses the same two-character threshold at which onSearchQueryChanged starts a search, so
        // history and results are not shown together.
        if (getState().searchQueryText.isNotEmpty() && getState().searchQueryText.length > 2) {
            return
        }
        loading.value = true
        scope.launch {
            runCatching {
                sellersSearchHistoryUseCase.fetchSearchHistory()
            }.onSuccess { searchHistory ->
                loading.value = false
                setState(
                    if (searchHistory.isEmpty()) {
                        getState().copy(showEmptyView = false, showHistoryList = false)
                    } else {
                        getState().copy(showEmptyView = false, showHistoryList = true, searchHistoryList = searchHistory)
                    }
                )
            }.onFailure {
                loading.value = false
                setState(getState().copy(showHistoryList = false))
            }
        }
    }

    fun getState(): SellersSearchState {
        return state.value
    }

    fun startSearchWithDelay() {
        // Cancelling the previous job means only the latest keystroke leads to a request.
        searchJob?.cancel()
        searchJob = scope.launch {
            // don't wait for 1 seconds if we are in the middle of a pagination and we don't restart the search
            if (getState().pageNumber != 1) {
                paginator.loadNextItems()
                return@launch
            }
            // Debounces typing by 1000 ms before the old results are cleared.
            delay(1000)
            resetResults()
            paginator.loadNextItems()
        }
    }

    /**
     * The length checks use the untrimmed argument while the state keeps the trimmed text, so "ab
     * " passes the check and searches for "ab".
     */
    fun onSearchQueryChanged(searchQueryText: String) = with(getState()) {
        searchJob?.cancel()
        setState(
            getState().copy(
                searchQueryText = searchQueryText.trim(),
            )
        )
        if (searchQueryText.isEmpty()) {
            resetResults()
            loadSearchHistory()
        } else if (searchQueryText.isNotEmpty() && searchQueryText.length > 2) {
            // Forcing page 1 sends startSearchWithDelay down the debounced, resetting path.
            setState(getState().copy(pageNumber = 1))
            startSearchWithDelay()
        }
    }

    fun saveSearchHistory() {
        if (getState().searchQueryText.isEmpty()) {
            return
        }
        scope.launch {
            // Sends the currently stored trimmed query, not a keyword passed in by the caller.
            sellersSearchHistoryUseCase.postSearchKeyword(getState().searchQueryText)
        }
    }

    fun setState(newState: SellersSearchState) {
        state.value = newState
    }
}
