/*
 * Keeps the home screen's Compose state in uiState, whose componentsState is a map sorted by
 * component rank. Construction requests the retailer settings and runs loadSkeleton. loadSkeleton
 * turns the skeleton's first layout into loading items, publishes them in one state update, and
 * then starts loadComponent for each item. Every result goes through show, which replaces an item
 * only while its key is still in the map. Every failure goes through drop, which removes the key.
 * The retry button calls loadSkeleton again, which rebuilds the whole map.
 */
package com.velrerel.superapp.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.config2.ConfigUseCaseImpl
import app.country.settings.GetAppCurrencyUseCase
import app.emoney.eligibility.CheckEligibilityUseCaseImpl
import app.homepage.CytaViaBannerLoader
import app.homepage.HomePageSkeletonLoader
import app.homepage.PageFetcherFour
import app.homepage.PageFetcherOne
import app.homepage.PageFetcherThree
import app.homepage.PageFetcherTwo
import app.homepage.RecommendedSkusLoader
import app.homesearch.repository.DispatchedProductsRepository
import app.network.exceptions.ApiException
import app.loyalty2.LoyaltyProfileUseCaseImpl
import app.prefs2.PrefFlagReader
import app.result2.Success
import app.settings.SettingsFetcher
import app.settings2.SettingsUseCaseImpl
import com.google.gson.JsonObject
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingUseCaseImpl
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.LoyaltyProfile
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageComponentType
import com.velrerel.homepage.core.data.models.homepageskeleton.LayoutComponent
import home.model.HomePageUiState
import home.model.SkeletonItem
import homeproducts.HomePageProductsLoader
import ixravik.IxraVikUseCaseImpl
import kotlinx.coroutines.launch
import obnerix.ObneRixManager
import tvbanner.HomePageTvBannerUseCase
import userprefs.UserPrefsRepositoryImpl

/**
 * The super-app home: loads the page's skeleton (its components in rank order), shows each
 * component as loading, then fills it with its own content (banners, sections, fintech services, SKU
 * bundles, marketplace sellers, video banners, order tracking, wallet, loyalty card, marketplace
 * discounts, recommended marketplace SKUs). A component whose content fails to load is dropped;
 * a skeleton that fails to load shows the retry screen.
 */
class SuperAppHomeViewModel(
    private val settingsUseCase: SettingsUseCaseImpl,
    private val configUseCase: ConfigUseCaseImpl,
    private val settingsFetcher: SettingsFetcher,
    private val ixraVikUseCase: IxraVikUseCaseImpl,
    private val sectionsFetcher: PageFetcherOne,
    private val fintechServicesFetcher: PageFetcherTwo,
    private val skeletonLoader: HomePageSkeletonLoader,
    private val videoBannersRepository: DispatchedProductsRepository,
    private val orderTrackingFetcher: PageFetcherThree,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
    private val checkEligibilityUseCase: CheckEligibilityUseCaseImpl,
    private val productsLoader: HomePageProductsLoader,
    private val userPrefsRepository: UserPrefsRepositoryImpl,
    private val marketPlaceFlag: PrefFlagReader,
    private val obneRixManager: ObneRixManager,
    private val sellersFetcher: PageFetcherFour,
    private val cytaViaBannerLoader: CytaViaBannerLoader,
    private val onBoardingUseCase: OnBoardingUseCaseImpl,
    private val recommendedSkusLoader: RecommendedSkusLoader,
    private val loyaltyProfileUseCase: LoyaltyProfileUseCaseImpl,
    private val tvBannerUseCase: HomePageTvBannerUseCase,
) : BaseViewModel() {

    /**
     * The screen reads this state. Each update assigns a copied HomePageUiState rather than
     * changing the current one, so each change reaches the screen as a new value.
     */
    val uiState: MutableState<HomePageUiState> = mutableStateOf(HomePageUiState())

    /** The skeleton's components, for a component's "show all". */
    var components: List<LayoutComponent> = emptyList()
        /**
         * Only loadSkeleton writes this, after a skeleton arrives. A failed reload leaves the
         * previous list in place.
         */
        private set

    /** Set once the retailer's settings are stored (the marketplace and super-app flags the top tabs follow). */
    val settingsLoaded = MutableLiveData<Boolean>()

    init {
        // settingsLoaded is set only on Success. On any other result it stays without a value, so
        // its observers are not called.
        settingsUseCase.userSettings { if (it is Success) settingsLoaded.value = true }
        loadSkeleton()
    }

    /** Loads the skeleton again (the retry button) and then every component's content. */
    fun loadSkeleton() {
        // Shows the skeleton loader and hides the retry screen before the request, so a retry goes
        // back to the loading look first.
        uiState.value = uiState.value.copy(isSkeletonLoading = true, showSkeletonRetry = false)
        scope.launch {
            val components = try {
                // Only the first layout counts. A missing layouts list, layout or components list
                // becomes an empty list, which leads to the empty state below.
                skeletonLoader.fetchHomePageSkeleton().layouts?.firstOrNull()?.components.orEmpty()
            } catch (e: ApiException) {
                // The repositories throw the mapped failure, an ApiException (a Throwable).
                uiState.value = uiState.value.copy(isSkeletonLoading = false, showSkeletonRetry = true)
                return@launch
            } catch (e: Exception) {
                // Any other failure also shows the retry screen. The components and
                // componentsState from an earlier load stay as they were.
                uiState.value = uiState.value.copy(isSkeletonLoading = false, showSkeletonRetry = true)
                return@launch
            }
            this@SuperAppHomeViewModel.components = components
            val currency = getAppCurrencyUseCase.getAppCurrency()
            // Kinds that placeholder maps to null are left out. For example, ranks 3 (BANNERS) and
            // 1 (an unknown type) give only the pair 3 to TvBannerLoading.
            val loading = components.mapNotNull { component -> placeholder(component)?.let { keyOf(component) to it } }
            uiState.value = uiState.value.copy(
                currency = currency,
                componentsState = sortedMapOf(*loading.toTypedArray()),
                showEmptyState = loading.isEmpty(),
                isSkeletonLoading = false,
            )
            // Loading starts only after the loading items are in uiState, so show can find their
            // keys. The same placeholder test keeps this list and the map in step.
            components.forEach { component -> if (placeholder(component) != null) loadComponent(component, currency) }
        }
    }

    /** The key that keeps the components in the skeleton's rank order. */
    private fun keyOf(component: LayoutComponent): Int = component.rank ?: 0

    /** A component's loading item, or null for a kind this page doesn't show. */
    private fun placeholder(component: LayoutComponent): SkeletonItem? {
        val id = component.id
        val title = component.title
        // Matches on the type's string. A null or unlisted type gives null, and that component is
        // neither shown nor loaded.
        return when (component.type) {
            HomePageComponentType.SECTIONS_DYNAMIC_SECTIONS.type, HomePageComponentType.CATALOG_SECTIONS.type ->
                SkeletonItem.SectionsItem.SectionsDefault(title, id)
            HomePageComponentType.BANNERS.type -> SkeletonItem.TvBannerItem.TvBannerLoading(title, id)
            HomePageComponentType.FINTECH_SERVICES.type -> SkeletonItem.TitledItem.TitledLoading(title, id)
            HomePageComponentType.SKUS_BUNDLES.type -> SkeletonItem.ProductListItem.ProductListLoading(title, id)
            HomePageComponentType.MARKETPLACE_SELLERS_TYPE.type -> SkeletonItem.SellersItem.SellersLoading(title, id)
            HomePageComponentType.VIDEO_BANNERS.type -> SkeletonItem.VideoBannerItem.VideoBannerLoading(title, id)
            HomePageComponentType.ORDER_TRACKING.type -> SkeletonItem.OrderTrackingItem.OrderTrackingLoading(title, id)
            HomePageComponentType.FINTECH_WALLET.type -> SkeletonItem.EMoneyItem.EMoneyLoading
            HomePageComponentType.LOYALTY_BANNER.type -> SkeletonItem.LoyaltyItem.LoyaltyLoading(title, id)
            HomePageComponentType.MARKETPLACE_SKU_DISCOUNT_TYPE.type -> SkeletonItem.CytaViaItem.CytaViaLoading(title, id)
            HomePageComponentType.FIXED_RECOMMENDED_MARKETPLACE_SKUS.type,
            HomePageComponentType.CUSTOM_RECOMMENDED_MARKETPLACE_SKUS.type -> SkeletonItem.ProductsItem.ProductsLoading(title, id)
            else -> null
        }
    }

    /**
     * Covers the as List<Any> casts of the fetchers' results below.
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadComponent(component: LayoutComponent, currency: String) {
        val id = component.id
        val title = component.title
        // Same key as the component's loading item. Components without a rank all share key 0.
        val key = keyOf(component)
        when (component.type) {
            // The wallet and the loyalty profile arrive through callbacks rather than suspend
            // calls. They are handled here and return before the coroutine below is started.
            HomePageComponentType.FINTECH_WALLET.type -> {
                // Any result other than Success removes the wallet item.
                ixraVikUseCase.getIxraVik { result ->
                    if (result is Success) show(key, SkeletonItem.EMoneyItem.EMoneyData(result.data as IxraVik, true, currency, id))
                    else drop(key)
                }
                return
            }
            HomePageComponentType.LOYALTY_BANNER.type -> {
                loyaltyProfileUseCase.getLoyaltyProfile { result ->
                    if (result is Success) show(key, SkeletonItem.LoyaltyItem.LoyaltyData(title, id, result.data as LoyaltyProfile))
                    else drop(key)
                }
                return
            }
        }
        // Each remaining component loads in its own coroutine. Items fill in as their calls
        // finish, in any order, and a failure removes only that component.
        scope.launch {
            try {
                val item: SkeletonItem = when (component.type) {
                    // As the marketplace home: a banners component with no banners is dropped.
                    HomePageComponentType.BANNERS.type -> {
                        val banners = tvBannerUseCase.fetchTvBanner(id)
                        // A null or empty banner list counts as no banners. drop returns Unit, so
                        // return@launch leaves the coroutine right after removing the item.
                        if (banners.lorleRia.isNullOrEmpty()) return@launch drop(key)
                        SkeletonItem.TvBannerItem.TvBannerData(title, id, banners)
                    }
                    HomePageComponentType.SECTIONS_DYNAMIC_SECTIONS.type, HomePageComponentType.CATALOG_SECTIONS.type ->
                        SkeletonItem.SectionsItem.SectionsData(title, id, sectionsFetcher.fetchPage(id) as List<Any>)
                    HomePageComponentType.FINTECH_SERVICES.type ->
                        SkeletonItem.TitledItem.ServicesData(title, id, fintechServicesFetcher.fetchPage(id) as List<Any>)
                    // The rank and the style colour travel with the products. The child packing
                    // unit price flag is read when the content arrives.
                    HomePageComponentType.SKUS_BUNDLES.type -> SkeletonItem.ProductListItem.ProductListData(
                        title, id, component.rank,
                        productsLoader.fetchProducts(id),
                        userPrefsRepository.isChildPackingUnitPriceEnabled(), currency, component.style?.color
                    )
                    HomePageComponentType.MARKETPLACE_SELLERS_TYPE.type ->
                        SkeletonItem.SellersItem.SellersData(title, id, sellersFetcher.fetchPage(id) as List<Any>)
                    HomePageComponentType.VIDEO_BANNERS.type ->
                        SkeletonItem.VideoBannerItem.VideoBannerData(title, id, videoBannersRepository.fetchItem(id))
                    HomePageComponentType.ORDER_TRACKING.type -> {
                        val orders = orderTrackingFetcher.fetchPage() as List<Any>
                        // No orders shows the empty order tracking item instead of removing the
                        // component.
                        if (orders.isEmpty()) SkeletonItem.OrderTrackingItem.OrderTrackingEmpty(title, id)
                        else SkeletonItem.OrderTrackingItem.OrderTrackingData(title, id, orders)
                    }
                    HomePageComponentType.MARKETPLACE_SKU_DISCOUNT_TYPE.type ->
                        SkeletonItem.CytaViaItem.CytaViaData(title, id, cytaViaBannerLoader.fetchCytaViaBanner())
                    else -> {
                        // As the marketplace home: one more than it shows, which tells whether "show all" has more.
                        val products = recommendedSkusLoader.fetchRecommendations(0, component.details ?: JsonObject(), component.type.orEmpty(), SHOWN + 1)?.products.orEmpty()
                        SkeletonItem.ProductsItem.ProductsData(
                            title, id, component.rank, products.take(SHOWN),
                            userPrefsRepository.isChildPackingUnitPriceEnabled(), currency, component.type.orEmpty(),
                            products.size > SHOWN
                        )
                    }
                }
                show(key, item)
            } catch (e: ApiException) {
                // The failed component is removed while the others keep loading.
                drop(key)
            } catch (e: Exception) {
                drop(key)
            }
        }
    }

    /**
     * Adds the item only for a key already in the map, so a component dropped before its result
     * arrives stays dropped. It builds a new sorted map and leaves the stored one unchanged.
     */
    private fun show(key: Int, item: SkeletonItem) {
        val components = uiState.value.componentsState
        if (!components.containsKey(key)) return
        uiState.value = uiState.value.copy(componentsState = sortedMapOf<Int, SkeletonItem>().apply { putAll(components); put(key, item) })
    }

    private fun drop(key: Int) {
        // Works on a copy of the map. Removing a key that is not there changes no items but still
        // writes uiState.
        val components = sortedMapOf<Int, SkeletonItem>().apply { putAll(uiState.value.componentsState); remove(key) }
        // The empty state appears once the last component has been dropped.
        uiState.value = uiState.value.copy(componentsState = components, showEmptyState = components.isEmpty())
    }

    private companion object {
        /**
         * Number of recommended products shown per component; loadComponent asks for one more.
         */
        const val SHOWN = 5
    }
}
