/*
 * Drives a section details screen that lists products by category and brand, with extra feeds
 * shown for the "All" view. fetchSectionDetails must succeed first: it stores the section's
 * product map, categories, seller and pagination flag, which every later selection depends on.
 * Selecting a category or brand either filters the in-memory product map when pagination is off,
 * or asks SectionDetailsCartMerger for pages that are appended to products when it is on. The
 * "All" category also fetches most-popular products, TV banners and coupons concurrently, but only
 * when requestedCategoryId is null. Each load records a SectionIntent in executedOperation so that
 * retryOperation can repeat it, and the cart footer is rebuilt from the marketplace SKU map keyed
 * by requestedCategoryId.
 */
package com.velrerel.homemodule.platform.view.sectiondetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import obnerix.ObneRixManager
import obnerix.ProductUpdateHandler
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.core.data.models.Brand
import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.homemodule.core.domain.homecategories.lorleria.HomeCategoriesLorleRiaUseCase
import com.velrerel.homemodule.core.domain.models.SectionDetails
import com.velrerel.homemodule.core.domain.models.SectionDetailsProducts
import com.velrerel.homemodule.core.domain.mostpopular.MostPopularUseCase
import com.velrerel.homemodule.core.domain.rank.RankingUseCase
import com.velrerel.homemodule.core.domain.search.recommendations.presearchconfig.PreSearchConfigUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.UpsellingMelmeVel
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.core.models.responses.Seller
import com.velrerel.utility.SingleLiveEvent
import app.coupons.UpsellingCouponsFetcher
import app.country.settings.GetAppCurrencyUseCase
import app.seller.footer.SellerFooterUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.network.exceptions.ApiException
import app.result2.ErrorResult
import app.result2.Success
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import app.sectiondetails.SectionDetailsCartMerger
import app.sectiondetails.SectionDetailsLoader
import app.state.ComponentState
import app.state.DataHolder
import app.util.FormatUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SectionDetailsViewModel(
    private val isEdit: Boolean,
    private val lorleRiaUseCase: HomeCategoriesLorleRiaUseCase,
    private val recommendedSkusUseCase: MostPopularUseCase,
    private val upSellingCouponUseCase: UpsellingCouponsFetcher,
    private val getSectionDetailsUseCase: SectionDetailsLoader,
    private val getSectionProductsUseCase: SectionDetailsCartMerger,
    marketUpUpdateProductWithCartUseCase: ObneRixManager,
    private val rankingUseCase: RankingUseCase,
    preSearchConfigUseCase: PreSearchConfigUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
    private val draleFenChangeQuantityUseCase: ProductUpdateHandler
) : BaseViewModel() {

    /**
     * Copied from SectionDetails.isPaginationEnabled in fetchSectionDetails. It picks between
     * filtering allSectionProductsMap locally and requesting pages from the loader.
     */
    private var paginationEnabled: Boolean = false
    /**
     * Holds the last load so executeOperation can replay it. Something must assign it
     * (fetchSectionDetails, fetchSectionProducts or paginated loadAllSections) before
     * executeOperation or retryOperation runs, or reading the lateinit throws.
     */
    private lateinit var executedOperation: SectionIntent
    /**
     * Reset to false in the finally block of every fetchSectionProducts run, whether it succeeds,
     * fails or is cancelled.
     */
    var loadingMore = false
    /**
     * With pagination this is the server total taken from the first page; without it, it is the
     * size of the local list shown.
     */
    var totalProductsCount = 0
    /**
     * Only one product load runs at a time: each new load cancels this job before replacing it, so
     * stale pages are never appended to a newer list.
     */
    private var productsJob: Job? = null
    private val preSearchEnabled = preSearchConfigUseCase.isPreSearchEnabledConfig()
    var sectionId = 0
    /**
     * A null value means no category was requested. That gates the most-popular, banner and coupon
     * feeds, and its string form is the key into the marketplace SKU map.
     */
    var requestedCategoryId: Int? = null
    var seller: Seller? = null
    var selectedCategoryId: Int? = null
    /**
     * Set at the start of fetchSectionProducts from whether products is empty. It chooses a
     * full-list Loading state over the overlay spinner, whether the total is read, and where
     * errors go.
     */
    private var firstLoad = true
    /**
     * Declared as a read-only List, so products += builds a new list instead of mutating the old
     * one.
     */
    var products: List<Product> = mutableListOf()
    /**
     * Starts empty and is replaced by fetchSectionDetails. Local category and brand filtering
     * looks up product ids in its allSectionProductsMap.
     */
    private var sectionDetails: SectionDetails = SectionDetails()
    /**
     * Caches the most-popular response and banners so that going back to "All" republishes them
     * instead of fetching again.
     */
    var productsState = DataHolder()
        private set

    /**
     * Stays null until updateCartSummary runs with both a seller and a requestedCategoryId.
     */
    var cartState: SellerFooterUiState? by mutableStateOf(null)


    /**
     * Emptying the list makes the next fetchSectionProducts call count as a first load.
     */
    private fun clearProducts() {
        products = mutableListOf()
        totalProductsCount = 0
    }

    /**
     * Exactly the categories whose id matches are flagged selected; a null list becomes an empty
     * one.
     */
    private fun selectCategoryInList(category: Category) {
        categoriesEvent.value = categoriesEvent.value?.map { it.copy(isSelected = category.id == it.id) } ?: emptyList()
    }

    private fun selectBrandInList(brand: Brand) {
        brandsEvent.value = brandsEvent.value?.map { it.copy(isSelected = brand.id == it.id) } ?: emptyList()
    }

    /**
     * A brand load needs categoryId, brandId and isDynamicBrand all non-null. For example,
     * categoryId 3 with brandId null gives LoadCategoryProducts(sectionId, 3), and all three null
     * gives LoadSectionProducts.
     */
    private fun updateExecutedOperation(sectionId: Int, categoryId: Int?, brandId: Int?, isDynamicBrand: Boolean?) {
        executedOperation = when {
            categoryId != null && brandId != null && isDynamicBrand != null -> SectionIntent.LoadBrandProducts(
                sectionId,
                categoryId,
                brandId,
                isDynamicBrand
            )

            categoryId != null -> SectionIntent.LoadCategoryProducts(sectionId, categoryId)
            else -> SectionIntent.LoadSectionProducts(sectionId)
        }
    }

    /**
     * The thresholds differ on purpose. Five products all go to productsEvent with an empty rest
     * list, while six go out as a head of 4 and a rest of 2.
     */
    private fun postProductsSplit(allProducts: List<Product>) {
        if (allProducts.size <= 5) {
            //All products goes to productsEvent
            productsEvent.value = ResourceState.Success(allProducts)
            productsListEvent.value = ResourceState.Success(emptyList())
        } else {
            //First four products go to productsEvent
            productsEvent.value = ResourceState.Success(allProducts.take(4))
            //Rest all products goes to productsListEvent
            productsListEvent.value = ResourceState.Success(allProducts.drop(4))
        }
    }


    /**
     * Same list updates as selectCategory, but no product load starts, so the caller must pick a
     * brand next.
     */
    private fun selectCategoryAndBrandList(category: Category) {
        selectedCategoryId = category.id
        selectCategoryInList(category)
        brandsEvent.value = category.brands ?: emptyList()
    }

    /**
     * Bridges the callback API into a suspend call. A Success value is cast to
     * ApiResponse<ProductsResponse> and its data unwrapped, and an ErrorResult with no error
     * becomes a bare Throwable, so a failure always carries an exception.
     */
    private suspend fun fetchMostPopularPageForSection(sectionId: Int?, page: Int): Result<ProductsResponse> =
        suspendCoroutine { continuation ->
            recommendedSkusUseCase.getMostPopular(sectionId, page) { result ->
                when (result) {
                    is Success -> continuation.resume(Result.success((result.value as ApiResponse<ProductsResponse>).data))
                    is ErrorResult -> continuation.resume(Result.failure(result.error ?: Throwable()))
                }
            }
        }


    /**
     * Suspends the coroutine until the TV banners result arrives
     */
    private suspend fun fetchLorleRia(sectionId: Int): Result<List<TvBanner>> =
        suspendCoroutine { continuation ->
            lorleRiaUseCase.getLorleRia(sectionId) { result ->
                when (result) {
                    is Success -> continuation.resume(Result.success((result.value as ApiResponse<ArrayList<TvBanner>>).data))
                    is ErrorResult -> continuation.resume(Result.failure(result.error ?: Throwable()))
                }
            }
        }

    /**
     * Suspends the coroutine until the upselling coupons result arrives
     */
    private suspend fun fetchUpsellingCoupons(): Result<UpsellingMelmeVel> =
        suspendCoroutine { continuation ->
            upSellingCouponUseCase.fetchUpsellingCoupons { result ->
                when (result) {
                    is Success -> continuation.resume(Result.success(result.value as UpsellingMelmeVel))
                    is ErrorResult -> continuation.resume(Result.failure(result.error ?: Throwable()))
                }
            }
        }


    /**
     * The loader's page is appended to products, and the list events are republished according to
     * the selected category.
     */
    private fun fetchSectionProducts(sectionId: Int, categoryId: Int?, brandId: Int?, isDynamicBrand: Boolean?) {
        // Cancelling first stops an earlier request from appending its page after this one starts.
        productsJob?.cancel()
        updateExecutedOperation(sectionId, categoryId, brandId, isDynamicBrand)
        firstLoad = products.isNullOrEmpty()
        if (firstLoad) {
            productsListEvent.value = ResourceState.Loading
        } else {
            // Later pages keep the current list visible and show only the overlay loader.
            loadingLiveData.postValue(true)
        }
        productsJob = viewModelScope.launch {
            try {
                // Arguments are passed by name with shifted meanings. The section id goes in as
                // categoryId, the category as type, the brand as typeId, the dynamic flag as
                // sectionFlag, and the count already held as perPage.
                val sectionProductsResponse = getSectionProductsUseCase.loadSectionProducts(
                    categoryId = sectionId,
                    type = categoryId,
                    typeId = brandId,
                    sectionFlag = isDynamicBrand,
                    priority = requestedCategoryId,
                    perPage = products.size,
                    withPackingUnits = isEdit
                )
                // Later pages leave the total from the first page unchanged.
                if (firstLoad) {
                    totalProductsCount = sectionProductsResponse.totalProductsCount
                }
                // An empty page posts nothing, so the list events keep whatever state they had.
                if (sectionProductsResponse.productsList.isNotEmpty()) {
                    products += sectionProductsResponse.productsList
                    val selectedCategory = categoriesEvent.value?.find {
                        it.isSelected == true
                    }
                    // Only the "All" category (id -1) splits its first page into a short head and
                    // the rest; a later page of "All" posts everything after the head, and any
                    // other category posts the whole accumulated list.
                    if (selectedCategory?.id == -1) {
                        if (firstLoad) {
                            postProductsSplit(products)
                        } else {
                            // Example: a first page of 6 shows 4 in the head and 2 in the rest.
                            // After a second page of 10 the list holds 16, and the rest shows the
                            // 12 after the head.
                            productsListEvent.value = ResourceState.Success(products.drop(4))
                        }
                    } else {
                        productsListEvent.value = ResourceState.Success(products)
                    }
                }
            } catch (e: Throwable) {
                // Cancellation comes from a newer load superseding this one, so no failure is
                // posted; the finally block still runs.
                if (e is CancellationException)
                    return@launch
                // On a first load the error replaces the list. On a later page it goes to
                // handleError and the products already shown stay.
                if (firstLoad) {
                    productsListEvent.value = ResourceState.Failure(e)
                } else {
                    handleError(e)
                }
            } finally {
                loadingMore = false
                // The overlay is hidden only in the case where it was shown.
                if (!firstLoad) {
                    loadingLiveData.postValue(false)
                }
            }
        }
    }


    /**
     * Builds the "All" view. It cancels any running load, marks uncached feeds as loading, and
     * starts the uncached feeds concurrently (only when no category is requested). It also loads
     * the first product page or splits the local list, then awaits everything before applying the
     * results.
     */
    private fun loadAllSections(sectionId: Int) {
        productsJob?.cancel()
        productsJob = viewModelScope.launch {
            clearProducts()
            updateViewStates()
            // A feed that already succeeded is republished from productsState and not fetched; the
            // branch yields null so nothing is awaited for it.
            val productsResponseRes = if (productsResponseEvent.value is ResourceState.Success<*>) {
                productsResponseEvent.value = productsState.recommendedSkus?.let { ResourceState.Success(it) }
                null
            } else {
                if (isNoCategorySelected())
                    async { fetchMostPopularPageForSection(sectionId, 1) }
                else
                    null
            }

            val sectionProductsRes = if (sectionProductsEvent.value is ResourceState.Success<*>) {
                // The cached banners are narrowed again to TvBanner before posting.
                sectionProductsEvent.value = productsState.lorleRia?.let { ResourceState.Success(it.filterIsInstance<TvBanner>()) }
                null
            } else {
                if (isNoCategorySelected())
                    async { fetchLorleRia(sectionId) }
                else
                    null
            }

            // Coupons already loaded only have their loading and error flags cleared.
            val upsellingCoupons = if (couponsEvent.value?.data != null) {
                couponsEvent.value = couponsEvent.value?.copy(isLoading = false, isError = false)
                null
            } else {
                if (isNoCategorySelected())
                    async { fetchUpsellingCoupons() }
                else
                    null
            }

            //Loads the first page of section products when pagination is enabled,
            //otherwise takes all products of the section at once
            val sectionProductsResponseRes = if (paginationEnabled) {
                // Recorded so a retry replays the section's product list through
                // fetchSectionProducts; the extra feeds are not refetched that way.
                executedOperation = SectionIntent.LoadSectionProducts(sectionId)
                // The failure is caught inside the async block so the await below returns null.
                // Otherwise the exception would propagate through the launch and drop the other
                // feeds' results. Cancellation is rethrown so the job can still stop.
                async {
                    try {
                        // perPage 0 matches the empty list that clearProducts left, so this is the
                        // first page.
                        getSectionProductsUseCase.loadSectionProducts(
                            categoryId = sectionId,
                            priority = requestedCategoryId,
                            perPage = 0,
                            withPackingUnits = isEdit
                        )
                    } catch (e: Throwable) {
                        if (e is CancellationException) throw e
                        productsEvent.value = ResourceState.Failure(e)
                        productsListEvent.value = ResourceState.Failure(e)
                        null
                    }
                }
            } else {
                // Without pagination every product in the map is shown, split into head and rest
                // by postProductsSplit.
                products = sectionDetails.allSectionProductsMap.values.toList()
                totalProductsCount = products.size
                postProductsSplit(products)
                null
            }

            // All four results are awaited before any handler runs, so the screen receives the
            // updates together after the slowest fetch finishes.
            val productsResponse = productsResponseRes?.await()
            val lorleRia = sectionProductsRes?.await()
            val sectionProductsResponse = sectionProductsResponseRes?.await()
            val coupons = upsellingCoupons?.await()

            productsResponse?.let {
                handleProductsResponse(it)
            }
            lorleRia?.let {
                handleRecommendations(it)
            }

            sectionProductsResponse?.let {
                applySectionProducts(it)
            }

            coupons?.let {
                handleUpsellingCoupons(it)
            }

            // When no category is requested, the banners event is cleared to null after the other
            // feeds are applied.
            if (isNoCategorySelected()) {
                bannersEvent.value = null
            }

        }
    }

    /**
     * Maps a seller id string to that seller's cart products. updateCartSummary and
     * findCartProduct read its current value.
     */
    val marketPlaceSkusLiveData = marketUpUpdateProductWithCartUseCase.getSkuLiveData()






    // Update cart summary
    fun updateCartSummary(marketPlaceSkus: Map<String, List<Product>?>?) {
        // Returns without touching cartState when either id or seller is missing.
        val sellerId = requestedCategoryId ?: return
        val seller = this.seller ?: return

        // A missing key and a key mapped to null both give an empty list.
        val products = marketPlaceSkus?.getOrDefault(sellerId.toString(), emptyList()) ?: emptyList()

        val validProducts = products.filter { product ->
            !product.isOutOfStock && product.quantity > 0
        }

        // Only in-stock lines with a positive quantity count. For example, 2 units at 2.5 plus 3
        // units at 1.0 give 8.0.
        val totalPrice = validProducts.sumOf { product ->
            product.unitPrice * product.quantity
        }

        // The stored cart value is the sum formatted and then parsed back from that text, not the
        // raw sum.
        val formattedTotalPrice = FormatUtils.instance.formatPrice(totalPrice)

        // Update cart state
        val currentCartState = cartState ?: SellerFooterUiState()
        // The count is of distinct product ids, so two lines with the same id count once.
        cartState = currentCartState.copy(
            showSellerName = true, seller = seller, retailerProductsValueInCart = FormatUtils.instance.parseFormattedNumber(formattedTotalPrice),
            retailerProductsCountInCart = validProducts.distinctBy { it.id }.size,
            currency = getAppCurrencyUseCase.execute()
        )
    }


    /**
     * A dynamic brand carries its own product list. Any other brand lists ids that are looked up
     * in allSectionProductsMap.
     */
    private fun loadBrandProducts(brand: Brand) {
        if (brand.isDynamicBrand == true) {
            totalProductsCount = brand.products?.size ?: 0
            productsListEvent.value = ResourceState.Success(brand.products ?: emptyList())
        } else {
            // The total counts every id, but ids missing from the map are dropped from the list.
            // For example, 5 ids with 1 unknown give a total of 5 and 4 products shown.
            totalProductsCount = brand.productIds?.size ?: 0
            productsListEvent.value =
                ResourceState.Success(brand.productIds?.mapNotNull { sectionDetails.allSectionProductsMap[it] } ?: emptyList())
        }
    }

    /**
     * Used when brand -1 is picked without pagination. It shows every product of the currently
     * flagged category, with the same id counting and dropping as for brands.
     */
    private fun loadSelectedCategoryProducts() {
        val category = categoriesEvent.value?.find { it.isSelected }
        totalProductsCount = category?.productIds?.size ?: 0
        productsListEvent.value =
            ResourceState.Success(category?.productIds?.mapNotNull { sectionDetails.allSectionProductsMap[it] }
                ?: emptyList())
    }

    /**
     * Clearing first makes the fetch a first load with a fresh total. The category comes from the
     * flagged entry in categoriesEvent.
     */
    private fun loadBrandSection(brand: Brand) {
        clearProducts()
        val categoryId = categoriesEvent.value?.find { it.isSelected }?.id
        fetchSectionProducts(sectionId, categoryId, brand.id, brand.isDynamicBrand)
    }

    private fun loadCategoryProducts(categoryId: Int?) {
        clearProducts()
        fetchSectionProducts(sectionId, categoryId, null, null)
    }

    /**
     * Caches and posts the response only when it has products. Otherwise it posts Failure, whose
     * exception is null when the call succeeded but came back empty.
     */
    private fun handleProductsResponse(responseApi: Result<ProductsResponse>) {
        val response = responseApi.getOrNull()
        if (response != null && !response.products.isNullOrEmpty()) {
            productsState = productsState.copy(recommendedSkus = response)
            productsResponseEvent.value = ResourceState.Success(response)
        } else {
            productsResponseEvent.value = ResourceState.Failure(responseApi.exceptionOrNull())
        }
    }

    /**
     * Non-empty banners are cached for reuse by loadAllSections; an empty or failed result posts
     * Failure.
     */
    private fun handleRecommendations(responseApi: Result<List<TvBanner>>) {
        val response = responseApi.getOrNull()
        if (responseApi.isSuccess && response != null && response.isNotEmpty()) {
            productsState = productsState.copy(lorleRia = response)
            sectionProductsEvent.value = ResourceState.Success(response)
        } else {
            sectionProductsEvent.value = ResourceState.Failure(responseApi.exceptionOrNull())
        }
    }

    /**
     * Coupons count as loaded only with a non-empty title; anything else sets the error flag and
     * drops the data.
     */
    private fun handleUpsellingCoupons(responseApi: Result<UpsellingMelmeVel>) {
        val response = responseApi.getOrNull()
        if (responseApi.isSuccess && response != null && !response.title.isNullOrEmpty()) {
            couponsEvent.value = ComponentState(
                isLoading = false,
                isError = false,
                data = response
            )
        } else {
            couponsEvent.value = ComponentState(
                isLoading = false,
                isError = true,
                data = null
            )
        }
    }

    /**
     * Marks as Loading only the feeds that have no successful data yet, and the extra feeds only
     * when no category is requested. Both product events go to Loading only when paginating with
     * an empty list.
     */
    private fun updateViewStates() {

        val isProductsResponseLoading = productsResponseEvent.value !is ResourceState.Success<*>
        if (isProductsResponseLoading && isNoCategorySelected()) {
            productsResponseEvent.value = ResourceState.Loading
        }

        val isSectionProductsLoading = sectionProductsEvent.value !is ResourceState.Success<*>
        if (isSectionProductsLoading && isNoCategorySelected()) {
            sectionProductsEvent.value = ResourceState.Loading
        }

        if (paginationEnabled && products.isNullOrEmpty()) {
            productsEvent.value = ResourceState.Loading
        }

        val isCouponsLoading = couponsEvent.value?.data == null
        if (isCouponsLoading && isNoCategorySelected()) {
            // If couponsEvent has no value yet, the copy yields null and the event stays null.
            couponsEvent.value = couponsEvent.value?.copy(isLoading = true)
        }

        if (paginationEnabled && products.isNullOrEmpty()) {
            productsListEvent.value = ResourceState.Loading
        }
    }

    /**
     * Checks the category requested for the screen, not selectedCategoryId, which changes with
     * user selection.
     */
    fun isNoCategorySelected() = requestedCategoryId == null




    /**
     * Replaces, rather than appends to, the list with the first page and its server total, then
     * splits it into head and rest.
     */
    private fun applySectionProducts(sectionProductsResponse: SectionDetailsProducts) {
        clearProducts()
        totalProductsCount = sectionProductsResponse.totalProductsCount
        products = sectionProductsResponse.productsList
        postProductsSplit(products)
    }

    /**
     * The operation is recorded before the request, so a retry after failure calls this again.
     * Categories are posted before the Success state, so they are in place when the screen reacts
     * to it.
     */
    fun fetchSectionDetails(sectionId: Int, requestedCategoryId: Int?) {
        executedOperation = SectionIntent.LoadSectionDetailsAPI(sectionId)
        viewModelScope.launch {
            sectionDetailsEvent.value = ResourceState.Loading
            try {
                sectionDetails = getSectionDetailsUseCase.loadSectionDetails(sectionId, requestedCategoryId, isEdit)
                paginationEnabled = sectionDetails.isPaginationEnabled
                if (!paginationEnabled) {
                    // Without pagination the full list is prepared here for later local filtering
                    // and for the "All" view.
                    products = sectionDetails.allSectionProductsMap.values.toList()
                    totalProductsCount = products.size
                }
                sectionDetails.seller?.let {
                    seller = it
                    // The cart footer is built right away from the SKU map's current value.
                    updateCartSummary(marketPlaceSkusLiveData.value)
                }
                categoriesEvent.value = sectionDetails.categories
                sectionDetailsEvent.value = ResourceState.Success(sectionDetails)
            } catch (ex: Throwable) {
                sectionDetailsEvent.value = ResourceState.Failure(ex)
            }
        }
    }

    /**
     * Any other category selects its first brand, which triggers the load. A category with no
     * brands loads nothing.
     */
    fun selectCategory(category: Category) {
        selectedCategoryId = category.id
        selectCategoryInList(category)
        brandsEvent.value = category.brands ?: emptyList()
        if (category.id == -1) { // All
            loadAllSections(sectionId)
        } else {
            brandsEvent.value?.firstOrNull()?.let {
                selectBrand(it)
            }
        }
    }

    /**
     * Replays the stored intent. Section details use the current requestedCategoryId, and
     * LoadSectionProducts goes through fetchSectionProducts rather than loadAllSections.
     */
    fun executeOperation() {
        when (val operation = executedOperation) {
            is SectionIntent.LoadSectionDetailsAPI -> fetchSectionDetails(
                operation.sectionId, requestedCategoryId
            )

            is SectionIntent.LoadBrandProducts -> fetchSectionProducts(
                operation.sectionId, operation.categoryId, operation.brandId, operation.isDynamicBrand
            )

            is SectionIntent.LoadCategoryProducts -> fetchSectionProducts(
                operation.sectionId, operation.categoryId, null, null
            )

            is SectionIntent.LoadSectionProducts -> fetchSectionProducts(
                operation.sectionId, null, null, null
            )
        }
    }

    fun selectCategoryAndBrand(category: Category, brand: Brand) {
        selectCategoryAndBrandList(category)
        selectBrand(brand)
    }

    /**
     * Brand id -1 means all brands of the flagged category. Without pagination both cases filter
     * the local map; with pagination both clear the list and fetch a first page.
     */
    fun selectBrand(brand: Brand) {
        selectBrandInList(brand)
        if (!paginationEnabled) {
            if (brand.id == -1) {
                loadSelectedCategoryProducts()
            } else {
                loadBrandProducts(brand)
            }
        } else {
            if (brand.id == -1) {
                val categoryId = categoriesEvent.value?.find { it.isSelected }?.id
                loadCategoryProducts(categoryId)
            } else {
                loadBrandSection(brand)
            }
        }
    }

    /**
     * Passes the current brand list and the brand to RankingUseCase.
     */
    fun calculateBrandRank(brand: Brand): Int? {
        return rankingUseCase.calculateBrandRank((brandsEvent.value ?: emptyList()) as ArrayList<Brand>, brand)
    }

    /**
     * Does nothing when requestedCategoryId is null, since its string is the seller key.
     */
    fun onProductQuantityChanged(product: Product) {
        requestedCategoryId?.toString()?.let { sellerId ->
            draleFenChangeQuantityUseCase.updateProduct(sellerId, product)
        }
    }

    /**
     * Returns null when the product is not in that seller's cart. Otherwise it returns a new
     * Product built from the given one, carrying the cart entry's packing-unit choice.
     */
    fun findCartProduct(product: Product): Product? {
        val cartProduct = requestedCategoryId?.let { sellerId ->
            marketPlaceSkusLiveData.value?.get(sellerId.toString())?.find { it.id == product.id }
        }
        return cartProduct?.let {
            Product(product, Product.defaultViewType()).apply {
                selectedPackingUnitId = it.selectedPackingUnitId
                selectedPackingUnitPosition = it.selectedPackingUnitPosition
            }
        }
    }

    /**
     * Gives "dynamic_brand" only when the brands view is visible and the flagged brand is dynamic;
     * a hidden view, no flagged brand or a regular brand gives "cbs".
     */
    fun getBrandsViewSource(isBrandsViewVisible: Boolean): String =
        if (isBrandsViewVisible.not()) "cbs"
        else
            brandsEvent.value?.find { it.isSelected }.let {
                if (it?.isDynamicBrand == true) "dynamic_brand" else "cbs"
            }


    companion object


    /**
     * Same as executeOperation, so the caller must ensure an operation has been recorded.
     */
    fun retryOperation() {
        executeOperation()
    }

    /**
     * Its Loading flag is set by copying the current value, so that flag is only set once a value
     * has been posted.
     */
    val couponsEvent = SingleLiveEvent<ComponentState<UpsellingMelmeVel>>()

    /**
     * Holds the most-popular products page shown in the "All" view.
     */
    val productsResponseEvent = SingleLiveEvent<ResourceState<ProductsResponse>>()

    /**
     * Carries the TV banners from fetchLorleRia, cached in productsState.lorleRia.
     */
    val sectionProductsEvent = SingleLiveEvent<ResourceState<List<TvBanner>>>()

    /**
     * Holds the head of the split list: at most 5 products, or 4 when more exist.
     */
    val productsEvent = SingleLiveEvent<ResourceState<List<Product>>>()

    val sectionDetailsEvent = SingleLiveEvent<ResourceState<SectionDetails>>()

    /**
     * The isSelected flags here are the source that brand and paging logic read to find the
     * current category.
     */
    val categoriesEvent = SingleLiveEvent<List<Category>>()

    val brandsEvent = SingleLiveEvent<List<Brand>>()

    /**
     * The main list: the rest after the head in the "All" view, or the whole list for other
     * categories and brands.
     */
    val productsListEvent = SingleLiveEvent<ResourceState<List<Product>>>()

    /**
     * Only ever set to null here, when no category is requested.
     */
    val bannersEvent = SingleLiveEvent<ResourceState<List<TvBanner>>>()

}
