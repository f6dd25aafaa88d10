/*
 * Builds the home screen as a single RecyclerView backed by one ConcatAdapter, with one lazily
 * created child adapter per home section. The page skeleton from pageState decides which section
 * adapters are appended and in what order. Each append is followed by a view-model load call, and
 * the results arrive through uiState, which fills, clears or removes each adapter. User settings
 * from the view model are copied into app prefs and then drive an activation card that is always
 * inserted at index 0. Clicks come back from the adapters through action objects wrapped around
 * this fragment. They log analytics, usually with a rank_homepage value adjusted by
 * adjustPositionExcluding against activationAdapter, and then navigate by nav directions or deep
 * links.
 */
package com.velrerel.homemodule.platform.view.home

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType
import com.velrerel.basemodule.domin.offers.models.OfferNotifications
import com.velrerel.basemodule.models.LoyaltyProfile
import com.velrerel.basemodule.models.MessageEvent
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.basemodule.models.onboarding.OnBoardingHomeCouponDetails
import com.velrerel.basemodule.models.onboarding.OnBoardingHomeCreditDetails
import com.velrerel.homemodule.R
import com.velrerel.homemodule.core.data.models.homepage.HomePageSkeleton
import com.velrerel.homemodule.core.data.models.homepage.HomeSectionType
import com.velrerel.homemodule.core.data.models.homepage.PageToCall
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.databinding.FragmentHomeBinding
import com.velrerel.homemodule.platform.view.home.sections.activation.HomeActivationAdapter
import com.velrerel.homemodule.platform.view.home.sections.brandedbanner.HomeBrandedBannerAdapter
import com.velrerel.homemodule.platform.view.home.sections.dynamicbuttons.HomeDynamicButtonsAdapter
import com.velrerel.homemodule.platform.view.home.sections.fintech.HomeFintechAdapter
import com.velrerel.homemodule.platform.view.home.sections.fintech.HomeFintechInfo
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.BaseOffersEntity
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.HomeOffersBannerAdapter
import com.velrerel.homemodule.platform.view.home.sections.ordertracking.HomeOrderTrackingAdapter
import com.velrerel.homemodule.platform.view.home.sections.recommendedskus.HomeDynamicRecommendedSkusAdapter
import com.velrerel.homemodule.platform.view.home.sections.recommendedskus.HomeRecommendedSkusAdapter
import com.velrerel.homemodule.platform.view.home.sections.sections.newdesign.HomeSectionsAdapter
import com.velrerel.homemodule.platform.view.home.sections.sections.olddesign.OldHomeSectionsAdapter
import com.velrerel.homemodule.platform.view.home.sections.lorleria.HomeLorleRiaAdapter
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.Section
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.utility.makeGone
import com.velrerel.utility.show
import app.state2.StateKind
import constants.BannerPlacement
import app.state2.ButtonDisplayType
import formatting.TextFormatter
import app.home.state.HomeState
import app.tvbanner.TvBannerNavigationDelegateImpl
import layout.LayoutType
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import config.RedeemSource
import navigation.HomeDirections
import org.greenrobot.eventbus.EventBus
import push.PushNotificationHelper
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import marketplace.MarketplaceKind
import com.velrerel.talabatbase.platform.view.main.BaseHomeViewModel
import app.extensions.adjustPositionExcluding
import app.extensions.indexOfAdapter
import app.extensions.isAdapterVisible

class NewHomeFragment :
    BaseProductFragment<FragmentHomeBinding, HomeViewModel>() {

    /**
     * When true, setupRamadanLights hides the toolbar compose view. It starts false, so with the
     * Ramadan theme on the lights show until TV banner data arrives. It is only recomputed in the
     * TvBannerData branch of the uiState collector.
     */
    private var ramadanLightsEnabled = false

    /**
     * All section adapters are lazy and live as long as the fragment instance, not its view. They
     * keep their content and their place in concatAdapter across view recreation. Each action
     * object is given this fragment.
     */
    private val lorleRiaAdapter by lazy {
        HomeLorleRiaAdapter(
            TvBannerClickAction(this),
            LogTvBannerViewAction(this)
        )
    }

    private val brandedBannerAdapter by lazy {
        HomeBrandedBannerAdapter(BrandedBannerClickAction(this))
    }

    private val orderTrackingAdapter by lazy {
        HomeOrderTrackingAdapter(
            CurrentOrdersClickAction(this),
            DeliveredTodayOrdersClickAction(this),
        )
    }

    private val sectionsAdapter by lazy {
        HomeSectionsAdapter(SectionClickAction(this))
    }

    private val oldSectionsAdapter by lazy {
        OldHomeSectionsAdapter(SectionClickAction2(this))
    }

    private val recommendedSkusAdapter by lazy {
        HomeRecommendedSkusAdapter()
    }

    private val dynamicRecommendedSkusAdapter by lazy {
        HomeDynamicRecommendedSkusAdapter()
    }

    /**
     * The currency is read from prefs once, when the adapter is first used, and is not refreshed
     * later.
     */
    private val fintechAdapter by lazy {
        HomeFintechAdapter(
            appPrefs().getCurrency(),
            FintechClickAction(this))
    }

    private val activationAdapter by lazy {
        HomeActivationAdapter(ActivationClickAction(this))
    }

    private val offersBannerAdapter by lazy {
        HomeOffersBannerAdapter(
            appPrefs().getCurrency(),
            OfferBannerClickAction(this),
            onOfferTimeOut = OfferBannerTimeoutAction(this),
            onShowAllClick = ShowAllOffersAction(this))
    }

    /**
     * Both button adapters share one adapter class and are told apart only by the display-type
     * value passed first.
     */
    private val easyAccessButtonsAdapter by lazy {
        HomeDynamicButtonsAdapter(ButtonDisplayType.EASY_ACCESS_TYPE.value, DynamicButtonClickAction(this))
    }
    private val recommendedButtonsAdapter by lazy {
        HomeDynamicButtonsAdapter(ButtonDisplayType.RECOMMENDED_TYPE.value, DynamicButtonClickAction2(this))
    }

    /**
     * Order of children here is the order of sections on screen. ConcatAdapter ignores an
     * addAdapter call for an adapter it already holds, so repeated skeleton or settings emissions
     * never duplicate a section.
     */
    private val concatAdapter by lazy {
        ConcatAdapter()
    }

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initViewModel() {
        // The provider is scoped to this fragment, so the same HomeViewModel instance survives
        // configuration changes while the fragment does.
        val factory = HomeViewModelFactory(requireContext())
        viewModel = ViewModelProvider(
            this,
            factory
        )[HomeViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered with the fragment as lifecycle owner, so it is only active
        // while the fragment is started and is dropped when it is destroyed.
        registerBackCallback()

        if (!"release".contains("sage")) {
            viewModel.registerDevice(getDeviceId())
        }
    }

    override fun onPause() {
        super.onPause()
        // Auto-scroll of the TV banners is paused while the fragment is not in the foreground and
        // restarted in onResume.
        lorleRiaAdapter.stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        lorleRiaAdapter.startAutoScroll()
    }

    override fun onProductQuantityChanged(
        product: Product,
        isAdd: Boolean,
        sourceName: String,
        qty: Int,
        rank: Int,
        originalOutOfStockProductId: Int,
        eventComponentId: Int?,
        sellerId: Int?,
        sellerName: String?,
        flowType: String?,
        salesOrderId: Int?,
        isEditing: Boolean,
        status: SellerStatus?,
        type: MarketplaceKind?
    ) {
        // The rank logged here is the index of the whole SKU section within concatAdapter, not the
        // product's row. Any other source gives -1 before the shared adjustment.
        val adapterPosition = when (sourceName) {
            "recommend_logic_dyn" -> {
                concatAdapter.indexOfAdapter(dynamicRecommendedSkusAdapter)
            }
            "popular_sku_landing" -> {
                concatAdapter.indexOfAdapter(recommendedSkusAdapter)
            }
            else -> -1
        }

        val bundle = Bundle().apply {
            putString(
                "rank_homepage", concatAdapter.adjustPositionExcluding(adapterPosition, activationAdapter)
                    .toString()
            )
        }
        // The tracking bundle travels with the quantity event so the product change is tied to the
        // section's place on the page.
        logOnProductQuantityChangedEvent(product, isAdd, sourceName, qty, bundle, rank)
        // The SKU adapters' displayed quantities are refreshed from cartLiveData, observed in
        // observeViewModel, not from this call.
        getFirebaseInteractionsViewModel().changeProductQuantity(product)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, before any data is requested.
        PushNotificationHelper.enableUserNotification(true)
        logScreen("home_page", "home_fragment", bundleOf())
        // The ConcatAdapter is attached before the observers start so sections added by them
        // appear in a list already bound to the RecyclerView.
        setupRecyclerAdapter()
        observeViewModel()
        // Runs before any banner data, so the icon and lights reflect only the theme flag at this
        // point.
        updateRamadanViews()
        viewModel.refreshLoyaltyProfile(false)
        viewModel.getUserSettings()
        // The skeleton result arrives through pageState, which then appends the section adapters
        // and triggers each section's own load.
        viewModel.loadHomePageSkeleton()
        loadOnBoarding()
        setupToolbarClicks()
    }

    private fun observeViewModel() {
        // Both SKU adapters resync their quantity counters from the same cart product list
        // whenever the cart changes.
        getFirebaseInteractionsViewModel().cartLiveData
            .observe(viewLifecycleOwner, { response ->
                recommendedSkusAdapter
                    .syncCartQuantities(response.products)
                dynamicRecommendedSkusAdapter
                    .syncCartQuantities(response.products)
            })
        // The view model marks a section being (re)loaded with its Empty state (the offers banner
        // with its Error state) and a section that came back empty with its Loading state.
        viewModel.uiState.onEach { state ->
            when (val lorleRiaState = state.tvBannerState) {
                is HomeState.TvBannerState.TvBannerData -> {
                    // The toolbar lights are hidden when the banners are the first section
                    ramadanLightsEnabled = isRamadanThemeEnabled() &&
                            concatAdapter.indexOfAdapter(lorleRiaAdapter) == 0
                    // filterIsInstance drops any element of the state's list that is not a
                    // TvBanner.
                    lorleRiaAdapter.setBanners(lorleRiaState.banners.filterIsInstance<TvBanner>())
                    // Re-evaluated after ramadanLightsEnabled is set, so the lights follow the
                    // banners' position. For example, with the activation card at index 0 the
                    // banners sit at index 1, the flag becomes false and the lights stay visible.
                    setupRamadanLights()
                }
                is HomeState.TvBannerState.TvBannerEmpty -> {
                    // Clearing keeps the adapter in place, so the banners return at the same spot
                    // when the reload fills them.
                    lorleRiaAdapter.setBanners(emptyList())
                }
                is HomeState.TvBannerState.TvBannerError, HomeState.TvBannerState.TvBannerLoading -> {
                    // Removing the child adapter drops the section from the page. A later
                    // addAdapter from a new skeleton appends it at the end.
                    concatAdapter.removeAdapter(lorleRiaAdapter)
                }
                else -> {
                }
            }
            // Each section below follows the same pattern: Data fills the adapter, Empty clears it
            // but keeps its slot, and Error or Loading removes it from concatAdapter.
            when (val fintechState = state.fintechState) {
                is HomeState.FintechState.FintechData -> {
                    fintechAdapter.setInfo(fintechState.homeFintechInfo)
                }
                is HomeState.FintechState.FintechError, HomeState.FintechState.FintechLoading -> {
                    concatAdapter.removeAdapter(fintechAdapter)
                }
                is HomeState.FintechState.FintechEmpty -> {
                    // An info object with an empty list is used instead of null to clear the card.
                    fintechAdapter.setInfo(HomeFintechInfo(emptyList()))
                }
                else -> {
                }
            }
            when (val brandedBannersState = state.brandBannerState) {
                is HomeState.BrandBannerState.BrandBannerData -> {
                    brandedBannerAdapter.setBanners(brandedBannersState.banners.filterIsInstance<TvBanner>())
                }
                is HomeState.BrandBannerState.BrandBannerError, HomeState.BrandBannerState.BrandBannerLoading -> {
                    concatAdapter.removeAdapter(brandedBannerAdapter)
                }
                is HomeState.BrandBannerState.BrandBannerEmpty -> {
                    brandedBannerAdapter.setBanners(emptyList())
                }
                else -> {
                }
            }
            when (val orderTrackingState = state.orderTrackingState) {
                is HomeState.OrderTrackingState.OrderTrackingData -> {
                    // Currency is set before the tracking data so the rows bind with the current
                    // currency from prefs.
                    orderTrackingAdapter.setCurrency(appPrefs().getCurrency())
                    orderTrackingAdapter.setOrderTracking(orderTrackingState.track)
                }
                is HomeState.OrderTrackingState.OrderTrackingEmpty -> {
                    // Null is the adapter's empty value for tracking.
                    orderTrackingAdapter.setOrderTracking(null)
                }
                is HomeState.OrderTrackingState.OrderTrackingError, HomeState.OrderTrackingState.OrderTrackingLoading -> {
                    concatAdapter.removeAdapter(orderTrackingAdapter)
                }
                else -> {
                }
            }
            when (val sectionsState = state.sectionsState) {
                is HomeState.SectionsState.SectionsData -> {
                    // The same layout check picks the adapter in bindHomeSections, so updates
                    // reach the adapter that was added only while the view model's layout type
                    // stays the same between the two calls.
                    if (!isOldDesignEnabled()) {
                        sectionsAdapter.setSections(sectionsState.sections.filterIsInstance<Section>())
                    } else {
                        oldSectionsAdapter.setSections(sectionsState.sections.filterIsInstance<Section>())
                    }
                }
                is HomeState.SectionsState.SectionsError, HomeState.SectionsState.SectionsLoading -> {
                    if (isOldDesignEnabled()) {
                        concatAdapter.removeAdapter(oldSectionsAdapter)
                    } else {
                        concatAdapter.removeAdapter(sectionsAdapter)
                    }
                }
                is HomeState.SectionsState.SectionsEmpty -> {
                    if (!isOldDesignEnabled()) {
                        sectionsAdapter.setSections(emptyList())
                    } else {
                        oldSectionsAdapter.setSections(emptyList())
                    }
                }
                else -> {
                }
            }
            when (val recommendedSkusState = state.recommendedSkusState) {
                is HomeState.RecommendedSkusState.RecommendedSkusData -> {
                    // The listener, currency and child packing unit flag are applied before
                    // setProducts so the rows bind with them. The Empty branch only clears and
                    // reuses whatever was configured before.
                    recommendedSkusAdapter.withCartInteractionListener(this@NewHomeFragment)
                        .withCurrency(appPrefs().getCurrency())
                        .withChildPackingUnitPriceEnabled(appPrefs().isChildPackingUnitPriceEnabled())
                        .setProducts(recommendedSkusState.products.filterIsInstance<Product>())
                }
                is HomeState.RecommendedSkusState.RecommendedSkusError, HomeState.RecommendedSkusState.RecommendedSkusLoading -> {
                    concatAdapter.removeAdapter(recommendedSkusAdapter)
                }
                is HomeState.RecommendedSkusState.RecommendedSkusEmpty -> {
                    recommendedSkusAdapter.setProducts(emptyList())
                }
                else -> {
                }
            }
            when (val dynamicSkusState = state.dynamicRecommendedSkusState) {
                is HomeState.DynamicRecommendedSkusState.DynamicRecommendedSkusData -> {
                    dynamicRecommendedSkusAdapter.withCartInteractionListener(this@NewHomeFragment)
                        .withCurrency(appPrefs().getCurrency())
                        .withChildPackingUnitPriceEnabled(appPrefs().isChildPackingUnitPriceEnabled())
                        .setProducts(dynamicSkusState.products.filterIsInstance<Product>())
                }
                is HomeState.DynamicRecommendedSkusState.DynamicRecommendedSkusError, HomeState.DynamicRecommendedSkusState.DynamicRecommendedSkusLoading -> {
                    concatAdapter.removeAdapter(dynamicRecommendedSkusAdapter)
                }
                is HomeState.DynamicRecommendedSkusState.DynamicRecommendedSkusEmpty -> {
                    dynamicRecommendedSkusAdapter.setProducts(emptyList())
                }
                else -> {
                }
            }
            // Unlike the other sections, offers are cleared on Error and removed on Loading. The
            // Empty state falls into the no-op branch.
            when (val offersBannerState = state.offersBannerState) {
                is HomeState.OffersBannerState.OffersBannerData -> {
                    offersBannerAdapter.setOffersList(offersBannerState.offersBanner.filterIsInstance<BaseOffersEntity>())
                }
                is HomeState.OffersBannerState.OffersBannerError -> {
                    offersBannerAdapter.setOffersList(emptyList())
                }
                is HomeState.OffersBannerState.OffersBannerLoading -> {
                    concatAdapter.removeAdapter(offersBannerAdapter)
                }
                else -> {
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // pageState drives the overall loading indicator: it is shown only for Empty and hidden
        // for Data, Error and Loading.
        viewModel.pageState.observe(viewLifecycleOwner, {
            when (it) {
                is HomeState.HomeSectionsState.HomeSectionsData -> {
                    hideLoading()
                    // Binding the skeleton only appends adapters and starts loads. Nothing is
                    // removed here, so sections from an earlier skeleton stay.
                    bindHomeSections(it.homeSections.filterIsInstance<HomePageSkeleton>())
                }
                is HomeState.HomeSectionsState.HomeSectionsEmpty -> {
                    showLoading()
                }
                is HomeState.HomeSectionsState.HomeSectionsError, HomeState.HomeSectionsState.HomeSectionsLoading -> {
                    hideLoading()
                }
                else -> {
                }
            }
        })

        viewModel.loyaltyProfileEvent.observe(viewLifecycleOwner, {
            // Points appear only when loyalty is on in prefs and the profile itself is enabled. A
            // null profile shows nothing.
            if (appPrefs().isLoyaltyEnabled() && it?.isEnabled == true)
                showLoyaltyPoints(it)
        })
        // The settings are written to prefs first because updateActivationSection, called last,
        // reads its decision back from prefs.
        viewModel.userSettingsLiveData.observe(viewLifecycleOwner, {
            it?.let {
                appPrefs().setActivated(it.activation)
                appPrefs().setCanActive(it.canActive)
                appPrefs().setOngoingOrder(it.hasOnGoingSalesOrder)
                appPrefs().setOutOfService(it.isOutOfService)
                appPrefs().setEnableSupplyChain(it.enableSupplyChainExperience)
                // The recommended SKU section defaults to off.
                appPrefs().setShowBraleBexEnabled(it.isShowSectionBraleBexEnabled ?: false)

                // Only runs when a login is stored. The updated user is saved back, with a null
                // store image stored as an empty string.
                appPrefs().getLoginDetails()?.let { user ->
                    user.storeImage = it.storeImage ?: ""
                    // A null status id is stored as 0.
                    user.retailerStatusId = it.statusId ?: 0
                    appPrefs().setLoggedInUser(user)
                }
                // A null value leaves the stored first-order flag unchanged, as does a null
                // acquisition flag below.
                it.isFirstOrder?.let { isOrder ->
                    appPrefs().setFirstOrder(isOrder)
                }
                it.isAcquisitionOrder?.let { isOrder ->
                    appPrefs().setAcquisitionOrder(isOrder)
                }
                // Runs on every settings emission, including those triggered by onActivationClick.
                updateActivationSection()
            }
        })
        // Walks the list in order and shows at most one onboarding per emission. The first credit
        // or coupon entry whose details have the matching class wins, and entries with a matching
        // type but another class are skipped.
        viewModel.sectionsEvent.observe(viewLifecycleOwner, { onBoardingList ->
            for (onBoardingDetails in onBoardingList) {
                when (onBoardingDetails.type) {
                    OnBoardingType.HOME_CREDIT -> {
                        if (onBoardingDetails is OnBoardingHomeCreditDetails) {
                            showCreditOnBoarding(onBoardingDetails)
                            // Only the coupon branch reports back through updateOnBoarding. The
                            // credit branch only raises the shared flag before leaving the loop.
                            BaseHomeViewModel.setFlag(true)
                            break
                        }
                    }
                    OnBoardingType.HOME_COUPON -> {
                        if (onBoardingDetails is OnBoardingHomeCouponDetails) {
                            BaseHomeViewModel.setFlag(true)
                            viewModel.updateOnBoarding(listOf(OnBoardingType.HOME_COUPON))
                            showCouponOnBoarding(onBoardingDetails)
                            // Leaves the observer lambda, not the fragment, which stops the loop
                            // just as the break does in the credit branch.
                            return@observe
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Requests both onboarding kinds in one call. The results come back through sectionsEvent.
     */
    private fun loadOnBoarding() {
        viewModel.loadGeneralOnBoarding(
            listOf(
                OnBoardingType.HOME_CREDIT,
                OnBoardingType.HOME_COUPON,
            )
        )
    }

    private fun setupToolbarClicks() = mViewDataBinding.toolbar.run {
        // No adapter position is passed, so openLoyalty logs its rank as the string "null".
        toolbarActions.setOnClickListener { openLoyalty() }
        endIcon.setOnClickListener {
            val bundle = buildSearchBundle()
            // The bundle carries the fixed source name to the search destination.
            navigateToActionId(findNavController(), R.id.searchFragment, bundle)
        }
    }

    private fun buildSearchBundle(): Bundle {
        // The search screen logs its own opening with the source it is given.
        val bundle = Bundle()
        bundle.putString("source", "home_page")
        return bundle
    }

    /**
     * Sections are appended in skeleton order, and most trigger their own view-model load right
     * after. Ids not listed here are ignored. For example, a skeleton of ORDER_TRACKING then
     * SECTIONS puts tracking above the catalog sections, below the activation card if one is
     * shown.
     */
    private fun bindHomeSections(sections: List<HomePageSkeleton>) {
        for (section in sections) {
            when (section.id) {
                HomeSectionType.PROMOTIONAL_BANNERS -> {
                    // The banners' position decides ramadanLightsEnabled later, so skeleton order
                    // also affects the toolbar lights.
                    concatAdapter.addAdapter(lorleRiaAdapter)
                    viewModel.loadLorleRia()
                }
                HomeSectionType.FINTECH_ENTRY_POINT -> {
                    fintechAdapter.setTitle(section.title)
                    concatAdapter.addAdapter(fintechAdapter)
                    viewModel.refreshIxraVik()
                }
                HomeSectionType.SECTIONS -> {
                    if (isOldDesignEnabled()) {
                        oldSectionsAdapter.setTitle(section.title)
                        concatAdapter.addAdapter(oldSectionsAdapter)
                    } else {
                        // The new-design adapter takes a non-null title, so a null title becomes
                        // an empty string. The old-design adapter gets it as is.
                        sectionsAdapter.setTitle(section.title.orEmpty())
                        concatAdapter.addAdapter(sectionsAdapter)
                    }
                    viewModel.loadCatalogSections()
                }
                HomeSectionType.DYNAMIC_RECOMMENDED_SKUS -> {
                    dynamicRecommendedSkusAdapter.setTitle(section.title)
                    concatAdapter.addAdapter(dynamicRecommendedSkusAdapter)
                    viewModel.loadDynamicRecommendedSkus()
                }
                HomeSectionType.EASY_ACCESS, HomeSectionType.RECOMMENDED_BUTTONS -> {
                    // Button sections come fully from the skeleton: nothing is loaded, and a
                    // section with null buttons adds no adapter.
                    section.dynamicButtons?.run {
                        when (section.id) {
                            HomeSectionType.EASY_ACCESS -> {
                                concatAdapter.addAdapter(easyAccessButtonsAdapter)
                                easyAccessButtonsAdapter.updateContent(
                                    this,
                                    section.title
                                )
                            }
                            else -> {
                                concatAdapter.addAdapter(recommendedButtonsAdapter)
                                recommendedButtonsAdapter.updateContent(
                                    this,
                                    section.title
                                )
                            }
                        }
                    }
                }
                HomeSectionType.OFFERS_BANNER -> {
                    // The offers list for this section is loaded by refreshOffers and arrives
                    // through uiState.
                    offersBannerAdapter.setTitle(section.title)
                    concatAdapter.addAdapter(offersBannerAdapter)
                    viewModel.refreshOffers()
                }
                HomeSectionType.RECOMMENDED_SKUS -> {
                    recommendedSkusAdapter.setTitle(section.title)
                    concatAdapter.addAdapter(recommendedSkusAdapter)
                    viewModel.loadRecommendedSkus()
                }
                HomeSectionType.SPLIT_BANNERS -> {
                    concatAdapter.addAdapter(brandedBannerAdapter)
                    viewModel.loadBrandedBanner()
                }
                HomeSectionType.ORDER_TRACKING -> {
                    concatAdapter.addAdapter((orderTrackingAdapter))
                    viewModel.loadCurrentOrderTracking()
                }
                else -> {
                }
            }
        }
    }

    /**
     * The activation card is always inserted at index 0 and other adapters are only ever appended,
     * so when present it stays first. Insertion is ignored if it is already there. Pending gives
     * Inactive, while neither pending nor activated gives Active.
     */
    private fun updateActivationSection() {
        if (appPrefs().isActivationPending()) {
            concatAdapter.addAdapter(0, activationAdapter)
            activationAdapter.setActivationStatus(StateKind.Inactive)
        } else {
            if (appPrefs().isActivated()) {
                concatAdapter
                    .removeAdapter(activationAdapter)
                // An activated user has the card removed and the list is not scrolled.
                return
            }
            concatAdapter.addAdapter(0, activationAdapter)
            activationAdapter.setActivationStatus(StateKind.Active)
        }
        // The card's adapter index, 0, is also its first item's position, so this scrolls the list
        // to the top to reveal it.
        mViewDataBinding.recyclerView.smoothScrollToPosition(
            concatAdapter.adapters.indexOf(activationAdapter)
        )
    }

    private fun setupRamadanLights() {
        mViewDataBinding.toolbar.composeView.run {
            // Lights show only with the Ramadan theme on and the banners not in the first slot.
            if (isRamadanThemeEnabled() && !ramadanLightsEnabled) {
                show()
            } else {
                makeGone()
            }
        }
    }

    private fun updateRamadanViews() {
        // The toolbar icon follows the theme flag alone, independent of the banners' position.
        mViewDataBinding.toolbar.iconImage.isVisible = isRamadanThemeEnabled()
        setupRamadanLights()
    }

    private fun showLoyaltyPoints(profile: LoyaltyProfile) {
        mViewDataBinding.toolbar.run {
            toolbarActions.show()
            // The text is the point count, a separator, then a unit picked by TextFormatter
            // between the point and points strings, with the current French setting passed as a
            // flag.
            toolbarText.text =
                "${profile.pointsCount}${TextFormatter.getSeparator()}${
                    TextFormatter.getPluralUnit(
                        profile.pointsCount,
                        isCurrentLanguage("fr"),
                        getString(com.velrerel.basemodule.R.string.point),
                        getString(com.velrerel.basemodule.R.string.points),
                    )
                }"
        }
    }

    private fun registerBackCallback() {
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back on the home screen closes the whole activity instead of popping a back
                // stack entry.
                requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun setupRecyclerAdapter() {
        // The RecyclerView always holds the one ConcatAdapter. Sections change by adding or
        // removing its children, never by swapping the adapter.
        mViewDataBinding.recyclerView.adapter = concatAdapter
    }

    private fun isOldDesignEnabled(): Boolean {
        // A vertical section layout from the view model selects the old-design sections adapter.
        // Any other value selects the new one.
        return viewModel.getSectionLayoutType() == LayoutType.VERTICAL.value
    }

    private fun logBannerEvent(
        tvBannerItem: TvBanner,
        instanceKey: String,
        eventName: String,
        adapterPosition: Int? = null,
        optionalBundle: Bundle? = null
    ) {
        // A passed bundle is filled in place, so its extra keys, such as the view event's banner
        // order, go out with the same event.
        val eventBundle = optionalBundle ?: Bundle()
        with(tvBannerItem) {
            eventBundle.putString("banner_id", id.toString())
            eventBundle.putString("item_type", instance)
            eventBundle.putString("item_id", instanceId)
            eventBundle.putString("Placement", placementType)
            // The instance id is also logged under the key named by the banner's instance type,
            // when one was found.
            if (!TextUtils.isEmpty(instanceKey)) {
                eventBundle.putString(instanceKey, instanceId)
            }
            eventBundle.putString("source", "landing_page")
            // For click_top_banner a screen view is logged first. If adapterPosition is null, the
            // return ends the method there, so only that screen event is sent and the click event
            // is skipped.
            if (eventName == "click_top_banner") {
                logScreen("UpperHP_banner", "TOP_BANNER_CLASS", Bundle())
                eventBundle.putString(
                    "rank_homepage", concatAdapter.adjustPositionExcluding(adapterPosition ?: return, activationAdapter)
                        .toString()
                )
            }
            logEvent(eventName, eventBundle)
        }
    }

    /**
     * Logs the banner currently shown by the pager, and only while the banner section is on
     * screen, has banners and the pager reports a current item. Banners without an id are not
     * logged.
     */
    internal fun logViewTvBannerEvent() {
        if (concatAdapter.isAdapterVisible(
                mViewDataBinding.recyclerView,
                lorleRiaAdapter
            )
        ) {
            val index = lorleRiaAdapter.getViewPager()?.currentItem
            lorleRiaAdapter.getBanners()?.let {
                if (it.isNotEmpty() && index != null) {
                    val item = it[index]
                    item.id?.let { _ ->
                        val instanceKey = TvBannerNavigationDelegateImpl().getTvBannerInstanceId(item)
                        val bundle = Bundle()
                        bundle.putString("banner_priority", item.priority.toString())
                        // The order is 1-based. For example, pager item 2 logs banner_order "3"
                        // and the id of banners[1] as previous_banner_id.
                        bundle.putString("banner_order", "${index + 1}")
                        if (index - 1 >= 0)
                            // The first banner has no previous one. A previous banner whose id is
                            // null is logged as the string "null".
                            bundle.putString(
                                "previous_banner_id",
                                it.getOrNull(index - 1)?.id.toString()
                            )
                        logBannerEvent(item, instanceKey, "view_banner", optionalBundle = bundle)
                    }
                }
            }
        }
    }

    /**
     * Nothing happens, neither navigation nor logging, unless the banner has both an instance type
     * and an instance id.
     */
    private fun handleTvBannerNavigation(banner: TvBanner, adapterPosition: Int) {
        if (banner.instance != null && banner.instanceId != null) {
            val instanceKey = TvBannerNavigationDelegateImpl().getTvBannerInstanceId(banner)
            // The instance key chooses the destination. brand_id opens the category screen with
            // the banner's category id and the instance id as brand. category_id opens it with the
            // instance id and -1. Any other key opens the campaign screen for the banner itself.
            when (instanceKey) {
                "brand_id" -> {
                    HomeDirections.actionToCategory(
                        banner.categoryId ?: 0,
                        "",
                        "tv_banner",
                        banner.instanceId?.toInt() ?: 0,
                        null
                    )
                }
                "category_id" -> {
                    HomeDirections.actionToCategory(
                        banner.instanceId?.toInt() ?: 0,
                        "",
                        "tv_banner",
                        -1,
                        null
                    )
                }
                "product_id" -> {
                    // The product id is put into a deep link path, and the source segment is
                    // tv_banner.
                    val uri =
                        Uri.parse(
                            "myApp://productDetailsFragment/${
                                banner.instanceId?.toInt().toString()
                            }/tv_banner/1"
                        )
                    navigateToDeepLink(findNavController(), uri)
                    // The product branch logs and returns here, so the shared navigate in the also
                    // block below runs only for the direction-based branches.
                    return logBannerEvent(
                        banner,
                        instanceKey,
                        "click_top_banner",
                        adapterPosition
                    )
                }
                else -> {
                    HomeDirections.actionToCampaign(
                        banner.id ?: 0,
                        banner.campaignName ?: "",
                        banner.campaignImage ?: ""
                    )
                }
            }.also {
                navigate(findNavController(), it)
            }
            // The click is logged after navigation, with the same instance key that picked the
            // route.
            logBannerEvent(
                banner,
                instanceKey,
                "click_top_banner",
                adapterPosition
            )
        }
    }

    internal fun onBrandedBannerClicked(banner: TvBanner, adapterPosition: Int) {
        // Banners without a placement id are ignored. The side is written onto the banner before
        // navigation so logBannerEvent records it as Placement. Unknown placements record an empty
        // string.
        banner.placementId?.let { id ->
            banner.placementType = when (id) {
                BannerPlacement.LOWER_RIGHT_BANNER.id -> "right"
                BannerPlacement.LOWER_LEFT_BANNER.id -> "left"
                else -> ""
            }
            handleTvBannerNavigation(banner, adapterPosition)
        }
    }

    /**
     * The rank is computed first and shared by both paths. isDynamicSection is nullable, and a
     * null value logs nothing and navigates nowhere.
     */
    internal fun onSectionClicked(section: Section, adapterPosition: Int) {
        val bundle = Bundle().apply {
            putString(
                "rank_homepage",
                concatAdapter.adjustPositionExcluding(adapterPosition, activationAdapter).toString()
            )
        }
        if (section.isDynamicSection == false) {
            bundle.putString("section_id", section.id.toString())
            bundle.putString("section_name", section.name)
            bundle.putString("source", "home_page")
            // The section rank comes from the view model and is separate from the page-level
            // rank_homepage.
            bundle.putString("section_rank", viewModel.calculateSectionRank(section).toString())
            logEvent("view_section", bundle)
            HomeDirections.actionToSection(
                section.id ?: 0, section.name ?: ""
            ).also {
                navigate(findNavController(), it)
            }
        } else if (section.isDynamicSection == true) {
            bundle.putString("section_name", section.name)
            logEvent("dynamic_section", bundle)
            // Dynamic sections are opened by id only, through a deep link, and carry no section id
            // in their event.
            Uri.parse("myApp://dynamicSectionSkusFragment/${section.id}").also {
                navigateToDeepLink(findNavController(), it)
            }
        }
    }

    private fun showCouponOnBoarding(details: OnBoardingHomeCouponDetails) {
        // The display is logged before navigating, so it is recorded even if navigation does not
        // happen.
        logEvent(
            "onboarding_displayed",
            bundleOf(
                "module" to "Coupons",
                "source" to "home_page"
            )
        )
        navigate(
            findNavController(),
            HomeDirections.actionToCouponOnBoarding(
                details.couponValue ?: "",
                details.currency ?: ""
            )
        )
    }

    private fun showCreditOnBoarding(details: OnBoardingHomeCreditDetails) {
        // Null fields become empty strings, which leaves empty segments in the deep link path.
        val maxCreditValue = details.maxCreditValue ?: ""
        val graceDaysTitle = details.graceDaysTitle ?: ""
        val graceDaysMessage = details.graceDaysMessage ?: ""
        val uri =
            Uri.parse("myApp://creditOnBoardingDialog/$maxCreditValue/$graceDaysTitle/$graceDaysMessage")
        navigateToDeepLink(findNavController(), uri)
    }

    private fun openMelmeVel() {
        Uri.parse("myApp://discountCouponFragment/home_page").also {
            navigateToDeepLink(findNavController(), it)
        }
    }

    /**
     * -1 marks an open from the toolbar, logged as the string "null". Positions from the button
     * adapter are logged after adjustment.
     */
    private fun openLoyalty(adapterPosition: Int = -1) {
        val rank =
            if (adapterPosition == -1) "null" else concatAdapter.adjustPositionExcluding(
                adapterPosition,
                activationAdapter
            ).toString()
        logEvent("ly_homepage", bundleOf("rank_homepage" to rank))
        Uri.parse("myApp://loyaltyFragment/${RedeemSource.ECOM.value()}").also {
            navigateToDeepLink(findNavController(), it)
        }
    }

    private fun openNewArrivals(adapterPosition: Int) {
        // Unlike the banner and section events, the rank here goes into the bundle as its raw
        // value, not as a string.
        logEvent(
            "new_arrivals_section",
            bundleOf(
                "rank_homepage" to concatAdapter.adjustPositionExcluding(
                    adapterPosition,
                    activationAdapter
                )
            )
        )
        Uri.parse("myApp://newArrivalsListingFragment").also {
            navigateToDeepLink(findNavController(), it)
        }
    }

    /**
     * Without a position, -1 goes into the path unchanged. For example, the show-all link opens
     * newOffersFragment/-1.
     */
    private fun openNewOffers(adapterPosition: Int = -1) {
        val id = if (adapterPosition != -1)
            concatAdapter.adjustPositionExcluding(
                adapterPosition,
                activationAdapter
            ) else adapterPosition
        Uri.parse("myApp://newOffersFragment/$id").also {
            // Unlike the other deep links here, this one uses navigateToUri with built nav
            // options.
            navigateToUri(findNavController(), it, buildNavOptions())
        }
    }

    private fun openReorder(adapterPosition: Int) {
        logEvent(
            "reorder_click",
            bundleOf(
                "rank_homepage" to concatAdapter.adjustPositionExcluding(
                    adapterPosition,
                    activationAdapter
                )
            )
        )
        Uri.parse("myApp://telviNoFragment").also {
            navigateToDeepLink(
                findNavController(),
                it
            )
        }
    }

    private fun openTargets(adapterPosition: Int) {
        // The adjusted rank is passed as a path segment of the deep link, not as a logged event.
        Uri.parse(
            "myApp://newTargetsFragment/${
                concatAdapter.adjustPositionExcluding(
                    adapterPosition,
                    activationAdapter
                )
            }"
        ).also {
            navigateToDeepLink(findNavController(), it)
        }
    }

    internal fun onClickCurrentOrders(adapterPosition: Int) {
        logEvent(
            "OT_active_orders",
            bundleOf(
                "rank_homepage" to concatAdapter.adjustPositionExcluding(
                    adapterPosition,
                    activationAdapter
                )
            )
        )
        Uri.parse("myApp://ordersHistoryFragment/history").also {
            navigateToDeepLink(findNavController(), it)
        }
    }

    /**
     * More than one shipment opens the order history. One shipment, or a null count treated as 0,
     * opens that shipment's details with its id repeated as the last segment. For example, a count
     * of 3 opens history.
     */
    internal fun onClickDeliveredTodayOrders(adapterPosition: Int) {
        logEvent(
            "OT_deliver_orders",
            bundleOf(
                "rank_homepage" to concatAdapter.adjustPositionExcluding(
                    adapterPosition,
                    activationAdapter
                )
            )
        )
        // The URI stays Uri.EMPTY when the view model holds no delivered order, and that value is
        // what reaches navigateToDeepLink.
        var uri: Uri = Uri.EMPTY
        viewModel.deliveredOrder2?.let { deliveredOrder ->
            deliveredOrder.run {
                uri = if ((shipmentCount ?: 0) > 1)
                    Uri.parse("myApp://ordersHistoryFragment/history")
                else
                    Uri.parse(
                        "myApp://shipmentDetailsFragment/$shipmentId/$parentId/$shipmentCount/" +
                                shipmentId
                    )
            }
        }
        navigateToDeepLink(findNavController(), uri)
    }

    internal fun onDynamicButtonClick(pageToCall: PageToCall?, adapterPosition: Int) {
        // The button is resolved by its page number through findByPageNo, so only pageNo decides
        // the target. A null button or an unknown number does nothing.
        when (pageToCall?.let {
            PageToCall.findByPageNo(
                it.pageNo
            )
        }) {
            PageToCall.OFFERS -> {
                openNewOffers(adapterPosition)
            }
            PageToCall.BUNDLES -> {
                openBundles(adapterPosition)
            }
            PageToCall.NEW_ARRIVALS -> {
                openNewArrivals(adapterPosition)
            }
            PageToCall.TARGETS -> {
                openTargets(adapterPosition)
            }
            PageToCall.REORDER -> {
                openReorder(adapterPosition)
            }
            PageToCall.LOYALTY -> openLoyalty(adapterPosition)
            PageToCall.DISCOUNT_COUPONS -> {
                // This target opens with a fixed source and takes no rank.
                openMelmeVel()
            }
            else -> {
            }
        }
    }

    private fun openBundles(adapterPosition: Int) {
        navigate(
            findNavController(),
            HomeDirections.actionToBundles(concatAdapter.adjustPositionExcluding(adapterPosition, activationAdapter))
        )
    }

    internal fun onFintechClick(
        status: IxraVik,
        notifications: OfferNotifications?,
        adapterPosition: Int
    ) {
        // The unseen-offers flag is true only for a count above 0, and null notifications give
        // false. hasAchievedOffer is passed on as is, possibly null.
        navigateToEMoney(
            status,
            concatAdapter.adjustPositionExcluding(
                adapterPosition,
                activationAdapter
            ),
            (notifications?.unseenOffersCount ?: 0) > 0,
            notifications?.hasAchievedOffer
        )
    }

    internal fun onOfferBannerItemClicked(item: NewOffersItem, adapterPosition: Int) {
        // These offers log open_sku_discounts and open one fixed listing. The other offers log
        // nothing here and open the flash offer details with the offer id, its flag, a fixed 1 and
        // the adjusted rank in the path.
        val uri = if (item.isCytaViaOffer) {
            logEvent(
                "open_sku_discounts",
                bundleOf(
                    "offer_id" to item.id.toString(),
                    "rank_homepage" to concatAdapter.adjustPositionExcluding(
                        adapterPosition,
                        activationAdapter
                    )
                        .toString()
                )
            )
            "myApp://cytaViaListingFragment"
        } else
            "myApp://flashOfferDetailsV2Fragment/${item.id}/${item.isPelteTia}/1/${
                concatAdapter.adjustPositionExcluding(
                    adapterPosition,
                    activationAdapter
                )
            }"
        navigateToDeepLink(findNavController(), Uri.parse(uri))
    }

    internal fun onOfferBannerTimeout(offer: NewOffersItem) {
        // The removal is posted so the list change runs on a later main-thread pass, not inside
        // the adapter callback that reported the timeout.
        mViewDataBinding.recyclerView.post {
            offersBannerAdapter.removeOffer(offer)
        }
    }

    /**
     * Re-fetches user settings. The result flows through userSettingsLiveData into prefs and then
     * updateActivationSection, which may remove or change the card.
     */
    internal fun onActivationClick() = viewModel.getUserSettings()

    internal fun onTvBannerClick(banner: TvBanner, adapterPosition: Int) =
        handleTvBannerNavigation(banner, adapterPosition)

    internal fun onShowAllOffersClick() {
        // Show-all logs its own event and opens offers without a position, so -1 goes into the
        // deep link.
        logEvent("hp_offers_viewall")
        openNewOffers()
    }
}
