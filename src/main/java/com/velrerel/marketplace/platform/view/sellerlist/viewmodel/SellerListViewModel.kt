/*
 * Drives a two-tab listing screen, one tab for SELLER entities and one for COMPANY entities,
 * keeping both tabs' data in a single Compose state object that every update replaces through copy
 * and setUiState. Each tab has its own paginator. Its requests bridge the callback-based requester
 * into a suspend call, and its success handler appends the page and advances the stored page
 * number. The entityType field chooses which tab the sort, segment-filter and clear actions act
 * on; each of these writes the new criteria, then resetFilters empties that tab and requests its
 * first page again. Sort options and segment choices are loaded separately and published through
 * two event holders.
 */
package com.velrerel.marketplace.platform.view.sellerlist.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import obnerix.ObneRixManager
import app.content.TextSource
import app.country.settings.GetAppCurrencyUseCase
import app.res.ResourceIdTable
import app.result2.ErrorResult
import app.result2.Success
import app.seller.state.ListingSellersScreenState
import app.seller.state.AllSellersState
import app.sellers2.SellersListLoader
import app.sellers2.SellersListRefresher
import app.sellers2.SellersListRequester
import app.sellers3.SellersUiModel
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SortModel
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType
import com.velrerel.marketplace.platform.view.sellerlist.model.SellerSegmentUiModel
import com.velrerel.utility.SingleLiveEvent
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import pagination.DefaultPaginator

/**
 * The marketUpUpdateProductWithCartUseCase parameter is not stored as a property; it is read once,
 * during construction, to build sellerIds.
 */
class SellerListViewModel(
    private val listingSellersUseCase: SellersListRequester,
    private val getCurrencyUseCase: GetAppCurrencyUseCase,
    private val getSortItemsUseCase: SellersListRefresher,
    marketUpUpdateProductWithCartUseCase: ObneRixManager,
    private val getSellerSegmentsUseCase: SellersListLoader
) :
    BaseViewModel() {
    /**
     * Holds both tabs' state. It is declared before the pagers because their initializers call
     * getUiState() during construction, and Kotlin runs property initializers in declaration
     * order.
     */
    private val uiState: MutableState<ListingSellersScreenState> = mutableStateOf(ListingSellersScreenState())
    /**
     * Despite its name, this receives the sort options that loadSortItems fetches, not company
     * rows.
     */
    private val companiesResult = SingleLiveEvent<List<SortModel>>()
    /**
     * Selects which tab the sort, segment, clear and reset actions apply to; it starts as SELLER
     * and changes only through setEntityType.
     */
    private var entityType: SellersListEntityType = SellersListEntityType.SELLER
    /**
     * Receives the segment choices fetched by loadSellerSegments.
     */
    private val sellersResult = SingleLiveEvent<List<SellerSegmentUiModel>>()
    /**
     * Evaluated once, at construction, from the keys of the SKU live data's current value; keys
     * that do not parse as Int are dropped, so keys "12" and "ab" give [12], and a null value
     * gives an empty list. The same list is sent with every page request for both tabs.
     */
    private val sellerIds: List<Int> =
        marketUpUpdateProductWithCartUseCase.getSkuLiveData().value?.keys?.mapNotNull {
            it.toIntOrNull()
        } ?: emptyList()
    /**
     * Pages the SELLER tab. Sort and segment arguments are read from state when each request runs,
     * so criteria stored before a request apply to it. onSuccess appends the items and stores
     * newKey as sellersPageNumber, which getNextKey then reads plus one. A page of fewer than 10
     * items sets endReach: 7 items or 0 items end the list, while exactly 10 allows another
     * request. onError still sets isSellersPageLoaded to true, so that flag marks a finished
     * attempt rather than a successful one.
     */
    var sellersPager: DefaultPaginator<Int, PeltaVoModel> =
        DefaultPaginator(
            initialKey = getUiState().sellers.sellersPageNumber,
            onLoadUpdated = { loading.value = it },
            onRequest = { page ->
                fetchSellersPage(
                    page,
                    SellersListEntityType.SELLER,
                    getUiState().sellers.sortModel?.id,
                    getUiState().sellers.selectedSellerSegments?.map {
                        // Only segment ids go to the request; a null selection is passed on as
                        // null, not as an empty list.
                        it.id
                    }
                )
            },
            getNextKey = { getUiState().sellers.sellersPageNumber + 1 },
            onError = {
                error().value = it
                getUiState().sellers.let { state ->
                    getUiState().copy(
                        sellers =
                            state.copy(isSellersPageLoaded = true)
                    )
                }.run { setUiState(this) }
            },
            onSuccess = { items, newKey ->
                getUiState().sellers.let { state ->
                    getUiState().copy(
                        sellers =
                            state.copy(
                                sellersAndCompanies = state.sellersAndCompanies + items,
                                endReach = items.isEmpty() || items.size < 10,
                                sellersPageNumber = newKey,
                                isSellersPageLoaded = true,
                                currency = getCurrencyCode()
                            )
                    )
                }.run { setUiState(this) }
            }
        )
        /**
         * Outside code can read the paginator, but only this class can replace it.
         */
        private set
    /**
     * Mirrors sellersPager for the COMPANY tab, reading and writing only the companies branch of
     * the state, with the same 10-item end rule and the same error handling.
     */
    private val companiesPager: DefaultPaginator<Int, PeltaVoModel> =
        DefaultPaginator(
            initialKey = getUiState().companies.sellersPageNumber,
            onLoadUpdated = { loading.value = it },
            onRequest = { page ->
                fetchSellersPage(
                    page,
                    SellersListEntityType.COMPANY,
                    getUiState().companies.sortModel?.id,
                    getUiState().companies.selectedSellerSegments?.map {
                        it.id
                    }
                )
            },
            getNextKey = {
                getUiState().companies.sellersPageNumber + 1
            },
            onError = {
                error().value = it
                getUiState().companies.let { state ->
                    getUiState().copy(
                        companies =
                            state.copy(isSellersPageLoaded = true)
                    )
                }
                    .run { setUiState(this) }
            },
            onSuccess = { items, newKey ->
                getUiState().companies.let { state ->
                    getUiState().copy(
                        companies =
                            state.copy(
                                sellersAndCompanies = state.sellersAndCompanies + items,
                                endReach = items.isEmpty() || items.size < 10,
                                sellersPageNumber = newKey,
                                isSellersPageLoaded = true,
                                currency = getCurrencyCode()
                            )
                    )
                }.run { setUiState(this) }
            }
        )

    /**
     * Restarts the tab chosen by entityType: it resets that tab's pager, clears its rows, velrerel
     * and label, sets the page number to 1, and sets both endReach and isSellersPageLoaded to
     * false, then requests a page. Clearing endReach is required, because loadNextItems makes no
     * request for a tab marked as ended.
     */
    private fun resetFilters() {
        if (entityType == SellersListEntityType.SELLER) {
            sellersPager.reset()
            getUiState().copy(
                sellers = getUiState().sellers.copy(
                    sellersAndCompanies = emptyList()
                    , velrerel = null, endReach = false, sellersPageNumber = 1, isSellersPageLoaded = false
                    , filterResultsUiText = TextSource.LiteralText("")
                )
            ).run { setUiState(this) }

        } else {
            companiesPager.reset()
            getUiState().copy(
                companies = getUiState().companies.copy(
                    sellersAndCompanies = emptyList()
                    , velrerel = null, endReach = false, sellersPageNumber = 1, isSellersPageLoaded = false
                    , filterResultsUiText = TextSource.LiteralText("")
                )
            ).run { setUiState(this) }
        }
        // Runs after the state write, so the gate in loadNextItems sees endReach false and the
        // request reads the newly stored criteria.
        loadNextItems(entityType)
    }

    /**
     * Called from each pager's onSuccess, so every appended page also refreshes that tab's
     * currency.
     */
    private fun getCurrencyCode(): String {
        return getCurrencyUseCase()
    }

    /**
     * Returns the current snapshot; callers copy it and pass the copy to setUiState instead of
     * changing it in place.
     */
    fun getUiState(): ListingSellersScreenState = uiState.value

    fun getCompaniesResult(): LiveData<List<SortModel>> = companiesResult

    /**
     * Returns the sort of the tab chosen by entityType.
     */
    fun getCurrentSort(): SortModel? {
        return if (entityType == SellersListEntityType.SELLER)
            getUiState().sellers.sortModel
        else
            getUiState().companies.sortModel
    }

    /**
     * Builds the filter summary from the selected segments and a count. With one segment, count 42
     * and the name Shoes give 42, the product_filter_used text, then Shoes. With two segments,
     * both names are joined by the separator character. With three or more, only the first name is
     * shown, followed by the remaining count and the more_filters_available text: A, B, C gives A
     * followed by " + 2 ". Null or empty selections give an empty literal.
     */
    private fun buildSelectionLabel(
        selectedSegments: List<SellerSegmentUiModel>?,
        filterCount: Int
    ): TextSource {
        return if (selectedSegments.isNullOrEmpty()) {
            TextSource.LiteralText("")
        } else {
            when (selectedSegments.size) {
                0 -> TextSource.LiteralText("")
                1 -> {
                    val selectedCategory = selectedSegments[0]
                    TextSource.Concatenated(
                        parts = listOf(
                            TextSource.LiteralText(filterCount.toString()),
                            TextSource.LiteralText(" "),
                            TextSource.ResourceText(ResourceIdTable.product_filter_used),
                            TextSource.LiteralText(" "),
                            TextSource.LiteralText(selectedCategory.name)
                        )
                    )
                }
                2 -> {
                    val selectedCategoriesFirstTwo = selectedSegments
                        .map { it.name }
                        .joinToString("،")
                    TextSource.Concatenated(
                        parts = listOf(
                            TextSource.LiteralText(filterCount.toString()),
                            TextSource.LiteralText(" "),
                            TextSource.ResourceText(ResourceIdTable.product_filter_used),
                            TextSource.LiteralText(" "),
                            TextSource.LiteralText(selectedCategoriesFirstTwo)
                        )
                    )
                }
                else -> {
                    val firstCategories = selectedSegments.take(1)
                        .map { it.name }
                        .joinToString("،")
                    // Counts every segment after the first, so four selected segments give 3.
                    val remainingCount = selectedSegments.size - 1
                    TextSource.Concatenated(
                        parts = listOf(
                            TextSource.LiteralText(filterCount.toString()),
                            TextSource.LiteralText(" "),
                            TextSource.ResourceText(ResourceIdTable.product_filter_used),
                            TextSource.LiteralText(" "),
                            TextSource.LiteralText(firstCategories),
                            TextSource.LiteralText(" + $remainingCount "),
                            TextSource.ResourceText(ResourceIdTable.more_filters_available)
                        )
                    )
                }
            }
        }
    }

    // Bridges the callback API; failures are returned as Result.failure instead of being thrown
    private suspend fun fetchSellersPage(
        pageNumber: Int,
        type: SellersListEntityType,
        sortId: Int?,
        selectedSegments: List<Int>?
    ): Result<List<PeltaVoModel>> {
        // Suspends until the requester's callback fires. Each branch below calls resume exactly
        // once, since resuming the same continuation a second time throws.
        return suspendCoroutine { continuation ->
            listingSellersUseCase.requestSellersList(
                pageNumber,
                type,
                sortId,
                sellerIds,
                selectedSegments
            ) { result ->
                when (result) {
                    is Success -> {
                        // totalCount from this response becomes the number at the start of the
                        // filter label, not the number of selected segments.
                        val currentPageResult: SellersUiModel = result.data as SellersUiModel
                        val totalCount = currentPageResult.totalCount
                        val sellersAndCompanies = currentPageResult.sellers
                        val velrerel = currentPageResult.velrerelUiModel
                        // velrerel is written only when the response carries one; a null leaves
                        // the tab's previous value, which resetFilters has already cleared when
                        // the list restarts.
                        velrerel?.let {
                            if (type == SellersListEntityType.SELLER) {
                                getUiState().sellers.copy(
                                    velrerel = velrerel
                                ).let { newState ->
                                    getUiState().copy(sellers = newState)
                                }
                            } else {
                                getUiState().companies.copy(
                                    velrerel = velrerel
                                ).let { newState ->
                                    getUiState().copy(companies = newState)
                                }
                            }.run { setUiState(this) }
                        }

                        // The label follows the type this page was fetched for, not the tab
                        // currently selected via entityType.
                        when (type) {
                            SellersListEntityType.SELLER -> {
                                val segments = getUiState().sellers.selectedSellerSegments
                                // The label is rebuilt only while segments are selected; otherwise
                                // it keeps its current text, which resetFilters and clearSearch
                                // set to an empty literal.
                                if (!segments.isNullOrEmpty()) {
                                    getUiState().copy(
                                        sellers = getUiState().sellers.copy(filterResultsUiText = buildSelectionLabel(segments, totalCount))
                                    ).run { setUiState(this@run) }
                                }
                            }

                            SellersListEntityType.COMPANY -> {
                                val segments = getUiState().companies.selectedSellerSegments
                                if (!segments.isNullOrEmpty()) {
                                    getUiState().copy(
                                        companies = getUiState().companies.copy(filterResultsUiText = buildSelectionLabel(segments, totalCount))
                                    ).run { setUiState(this@run) }
                                }
                            }
                        }
                        // The velrerel and label updates are applied before resuming, so they reach
                        // the UI state before the pager's onSuccess appends the items.
                        continuation.resume(Result.success(sellersAndCompanies))
                    }

                    is ErrorResult -> {
                        // A null error is replaced with a plain Throwable, because Result.failure
                        // needs a non-null exception to pass on to the paginator's onError.
                        continuation.resume(Result.failure(result.error ?: Throwable()))
                    }
                }
            }
        }
    }

    /**
     * Every write to uiState goes through this setter, so callers replace the whole state object
     * rather than changing one field.
     */
    fun setUiState(seller: ListingSellersScreenState) {
        uiState.value = seller
    }

    /**
     * Applies segment choices to the tab chosen by entityType. Lists are compared element by
     * element, so selecting the same segments again returns early without clearing or reloading
     * the tab.
     */
    fun updateSellerSegments(sellerSegments: List<SellerSegmentUiModel>) {
        val currState: ListingSellersScreenState = getUiState()
        val tabModel: AllSellersState = if (entityType == SellersListEntityType.SELLER) {
            currState.sellers
        } else
            currState.companies

        if (sellerSegments == tabModel.selectedSellerSegments) return

        tabModel.copy(
            selectedSellerSegments = sellerSegments
        ).run {
            if (entityType == SellersListEntityType.SELLER) {
                currState.copy(sellers = this)
            } else {
                currState.copy(companies = this)
            }.run { setUiState(this) }
        }
        // Must follow the state write, because the first page request reads selectedSellerSegments
        // from state.
        resetFilters()
    }

    /**
     * Only switches the target tab; it neither loads data nor resets either tab.
     */
    fun setEntityType(entityType: SellersListEntityType) {
        this.entityType = entityType
    }

    fun getEntityType(): SellersListEntityType {
        return entityType
    }

    fun getSellersResult(): LiveData<List<SellerSegmentUiModel>> {
        return sellersResult
    }

    /**
     * Compares sort ids, not whole models. Passing null when no sort is set, or a model with the
     * same id, returns without a reload; moving from id 3 to null stores null and reloads.
     */
    fun updateSort(sortModel: SortModel?) {
        val currentSortValue = if (entityType == SellersListEntityType.SELLER)
            getUiState().sellers.sortModel
        else
            getUiState().companies.sortModel//current option

        if (sortModel?.id == currentSortValue?.id) return

        getUiState().let { currUiState ->
            if (entityType == SellersListEntityType.SELLER)
                currUiState.copy(sellers = currUiState.sellers.copy(sortModel = sortModel))
            else
                currUiState.copy(companies = currUiState.companies.copy(sortModel = sortModel))
        }.run { setUiState(this) }
        // The reload reads the stored sortModel, so it has to come after the write above.
        resetFilters()
    }

    /**
     * loading is raised before the launch and lowered in both outcomes; runCatching routes an
     * exception from the refresher into error() instead of letting it escape the coroutine.
     */
    fun loadSortItems(sellerListEntityType: SellersListEntityType) {
        loading.value = true
        viewModelScope.launch {
            runCatching {
                getSortItemsUseCase.refreshSellersList(sellerListEntityType)
            }.onSuccess {
                loading.value = false
                companiesResult.value = it
            }.onFailure {
                loading.value = false
                error().value = it
            }
        }
    }

    /**
     * Uses the same loading and error handling as loadSortItems, but publishes the segment list to
     * sellersResult.
     */
    fun loadSellerSegments(sellersListEntityType: SellersListEntityType) {
        loading.value = true
        viewModelScope.launch {
            runCatching {
                getSellerSegmentsUseCase.loadSellersList(sellersListEntityType)
            }.onSuccess {
                loading.value = false
                sellersResult.value = it
            }.onFailure {
                loading.value = false
                error().value = it
            }
        }
    }

    /**
     * endReach is read inside the coroutine, so the check uses the state at the moment the
     * coroutine runs; a tab marked as ended makes no request.
     */
    fun loadNextItems(sellersListEntityType: SellersListEntityType) {
        viewModelScope.launch {
            val tabState = if (sellersListEntityType == SellersListEntityType.SELLER) {
                getUiState().sellers

            } else {
                getUiState().companies
            }
            if (!tabState.endReach) {
                if (sellersListEntityType == SellersListEntityType.SELLER) {
                    sellersPager.loadNextItems()
                } else {
                    companiesPager.loadNextItems()
                }
            }
        }
    }

    /**
     * Clears the sort, the segments and the label for the tab chosen by entityType only, then
     * always reloads, even when no criteria were set.
     */
    fun clearSearch() {
        entityType.let { entityType ->
            val shouldUpdateSellers = entityType == SellersListEntityType.SELLER
            val currentState = getUiState()
            val tabState = if (entityType == SellersListEntityType.SELLER) {
                currentState.sellers
            } else {
                currentState.companies
            }
            val resetTab = tabState.copy(
                sortModel = null,
                selectedSellerSegments = null,
                filterResultsUiText = TextSource.LiteralText("")
            )
            if (shouldUpdateSellers) {
                currentState.copy(sellers = resetTab)
            } else {
                currentState.copy(companies = resetTab)
            }.run { setUiState(this) }
        }
        resetFilters()
    }
}
