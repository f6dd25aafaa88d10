/*
 * Drives a marketplace home screen built from a server-sent layout. loadSkeleton fetches the
 * layout and publishes it through skeletonEvent. Each load method then takes one LayoutComponent,
 * writes a loading item, and replaces it with data, an empty item or nothing once its fetch ends.
 * All of these items live in one map inside componentsState, keyed by the component's rank and
 * kept sorted, so rank decides display order and the position findComponentPosition returns.
 * mergeCartProducts later rewrites product quantities in that same map from two cart lists, and
 * the onboarding banner state is kept apart in bannerState.
 */
package com.velrerel.marketplace.platform.view.home

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.network.exceptions.ApiException
import app.settings3.AppConfig
import obnerix.ObneRixManager
import usecase.CatalogSectionsUseCase
import com.velrerel.basemodule.base.core.domain.onboarding.MarketPlaceOnBoardingType
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingUseCase
import com.velrerel.basemodule.base.core.domain.sharedPref.IsChildPackingUnitEnabledUsesCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageSkeletonResponse
import com.velrerel.homepage.core.data.models.homepageskeleton.LayoutComponent
import com.velrerel.talabatbase.core.models.Product
import com.google.gson.JsonObject
import com.velrerel.utility.SingleLiveEvent
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import app.country.settings.GetAppCurrencyUseCase
import extensions.orFalse
import home.model.HomePageUiState
import home.model.SkeletonItem
import app.homepage.PageFetcherFour
import app.homepage.PageFetcherThree
import app.homepage.HomePageSkeletonLoader
import app.homepage.RecommendedSkusLoader
import app.homepage.CytaViaBannerLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.onboarding.banner.MPHomeOnBoardingBannerUiState
import app.util.AuthErrorCodes
import tvbanner.HomePageTvBannerUseCase
import app.homesearch.repository.HomePageVideoBannerUseCase

/**
 * Every loader only writes into componentsState, so two components that share a rank, or both have
 * a null rank, overwrite each other's entries.
 */
class MarketPlaceHomeViewModel(
    private val getHomePageSkeletonUseCase: HomePageSkeletonLoader,
    private val getCatalogSectionsUseCase: CatalogSectionsUseCase,
    private val getHomePageTVBannerUserCase: HomePageTvBannerUseCase,
    private val getHomePageVideoBannerUserCase: HomePageVideoBannerUseCase,
    private val getMarketPlaceOrderTrackingUseCase: PageFetcherThree,
    private val getMarketPlaceSellersUseCase: PageFetcherFour,
    private val checkMarketPlaceCytaViaUseCase: CytaViaBannerLoader,
    private val onBoardingUseCase: OnBoardingUseCase,
    private val getRecommendedMarketPlaceSkusUseCase: RecommendedSkusLoader,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
    private val isChildPackingUnitEnabledUsesCase: IsChildPackingUnitEnabledUsesCase,
    private val marketUpUpdateProductWithCartUseCase: ObneRixManager,
) : BaseViewModel() {

    companion object

    /**
     * Holds the latest merge so a new mergeCartProducts call can cancel it; withContext checks for
     * cancellation when it starts, so a cancelled merge does not reach its main-thread write
     * unless it is already running there.
     */
    private var cartSyncJob: Job? = null


    /**
     * Starts with an empty component map, and commerce is turned off only on the Marbah flavor.
     */
    val componentsState = mutableStateOf(HomePageUiState(isCommerceEnable = !AppConfig.instance.isMarbahFlavor()))

    /**
     * Stays null until ensureBannerState first fills it; dismissBanner leaves a null value as it
     * is.
     */
    val bannerState = mutableStateOf<MPHomeOnBoardingBannerUiState?>(null)

    val skeletonEvent = SingleLiveEvent<HomePageSkeletonResponse>()
    val componentEvent = SingleLiveEvent<Any>()
    val bannerDismissEvent = SingleLiveEvent<Any>()

    /**
     * Joins every seller's product list into one list and drops sellers whose list is null, for
     * example {A: [p1, p2], B: null} gives [p1, p2].
     */
    val cartProductsLiveData: LiveData<List<Product>> = marketUpUpdateProductWithCartUseCase.getSkuLiveData().map { sellers -> sellers.values.filterNotNull().flatten() }

    /**
     * Read once when the view model is built, so every ProductsData item created later carries
     * this value.
     */
    private val currency: String = getAppCurrencyUseCase.getAppCurrency()

    /**
     * Returns a 1-based position in rank order. With {1: id 7, 3: id 9}, id 9 gives 2. An id that
     * is not in the map makes indexOfFirst return -1, so the result is 0, not null.
     */
    fun findComponentPosition(componentId: Int?): Int? {
        if (componentId == null)
            return null
        return componentsState.value.componentsState.values.indexOfFirst { it.componentId == componentId } + 1
    }

    /**
     * Null before any skeleton has loaded, after a failed first load, or when the layout list is
     * empty.
     */
    fun getFirstLayoutId(): Int? {
        return skeletonEvent.value?.layouts?.firstOrNull()?.id
    }

    fun loadSkeleton() {
        loadingLiveData().postValue(true)
        // Hides any empty-state screen from an earlier load before the new request starts.
        componentsState.value = componentsState.value.copy(showEmptyState = false)

        scope().launch {
            runCatching {
                // Clears every component from the last load so that no stale item stays under a
                // rank the new layout may not use.
                componentsState.value = componentsState.value.copy(componentsState = sortedMapOf())
                getHomePageSkeletonUseCase.fetchHomePageSkeleton()
            }.onSuccess { result ->
                loadingLiveData().postValue(false)

                // Posted only on success, so a failed reload keeps the previous skeleton as
                // getFirstLayoutId's source.
                skeletonEvent.value = result

                // Builds the banner state after a successful skeleton load; later loads leave it
                // untouched because ensureBannerState returns early.
                ensureBannerState()
            }.onFailure { error ->
                loadingLiveData().postValue(false)

                // Every skeleton failure is reported through errorEvent, whatever its type.
                errorEvent().value = error

                // Only an HTTP error whose status matches one of the two auth codes fires
                // componentEvent, and never on the Marbah flavor.
                if (error is ApiException.HttpStatusException &&
                    (error.statusCode == AuthErrorCodes.instance.firstCode ||
                            error.statusCode == AuthErrorCodes.instance.secondCode)
                ) {
                    if (!AppConfig.instance.isMarbahFlavor()) {
                        componentEvent.call()
                    }
                }
            }
        }
    }

    /**
     * Shows the banner only when hasDiscount is exactly true; false or null removes the
     * component's slot.
     */
    fun loadCytaVia(component: LayoutComponent) {
        scope().launch {
            setComponentState(
                component,
                SkeletonItem.CytaViaItem.CytaViaLoading(component.title, component.id)
            )

            runCatching {
                checkMarketPlaceCytaViaUseCase.fetchCytaViaBanner()
            }.onSuccess { response ->
                if (response.hasDiscount == true) {
                    setComponentState(
                        component,
                        SkeletonItem.CytaViaItem.CytaViaData(
                            component.title,
                            component.id,
                            response
                        )
                    )
                } else {
                    removeComponentState(component)
                }
            }.onFailure { error ->
                handleComponentError(error, component)
            }
        }
    }

    /**
     * The default item with its flag set to true stands in for a loading state until the sections
     * arrive.
     */
    fun loadSections(component: LayoutComponent) {
        scope().launch {
            setComponentState(
                component,
                SkeletonItem.SectionsItem.SectionsDefault(
                    component.title,
                    component.id,
                    true
                )
            )

            // showEmptyState follows this one response. When sections are null or empty, the
            // SectionsDefault item is left in the map and the empty flag becomes true.
            runCatching {
                getCatalogSectionsUseCase.execute()
            }.onSuccess { response ->
                componentsState.value = componentsState.value.copy(
                    showEmptyState = response.sections.isNullOrEmpty()
                )

                if (!response.sections.isNullOrEmpty()) {
                    setComponentState(
                        component,
                        SkeletonItem.SectionsItem.SectionsData(
                            component.title,
                            component.id,
                            response.sections ?: emptyList(),
                            true
                        )
                    )
                }
            }.onFailure { error ->
                handleComponentError(error, component)
            }
        }
    }

    /**
     * A null or empty lorleRia list removes the slot instead of showing an empty banner.
     */
    fun loadTvBanner(component: LayoutComponent) {
        scope().launch {
            setComponentState(
                component,
                SkeletonItem.TvBannerItem.TvBannerLoading(component.title, component.id)
            )

            runCatching {
                getHomePageTVBannerUserCase.fetchTvBanner(component.id)
            }.onSuccess { response ->
                if (response.lorleRia.isNullOrEmpty()) {
                    removeComponentState(component)
                } else {
                    setComponentState(
                        component,
                        SkeletonItem.TvBannerItem.TvBannerData(component.title, component.id, response)
                    )
                }
            }.onFailure { error ->
                handleComponentError(error, component)
            }
        }
    }

    /**
     * Same flow as the TV banner: null or empty videoBanners removes the slot.
     */
    fun loadVideoBanner(component: LayoutComponent) {
        scope().launch {
            setComponentState(
                component,
                SkeletonItem.VideoBannerItem.VideoBannerLoading(component.title, component.id)
            )

            runCatching {
                getHomePageVideoBannerUserCase.fetchItem(component.id)
            }.onSuccess { response ->
                if (response.videoBanners.isNullOrEmpty()) {
                    removeComponentState(component)
                } else {
                    setComponentState(
                        component,
                        SkeletonItem.VideoBannerItem.VideoBannerData(
                            component.title,
                            component.id,
                            response
                        )
                    )
                }
            }.onFailure { error ->
                handleComponentError(error, component)
            }
        }
    }

    fun loadSellers(component: LayoutComponent) {
        scope().launch {
            setComponentState(
                component,
                SkeletonItem.SellersItem.SellersLoading(component.title, component.id)
            )

            runCatching {
                // If the fetched value is not a List, the cast throws inside runCatching and ends
                // in handleComponentError. That removes the slot and reports nothing, because the
                // exception is not an ApiException.
                getMarketPlaceSellersUseCase.fetchPage(component.id) as List<Any>
            }.onSuccess { sellers ->
                if (sellers.isEmpty()) {
                    removeComponentState(component)
                } else {
                    setComponentState(
                        component,
                        SkeletonItem.SellersItem.SellersData(component.title, component.id, sellers)
                    )
                }
            }.onFailure { error ->
                handleComponentError(error, component)
            }
        }
    }

    fun loadRecommendedSkus(component: LayoutComponent) {
        scope().launch {
            setComponentState(
                component,
                SkeletonItem.ProductsItem.ProductsLoading(component.title, component.id)
            )

            runCatching {
                getRecommendedMarketPlaceSkusUseCase.fetchRecommendations(
                    0,
                    component.details ?: JsonObject(),
                    component.type.orEmpty(),
                    6
                )
            }.onSuccess { response ->
                val products = response?.products
                // A null response and an empty product list are handled alike, by removing the
                // slot.
                if (products.isNullOrEmpty()) {
                    removeComponentState(component)
                } else {
                    // Shows at most five products and sets the last flag when more exist. For
                    // example, 6 products shows the first 5 with the flag true, and 3 products
                    // shows 3 with the flag false.
                    setComponentState(
                        component,
                        SkeletonItem.ProductsItem.ProductsData(
                            component.title,
                            component.id,
                            component.rank,
                            products.take(5),
                            isChildPackingUnitEnabled(),
                            currency,
                            "marketplace_homepage",
                            products.size > 5
                        )
                    )
                }
            }.onFailure { error ->
                handleComponentError(error, component)
            }
        }
    }

    /**
     * Unlike the other loaders, the loading item is written before the coroutine starts, so it is
     * in the map when this call returns.
     */
    fun loadOrderTracking(component: LayoutComponent) {

        setComponentState(
            component,
            SkeletonItem.OrderTrackingItem.OrderTrackingLoading(component.title, component.id)
        )

        scope().launch {
            runCatching {
                getMarketPlaceOrderTrackingUseCase.fetchPage() as List<Any>
            }.onSuccess { orders ->
                if (orders.isEmpty()) {
                    // An empty order list keeps the slot with an empty item rather than removing
                    // it, unlike the other loaders.
                    setComponentState(
                        component,
                        SkeletonItem.OrderTrackingItem.OrderTrackingEmpty(component.title, component.id)
                    )
                } else {
                    setComponentState(
                        component,
                        SkeletonItem.OrderTrackingItem.OrderTrackingData(
                            component.title,
                            component.id,
                            orders
                        )
                    )
                }
            }.onFailure { error ->
                handleComponentError(error, component)
            }
        }
    }

    /**
     * Asks for four onboarding types; the result callback is empty, so nothing here reacts to what
     * comes back.
     */
    fun loadOnBoarding() {
        onBoardingUseCase.getMPGeneralOnBoarding(
            mutableListOf(
                MarketPlaceOnBoardingType.PREFERRED_DELIVERY_DATE,
                MarketPlaceOnBoardingType.MP_HOME_PAGE_BANNER,
                MarketPlaceOnBoardingType.MP_TOP_NAV,
                MarketPlaceOnBoardingType.INVOICE_COUPON
            )
        ) {
        }
    }

    /**
     * Always removes the component's slot. Only non-network ApiExceptions reach errorLiveData,
     * which differs from the errorEvent that loadSkeleton uses; any other throwable is dropped
     * silently.
     */
    private fun handleComponentError(throwable: Throwable, component: LayoutComponent) {
        removeComponentState(component)

        if (throwable is ApiException) {
            // Network failures are not reported as errors
            if (throwable is ApiException.NetworkException) {
                return
            }
            errorLiveData().value = throwable
        }
    }

    private fun isChildPackingUnitEnabled(): Boolean {
        return isChildPackingUnitEnabledUsesCase.isChildPackingUnitPriceEnabled()
    }


    /**
     * Builds a new sorted map each time and assigns a new state, so observers of componentsState
     * see a new value. A null rank is stored under 0.
     */
    private fun setComponentState(component: LayoutComponent, newState: SkeletonItem) {
        val previousState = componentsState.value
        val updatedMap: MutableMap<Int, SkeletonItem> =
            previousState.componentsState.toSortedMap()

        LogInstrumentation.v(
            "MarketPlaceHomeViewModel",
            "updateComponentState: ${component.rank}, ${component.title}"
        )

        // With component A (rank null) and B (rank 0), whichever call runs last owns key 0 and the
        // other item is gone.
        updatedMap[component.rank ?: 0] = newState

        componentsState.value = previousState.copy(componentsState = updatedMap.toSortedMap())
    }

    /**
     * Removes whatever sits at the rank, even an item another component with the same rank wrote.
     */
    private fun removeComponentState(component: LayoutComponent) {
        val previousState = componentsState.value
        val updatedMap: MutableMap<Int, SkeletonItem> =
            previousState.componentsState.toMutableMap()

        updatedMap.remove(component.rank ?: 0)

        componentsState.value = previousState.copy(componentsState = updatedMap.toSortedMap())
    }

    /**
     * Both lists are read in full; quantities for the same product in the two carts are added, not
     * chosen between.
     */
    fun mergeCartProducts(marketPlaceCartProducts: List<Product>, velrerelCartProducts: List<Product>) {
        cartSyncJob?.cancel()
        cartSyncJob = scope().launch(Dispatchers.Default) {
            // Build lookup maps keyed by (id, bundleType)
            val velrerelMap = velrerelCartProducts.associateBy { it.id to it.bundleType }
            val marketPlaceMap = marketPlaceCartProducts.associateBy { it.id to it.bundleType }

            // This snapshot is read off the main thread. The main-thread write below replaces only
            // components still holding the snapshot's item, so newer or removed ones stay as they are.
            val productComponents = componentsState.value.componentsState.values
                .filterIsInstance<SkeletonItem.ProductsItem.ProductsData>()

            val updatedProductComponents = productComponents.map { productsItem ->
                val updatedProducts = productsItem.products.map { product -> product as Product
                    val key = product.id to product.bundleType
                    // For example, 2 in one cart and 1 in the other gives 3; a product in neither
                    // cart gets 0.
                    val targetQuantity = (velrerelMap[key]?.quantity ?: 0) + (marketPlaceMap[key]?.quantity ?: 0)

                    if (product.quantity != targetQuantity) {
                        // The new quantity is set on a new Product, not on the instance still held
                        // by the current state.
                        Product(product, product.viewType).also { uiProduct ->
                            uiProduct.quantity = targetQuantity
                        }
                    } else {
                        product
                    }
                }

                // Keeps the same item instance when no quantity changed, so the identity check
                // below can still match it.
                if (updatedProducts != productsItem.products) {
                    productsItem.copy(products = updatedProducts)
                } else {
                    productsItem
                }
            }

            withContext(Dispatchers.Main) {
                if (updatedProductComponents != componentsState.value.componentsState.values) {
                    val previousState = componentsState.value
                    val updatedMap = previousState.componentsState.toSortedMap()
                    productComponents.zip(updatedProductComponents).forEach { (originalItem, updatedItem) ->
                        if (updatedMap[updatedItem.rank ?: 0] === originalItem) {
                            updatedMap[updatedItem.rank ?: 0] = updatedItem
                        }
                    }
                    // Only the matched ranks change; every other entry in the map is carried over
                    // as it was.
                    componentsState.value = previousState.copy(componentsState = updatedMap)
                }
            }
        }
    }

    /**
     * Saves the dismissal through the onboarding use case with an empty callback, hides the banner
     * locally, then fires bannerDismissEvent whether or not a banner was present.
     */
    fun dismissBanner() {
        onBoardingUseCase.updateMPOnBoarding(
            listOf(MarketPlaceOnBoardingType.MP_HOME_PAGE_BANNER)
        ) {
        }
        // Only isShow on the nested banner is cleared; showBanner keeps its earlier value.
        bannerState.value = bannerState.value?.let { banner ->
            banner.copy(
                mpHomepageBanner = banner.mpHomepageBanner?.copy(isShow = false)
            )
        }
        bannerDismissEvent.call()
    }

    /**
     * Runs its body at most once per view model, because any non-null bannerState returns early.
     */
    fun ensureBannerState() {
        if (bannerState.value != null) {
            return
        }

        val response = onBoardingUseCase.getMPOnBoardingResponse()
        val mpHomePageBanner = response?.mpHomePageBanner
        // A missing response or banner yields showBanner false with a null banner, which still
        // counts as set, so later calls do not read again.
        bannerState.value = MPHomeOnBoardingBannerUiState(
            showBanner = mpHomePageBanner?.isShow.orFalse(),
            mpHomepageBanner = mpHomePageBanner
        )
    }
}
