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
import com.velrerel.homemodule.core.data.models.HomePageSection
import com.velrerel.homemodule.core.data.models.HomeSectionType
import com.velrerel.homemodule.core.data.models.PageToCall
import com.velrerel.homemodule.core.data.models.TvBanner
import com.velrerel.homemodule.databinding.FragmentHomeNewBinding
import com.velrerel.homemodule.platform.view.home.sections.activation.HomeActivationAdapter
import com.velrerel.homemodule.platform.view.home.sections.brandedbanner.HomeBrandedBannerAdapter
import com.velrerel.homemodule.platform.view.home.sections.dynamicbuttons.HomeDynamicButtonsAdapter
import com.velrerel.homemodule.platform.view.home.sections.fintech.HomeFintechAdapter
import com.velrerel.homemodule.platform.view.home.sections.fintech.HomeFintechInfo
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
import constants.ActivationState
import constants.BannerPlacement
import constants.ButtonType
import formatting.TextFormatter
import homestate.HomeSectionState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import loyalty.LoyaltyProgramSource
import navigation.HomeDirections
import org.greenrobot.eventbus.EventBus
import push.PushNotificationHelper
import ranking.getHomeRank
import ranking.indexOfAdapter
import ranking.isAdapterVisible

class NewHomeFragment :
    BaseProductFragment<FragmentHomeNewBinding, HomeViewModel>() {

    private var ramadanLightsEnabled = false

    /**
     * The lazy block reads ramadanLightsEnabled once, on first access, so the constructor gets
     * whatever value it has then. Later changes reach the adapter only through setBanners.
     */
    private val lorleRiaAdapter by lazy {
        HomeLorleRiaAdapter(
            { banner, adapterPosition ->
                invokeTvBanner(banner, adapterPosition)
            },
            {
                // This callback logs a "view_banner" event for the page currently showing, and
                // only while the banner section is on screen.
                updateBannerView()
            },
            ramadanLightsEnabled
        )
    }

    private val brandedBannerAdapter by lazy {
        HomeBrandedBannerAdapter({ banner, adapterPosition ->
            handleSplitBanner(banner, adapterPosition)
        })
    }

    private val orderTrackingAdapter by lazy {
        HomeOrderTrackingAdapter(
            { position -> openActiveOrders(position) },
            { position -> openDeliveredOrders(position) },
        )
    }

    private val sectionsAdapter by lazy {
        HomeSectionsAdapter({ section, adapterPosition ->
            openSection(section, adapterPosition)
        })
    }

    private val oldSectionsAdapter by lazy {
        OldHomeSectionsAdapter({ section, adapterPosition ->
            openSection(section, adapterPosition)
        })
    }

    private val recommendedSkusAdapter by lazy {
        HomeRecommendedSkusAdapter()
    }

    private val dynamicRecommendedSkusAdapter by lazy {
        HomeDynamicRecommendedSkusAdapter()
    }

    private val fintechAdapter by lazy {
        HomeFintechAdapter(
            sharedPrefHelper.getCurrency(),
            { status, notifications, adapterPosition ->
                showIxraVik(status, notifications, adapterPosition)
            })
    }

    private val activationAdapter by lazy {
        HomeActivationAdapter {
            refreshFragment()
        }
    }

    private val offersBannerAdapter by lazy {
        HomeOffersBannerAdapter(
            sharedPrefHelper.getCurrency(),
            { offer, adapterPosition ->
                openOfferDetails(offer, adapterPosition)
            },
            { scheduleOfferUpdate(offer = it) },
            { invokeOffersViewAll() })
    }

    private val easyAccessButtonsAdapter by lazy {
        HomeDynamicButtonsAdapter(ButtonType.EASY_ACCESS_TYPE.value) { pageToCall, adapterPosition ->
            openPageToCall(pageToCall, adapterPosition)
        }
    }
    private val recommendedButtonsAdapter by lazy {
        HomeDynamicButtonsAdapter(ButtonType.RECOMMENDED_TYPE.value) { pageToCall, adapterPosition ->
            openPageToCall(pageToCall, adapterPosition)
        }
    }

    private val concatAdapter by lazy {
        ConcatAdapter()
    }

    override val layoutId: Int
        get() = R.layout.fragment_home_new

    override fun initViewModel() {
        val factory = HomeViewModelFactory(requireContext())
        viewModel = ViewModelProvider(
            this,
            factory
        )[HomeViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back on home finishes the activity. The callback is bound to this fragment's lifecycle,
        // so it stops when the fragment is destroyed.
        registerBackCallback()

        if (!"release".contains("sage")) {
            viewModel.sendDeviceId(getDeviceId())
        }
    }

    override fun onPause() {
        super.onPause()
        // Auto-scroll stops while paused and restarts on resume, so it only runs while the screen
        // is visible.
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
        rank: Int,
        qty: Int,
        totalQty: Int
    ) {
        // Only these two sources map to an adapter. Any other source gives position -1 for the
        // rank.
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
                "rank_homepage", concatAdapter.getHomeRank(adapterPosition, activationAdapter)
                    .toString()
            )
        }
        trackProductQuantityChange(product, isAdd, sourceName, rank, bundle, qty)
        // The product is sent to the cart after tracking, so the event records the change as
        // requested.
        cartViewModel.updateProduct(product)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Notifications are switched on every time the home view is created.
        PushNotificationHelper.enableUserNotification(true)
        logScreen("home_page", "home_fragment", bundleOf())
        setupRecyclerAdapter()
        observeViewModel()
        // Ramadan views are set before data arrives. setupRamadanLights runs again once banners
        // load and ramadanLightsEnabled is known.
        updateRamadanViews()
        viewModel.initHome()
        viewModel.fetchRetailerSettings()
        viewModel.fetchLoyaltyProfile()
        viewModel.fetchUserSettings()
        viewModel.fetchHomePageSections()
        loadOnBoarding()
        setupToolbarClicks()
    }

    private fun observeViewModel() {
        // Cart contents are pushed to both SKU adapters so their quantities follow the cart.
        cartViewModel.cartItems()
            .observe(viewLifecycleOwner, { response ->
                recommendedSkusAdapter
                    .updateCartProducts(response.products)
                dynamicRecommendedSkusAdapter
                    .updateCartProducts(response.products)
            })
        viewModel.homeState().onEach { state ->
            when (val lorleRiaState = state.lorleRiaState) {
                is HomeSectionState.LorleRia.Success -> {
                    // The toolbar lights are hidden when the banners are the first section
                    ramadanLightsEnabled = isRamadanThemeEnabled() &&
                            concatAdapter.indexOfAdapter(lorleRiaAdapter) == 0
                    lorleRiaAdapter.setBanners(lorleRiaState.data, ramadanLightsEnabled)
                    setupRamadanLights()
                }
                is HomeSectionState.LorleRia.Loading -> {
                    // Loading clears the old banners so stale pages are not shown while fetching.
                    lorleRiaAdapter.setBanners(emptyList())
                }
                is HomeSectionState.LorleRia.Error, HomeSectionState.LorleRia.Empty -> {
                    // A section that fails or comes back empty is removed from the list instead of
                    // being left blank.
                    concatAdapter.removeAdapter(lorleRiaAdapter)
                }
                else -> {
                }
            }
            when (val fintechState = state.fintechState) {
                is HomeSectionState.Fintech.Success -> {
                    fintechAdapter.setInfo(fintechState.data)
                }
                is HomeSectionState.Fintech.Error, HomeSectionState.Fintech.Empty -> {
                    concatAdapter.removeAdapter(fintechAdapter)
                }
                is HomeSectionState.Fintech.Loading -> {
                    fintechAdapter.setInfo(HomeFintechInfo(emptyList()))
                }
                else -> {
                }
            }
            when (val brandedBannersState = state.brandedBannersState) {
                is HomeSectionState.BrandedBanners.Success -> {
                    brandedBannerAdapter.setBanners(brandedBannersState.data)
                }
                is HomeSectionState.BrandedBanners.Error, HomeSectionState.BrandedBanners.Empty -> {
                    concatAdapter.removeAdapter(brandedBannerAdapter)
                }
                is HomeSectionState.BrandedBanners.Loading -> {
                    brandedBannerAdapter.setBanners(emptyList())
                }
                else -> {
                }
            }
            when (val orderTrackingState = state.orderTrackingState) {
                is HomeSectionState.OrderTracking.Success -> {
                    orderTrackingAdapter.setCurrency(sharedPrefHelper.getCurrency())
                    orderTrackingAdapter.setOrderTracking(orderTrackingState.data)
                }
                is HomeSectionState.OrderTracking.Loading -> {
                    // Passing null clears the tracking card while it loads.
                    orderTrackingAdapter.setOrderTracking(null)
                }
                is HomeSectionState.OrderTracking.Error, HomeSectionState.OrderTracking.Empty -> {
                    concatAdapter.removeAdapter(orderTrackingAdapter)
                }
                else -> {
                }
            }
            when (val sectionsState = state.sectionsState) {
                is HomeSectionState.Sections.Success -> {
                    // The design flag picks one adapter, and the same flag must choose the one
                    // added in bindHomeSections and the one removed on error.
                    if (!isOldDesignEnabled()) {
                        sectionsAdapter.setSections(sectionsState.data)
                    } else {
                        oldSectionsAdapter.setSections(sectionsState.data)
                    }
                }
                is HomeSectionState.Sections.Error, HomeSectionState.Sections.Empty -> {
                    if (isOldDesignEnabled()) {
                        concatAdapter.removeAdapter(oldSectionsAdapter)
                    } else {
                        concatAdapter.removeAdapter(sectionsAdapter)
                    }
                }
                is HomeSectionState.Sections.Loading -> {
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
                is HomeSectionState.RecommendedSkus.Success -> {
                    // Listener, currency and price visibility are set before the SKUs, so rows
                    // bind with the current settings.
                    recommendedSkusAdapter.setListener(this@NewHomeFragment)
                        .setCurrency(sharedPrefHelper.getCurrency())
                        .setPriceVisible(sharedPrefHelper.isPriceVisible())
                        .setSkus(recommendedSkusState.data)
                }
                is HomeSectionState.RecommendedSkus.Error, HomeSectionState.RecommendedSkus.Empty -> {
                    concatAdapter.removeAdapter(recommendedSkusAdapter)
                }
                is HomeSectionState.RecommendedSkus.Loading -> {
                    recommendedSkusAdapter.setSkus(emptyList())
                }
                else -> {
                }
            }
            when (val dynamicSkusState = state.dynamicRecommendedSkusState) {
                is HomeSectionState.DynamicRecommendedSkus.Success -> {
                    dynamicRecommendedSkusAdapter.setListener(this@NewHomeFragment)
                        .setCurrency(sharedPrefHelper.getCurrency())
                        .setPriceVisible(sharedPrefHelper.isPriceVisible())
                        .setSkus(dynamicSkusState.data)
                }
                is HomeSectionState.DynamicRecommendedSkus.Error, HomeSectionState.DynamicRecommendedSkus.Empty -> {
                    concatAdapter.removeAdapter(dynamicRecommendedSkusAdapter)
                }
                is HomeSectionState.DynamicRecommendedSkus.Loading -> {
                    dynamicRecommendedSkusAdapter.setSkus(emptyList())
                }
                else -> {
                }
            }
            when (val offersBannerState = state.offersBannerState) {
                is HomeSectionState.OffersBanner.Success -> {
                    offersBannerAdapter.setOffers(offersBannerState.data)
                }
                is HomeSectionState.OffersBanner.Loading -> {
                    offersBannerAdapter.setOffers(emptyList())
                }
                is HomeSectionState.OffersBanner.Error -> {
                    concatAdapter.removeAdapter(offersBannerAdapter)
                }
                else -> {
                }
            }
        }.launchIn(lifecycleScope)
        viewModel.homePageSections().observe(viewLifecycleOwner, {
            when (it) {
                is HomeSectionState.HomePageSections.Success -> {
                    hideLoading()
                    bindHomeSections(it.data)
                }
                is HomeSectionState.HomePageSections.Loading -> {
                    showLoading()
                }
                is HomeSectionState.HomePageSections.Error, HomeSectionState.HomePageSections.Empty -> {
                    hideLoading()
                }
                else -> {
                }
            }
        })

        viewModel.loyaltyProfile().observe(viewLifecycleOwner, {
            // Points are shown only when both the retailer setting and the profile enable loyalty.
            // Otherwise the view keeps its layout state.
            if (sharedPrefHelper.isLoyaltyEnabled() && it?.isEnabled == true)
                showLoyaltyPoints(it)
        })
        viewModel.retailerSettings().observe(viewLifecycleOwner, {
            it?.data?.retailer_geo?.let { retailerGeo ->
                sharedPrefHelper.saveRetailerGeo(retailerGeo)
            }
            if (it?.data?.hasTalbeRenRequest == true) {
                EventBus.getDefault().post(MessageEvent("has_cash_collection"))
            }
            if (it?.data?.hasCreditOrderCollectionRequest == true) {
                EventBus.getDefault()
                    .post(MessageEvent("has_credit_order_collection"))
            }
            // The stop event is posted only when both flags are explicitly false. A null response
            // or null flags posts none of the three events.
            if (it?.data?.hasTalbeRenRequest == false && it?.data?.hasCreditOrderCollectionRequest == false) {
                EventBus.getDefault()
                    .post(MessageEvent("stop_credit_order_collection"))
            }
        })
        viewModel.userSettings().observe(viewLifecycleOwner, {
            it?.let {
                sharedPrefHelper.setActivation(it.activation)
                sharedPrefHelper.setCanActive(it.canActive)
                sharedPrefHelper.setHasOnGoingSalesOrder(it.hasOnGoingSalesOrder)
                sharedPrefHelper.setOutOfService(it.isOutOfService)
                sharedPrefHelper.setEnableSupplyChainExperience(it.enableSupplyChainExperience)
                // A missing value means users are rerouted to the old credit flow, while the
                // recommended SKU section defaults to off.
                sharedPrefHelper.setShouldRerouteToOldCredit(it.shouldRerouteToOldCredit ?: true)
                sharedPrefHelper.setShowSectionBraleBexEnabled(it.isShowSectionBraleBexEnabled ?: false)

                sharedPrefHelper.getUser()?.let { user ->
                    user.storeImage = it.storeImage ?: ""
                    // A missing store image is stored as an empty string and a missing status as
                    // 0, and the user is saved back only if one exists.
                    user.retailerStatusId = it.statusId ?: 0
                    sharedPrefHelper.saveUser(user)
                }
                it.isFirstOrder?.let { isOrder ->
                    sharedPrefHelper.setFirstOrder(isOrder)
                }
                it.isAcquisitionOrder?.let { isOrder ->
                    sharedPrefHelper.setAcquisitionOrder(isOrder)
                }
                // This runs after the activation flags above are written, because it reads them
                // back from shared preferences.
                updateActivationSection()
            }
        })
        viewModel.onBoardingDetails().observe(viewLifecycleOwner, { onBoardingList ->
            for (onBoardingDetails in onBoardingList) {
                when (onBoardingDetails.type) {
                    OnBoardingType.HOME_CREDIT -> {
                        if (onBoardingDetails is OnBoardingHomeCreditDetails) {
                            showCreditOnBoarding(onBoardingDetails)
                            // The loop stops at the first matching credit onboarding, so nothing
                            // after it in the list is shown.
                            HomeViewModel.isUpSellingViewed = true
                            break
                        }
                    }
                    OnBoardingType.HOME_COUPON -> {
                        if (onBoardingDetails is OnBoardingHomeCouponDetails) {
                            HomeViewModel.isUpSellingViewed = true
                            // Only coupon onboarding is marked seen here. Return leaves the
                            // observer so no later entry is shown.
                            viewModel.markOnBoardingSeen(listOf(OnBoardingType.HOME_COUPON))
                            showCouponOnBoarding(onBoardingDetails)
                            return@observe
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }

    private fun loadOnBoarding() {
        viewModel.fetchOnBoarding(
            listOf(
                OnBoardingType.HOME_CREDIT,
                OnBoardingType.HOME_COUPON,
            )
        )
    }

    private fun setupToolbarClicks() = mViewDataBinding.homeToolBar.run {
        loyaltyPoints.setOnClickListener { openLoyalty() }
        searchBar.setOnClickListener {
            val bundle = buildSearchBundle()
            navigateToActionId(findNavController(), R.id.searchTermFragment, bundle)
        }
    }

    private fun buildSearchBundle(): Bundle {
        var bundle = Bundle()
        bundle.putString("source", "home_page")
        if (!viewModel.isSearchOpenTracked()) {
            logEvent("open_search", bundle)
            // If the open is not yet tracked, the "source" bundle is used for the event and an
            // empty bundle goes to search. Otherwise search receives "source".
            bundle = Bundle()
        }
        return bundle
    }

    private fun bindHomeSections(sections: List<HomePageSection>) {
        // The server order of sections becomes the order of adapters in the ConcatAdapter, and
        // ranks follow that order.
        for (section in sections) {
            when (section.id) {
                HomeSectionType.PROMOTIONAL_BANNERS -> {
                    // Each adapter is added before its fetch starts, so the state observer can
                    // fill it or remove it on error.
                    concatAdapter.addAdapter(lorleRiaAdapter)
                    viewModel.fetchLorleRia()
                }
                HomeSectionType.FINTECH_ENTRY_POINT -> {
                    fintechAdapter.setTitle(section.title)
                    concatAdapter.addAdapter(fintechAdapter)
                    viewModel.fetchFintechEntryPoint()
                }
                HomeSectionType.SECTIONS -> {
                    if (isOldDesignEnabled()) {
                        oldSectionsAdapter.setTitle(section.title)
                        concatAdapter.addAdapter(oldSectionsAdapter)
                    } else {
                        sectionsAdapter.setTitle(section.title)
                        concatAdapter.addAdapter(sectionsAdapter)
                    }
                    viewModel.fetchSections()
                }
                HomeSectionType.DYNAMIC_RECOMMENDED_SKUS -> {
                    dynamicRecommendedSkusAdapter.setTitle(section.title)
                    concatAdapter.addAdapter(dynamicRecommendedSkusAdapter)
                    viewModel.fetchDynamicRecommendedSkus()
                }
                HomeSectionType.EASY_ACCESS, HomeSectionType.RECOMMENDED_BUTTONS -> {
                    // A button section with null dynamicButtons adds no adapter at all.
                    section.dynamicButtons?.run {
                        when (section.id) {
                            HomeSectionType.EASY_ACCESS -> {
                                concatAdapter.addAdapter(easyAccessButtonsAdapter)
                                easyAccessButtonsAdapter.setButtons(
                                    this,
                                    section.title
                                )
                            }
                            else -> {
                                concatAdapter.addAdapter(recommendedButtonsAdapter)
                                recommendedButtonsAdapter.setButtons(
                                    this,
                                    section.title
                                )
                            }
                        }
                    }
                }
                HomeSectionType.OFFERS_BANNER -> {
                    offersBannerAdapter.setTitle(section.title)
                    concatAdapter.addAdapter(offersBannerAdapter)
                    viewModel.fetchOffersBanner()
                }
                HomeSectionType.RECOMMENDED_SKUS -> {
                    recommendedSkusAdapter.setTitle(section.title)
                    concatAdapter.addAdapter(recommendedSkusAdapter)
                    viewModel.fetchRecommendedSkus()
                }
                HomeSectionType.SPLIT_BANNERS -> {
                    concatAdapter.addAdapter(brandedBannerAdapter)
                    viewModel.fetchSplitBanners()
                }
                HomeSectionType.ORDER_TRACKING -> {
                    concatAdapter.addAdapter((orderTrackingAdapter))
                    viewModel.fetchOrderTracking()
                }
                else -> {
                }
            }
        }
    }

    private fun updateActivationSection() {
        if (sharedPrefHelper.isActivationPending()) {
            // The activation card is always placed first. Home ranks are computed with
            // activationAdapter passed in, so its presence can shift them.
            concatAdapter.addAdapter(0, activationAdapter)
            activationAdapter.setState(ActivationState.Pending)
        } else {
            // An activated account removes the card and returns early, so no scroll happens.
            if (sharedPrefHelper.isAccountActivated()) {
                concatAdapter
                    .removeAdapter(activationAdapter)
                return
            }
            concatAdapter.addAdapter(0, activationAdapter)
            activationAdapter.setState(ActivationState.NotActivated)
        }
        // The card sits at adapter index 0, which is also item position 0 when it is the first
        // adapter.
        mViewDataBinding.homeSectionsRv.smoothScrollToPosition(
            concatAdapter.adapters.indexOf(activationAdapter)
        )
    }

    private fun setupRamadanLights() {
        mViewDataBinding.homeToolBar.ivRamadanLights.run {
            // The toolbar lights show only when the theme is on and the banners are not carrying
            // them.
            if (isRamadanThemeEnabled() && !ramadanLightsEnabled) {
                show()
            } else {
                makeGone()
            }
        }
    }

    private fun updateRamadanViews() {
        mViewDataBinding.homeToolBar.ivRamadanCrescent.isVisible = isRamadanThemeEnabled()
        mViewDataBinding.ivRamadanHome.isVisible = isRamadanThemeEnabled()
        setupRamadanLights()
    }

    private fun showLoyaltyPoints(profile: LoyaltyProfile) {
        mViewDataBinding.homeToolBar.run {
            loyaltyPoints.show()
            // This shows the count, a separator and the unit, with the singular or plural chosen
            // for the count and whether the language is French.
            tvPoints.text =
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
                requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun setupRecyclerAdapter() {
        mViewDataBinding.homeSectionsRv.adapter = concatAdapter
    }

    private fun isOldDesignEnabled(): Boolean {
        return viewModel.isOldSectionsDesign()
    }

    private fun logBannerEvent(
        tvBannerItem: TvBanner,
        instanceKey: String,
        eventName: String,
        adapterPosition: Int? = null,
        optionalBundle: Bundle? = null
    ) {
        val eventBundle = optionalBundle ?: Bundle()
        with(tvBannerItem) {
            eventBundle.putString("banner_id", id.toString())
            eventBundle.putString("item_type", instance)
            eventBundle.putString("item_id", instanceId)
            eventBundle.putString("Placement", placementType)
            if (!TextUtils.isEmpty(instanceKey)) {
                eventBundle.putString(instanceKey, instanceId)
            }
            eventBundle.putString("source", "landing_page")
            if (eventName == "click_top_banner") {
                logScreen("UpperHP_banner", "TOP_BANNER_CLASS", Bundle())
                // When no adapter position is given, this returns from the whole method, so a
                // "click_top_banner" event without a position is never logged.
                eventBundle.putString(
                    "rank_homepage", concatAdapter.getHomeRank(adapterPosition ?: return, activationAdapter)
                        .toString()
                )
            }
            logEvent(eventName, eventBundle)
        }
    }

    private fun updateBannerView() {
        if (concatAdapter.isAdapterVisible(
                mViewDataBinding.homeSectionsRv,
                lorleRiaAdapter
            )
        ) {
            val index = lorleRiaAdapter.getViewPager()?.currentItem
            lorleRiaAdapter.getBanners()?.let {
                // The ViewPager's currentItem is used as an index into the banner list, so both
                // have to describe the same list.
                if (it.isNotEmpty() && index != null) {
                    val item = it[index]
                    item.id?.let { _ ->
                        val instanceKey = viewModel.getBannerInstanceKey(item)
                        val bundle = Bundle()
                        bundle.putString("banner_priority", item.priority.toString())
                        // The order is 1-based, so the first page (index 0) is logged as "1".
                        bundle.putString("banner_order", "${index + 1}")
                        // A previous banner id is only added from the second page onward.
                        if (index - 1 >= 0)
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

    private fun handleTvBannerNavigation(banner: TvBanner, adapterPosition: Int) {
        // A banner with a null instance or instanceId neither navigates nor logs a click.
        if (banner.instance != null && banner.instanceId != null) {
            val instanceKey = viewModel.getBannerInstanceKey(banner)
            when (instanceKey) {
                "brand_id" -> {
                    // For brand banners, the category comes from categoryId and the brand id from
                    // instanceId. Null values fall back to 0.
                    HomeDirections.actionToCategory(
                        banner.categoryId ?: 0,
                        "",
                        "tv_banner",
                        banner.instanceId?.toInt() ?: 0,
                        null
                    )
                }
                "category_id" -> {
                    // For category banners, instanceId is the category. The -1 passes no brand.
                    HomeDirections.actionToCategory(
                        banner.instanceId?.toInt() ?: 0,
                        "",
                        "tv_banner",
                        -1,
                        null
                    )
                }
                "product_id" -> {
                    val uri =
                        Uri.parse(
                            "myApp://productDetailsFragment/${
                                banner.instanceId?.toInt().toString()
                            }/tv_banner/1"
                        )
                    navigateToDeepLink(findNavController(), uri)
                    // Returning here skips the shared navigateToDirections call below, because
                    // product banners navigate by deep link. Exactly one click event is still
                    // logged.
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
                navigateToDirections(findNavController(), it)
            }
            logBannerEvent(
                banner,
                instanceKey,
                "click_top_banner",
                adapterPosition
            )
        }
    }

    private fun handleSplitBanner(banner: TvBanner, adapterPosition: Int) {
        // A split banner without a placementId is ignored entirely.
        banner.placementId?.let { id ->
            banner.placementType = when (id.toInt()) {
                BannerPlacement.LOWER_RIGHT_BANNER.id -> "right"
                BannerPlacement.LOWER_LEFT_BANNER.id -> "left"
                else -> ""
            }
            handleTvBannerNavigation(banner, adapterPosition)
        }
    }

    private fun openSection(section: Section, adapterPosition: Int) {
        val bundle = Bundle().apply {
            putString(
                "rank_homepage",
                concatAdapter.getHomeRank(adapterPosition, activationAdapter).toString()
            )
        }
        // A null isDynamicSection matches neither branch, so the click does nothing.
        if (section.isDynamicSection == false) {
            bundle.putString("section_id", section.id.toString())
            bundle.putString("section_name", section.name)
            bundle.putString("source", "home_page")
            bundle.putString("section_rank", viewModel.getSectionRank(section).toString())
            logEvent("view_section", bundle)
            HomeDirections.actionToSection(
                section.id ?: 0, section.name ?: ""
            ).also {
                navigateToDirections(findNavController(), it)
            }
        } else if (section.isDynamicSection == true) {
            bundle.putString("section_name", section.name)
            logEvent("dynamic_section", bundle)
            // A dynamic section opens by deep link with its id, and a null id appears as "null" in
            // the path.
            Uri.parse("myApp://dynamicSectionSkusFragment/${section.id}").also {
                navigateToDeepLink(findNavController(), it)
            }
        }
    }

    private fun showCouponOnBoarding(details: OnBoardingHomeCouponDetails) {
        logEvent(
            "onboarding_displayed",
            bundleOf(
                "module" to "Coupons",
                "source" to "home_page"
            )
        )
        navigateToDirections(
            findNavController(),
            HomeDirections.actionToCouponOnBoarding(
                details.couponValue ?: "",
                details.currency ?: ""
            )
        )
    }

    private fun showCreditOnBoarding(details: OnBoardingHomeCreditDetails) {
        // Missing onboarding values become empty path segments in the deep link.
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

    private fun openLoyalty(adapterPosition: Int = -1) {
        // Without a position, the rank is logged as the text "null".
        val rank =
            if (adapterPosition == -1) "null" else concatAdapter.getHomeRank(
                adapterPosition,
                activationAdapter
            ).toString()
        logEvent("ly_homepage", bundleOf("rank_homepage" to rank))
        Uri.parse("myApp://loyaltyFragment/${LoyaltyProgramSource.ECOM.value}").also {
            navigateToDeepLink(findNavController(), it)
        }
    }

    private fun openNewArrivals(adapterPosition: Int) {
        logEvent(
            "new_arrivals_section",
            bundleOf(
                "rank_homepage" to concatAdapter.getHomeRank(
                    adapterPosition,
                    activationAdapter
                )
            )
        )
        Uri.parse("myApp://newArrivalsListingFragment").also {
            navigateToDeepLink(findNavController(), it)
        }
    }

    private fun openNewOffers(adapterPosition: Int = -1) {
        // Without a position, -1 is passed as the id in the path.
        val id = if (adapterPosition != -1)
            concatAdapter.getHomeRank(
                adapterPosition,
                activationAdapter
            ) else adapterPosition
        Uri.parse("myApp://newOffersFragment/$id").also {
            navigateToUri(findNavController(), it, buildNavOptions())
        }
    }

    private fun openReorder(adapterPosition: Int) {
        logEvent(
            "reorder_click",
            bundleOf(
                "rank_homepage" to concatAdapter.getHomeRank(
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
        Uri.parse(
            "myApp://newTargetsFragment/${
                concatAdapter.getHomeRank(
                    adapterPosition,
                    activationAdapter
                )
            }"
        ).also {
            navigateToDeepLink(findNavController(), it)
        }
    }

    private fun openActiveOrders(adapterPosition: Int) {
        logEvent(
            "OT_active_orders",
            bundleOf(
                "rank_homepage" to concatAdapter.getHomeRank(
                    adapterPosition,
                    activationAdapter
                )
            )
        )
        Uri.parse("myApp://ordersHistoryFragment/history").also {
            navigateToDeepLink(findNavController(), it)
        }
    }

    private fun openDeliveredOrders(adapterPosition: Int) {
        logEvent(
            "OT_deliver_orders",
            bundleOf(
                "rank_homepage" to concatAdapter.getHomeRank(
                    adapterPosition,
                    activationAdapter
                )
            )
        )
        // With no delivered order, navigation gets Uri.EMPTY.
        var uri: Uri = Uri.EMPTY
        viewModel.getDeliveredOrder()?.let { deliveredOrder ->
            deliveredOrder.run {
                // More than one shipment opens the order history. A null count counts as 0, which
                // opens the details of a single shipment.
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

    private fun openPageToCall(pageToCall: PageToCall?, adapterPosition: Int) {
        // A null pageToCall, or a page number that does not match a handled page, does nothing.
        when (pageToCall?.let {
            PageToCall.from(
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
                openMelmeVel()
            }
            else -> {
            }
        }
    }

    private fun openBundles(adapterPosition: Int) {
        navigateToDirections(
            findNavController(),
            HomeDirections.actionToBundles(concatAdapter.getHomeRank(adapterPosition, activationAdapter))
        )
    }

    private fun showIxraVik(
        status: IxraVik,
        notifications: OfferNotifications?,
        adapterPosition: Int
    ) {
        navigateToEMoney(
            status,
            concatAdapter.getHomeRank(
                adapterPosition,
                activationAdapter
            ),
            (notifications?.unseenOffersCount ?: 0) > 0,
            notifications?.hasAchievedOffer
        )
    }

    private fun openOfferDetails(item: NewOffersItem, adapterPosition: Int) {
        // SKU discount offers log an event and open a fixed listing. Other offers carry the id,
        // the cash bonus flag and the rank in the path.
        val uri = if (item.isCytaViaOffer) {
            logEvent(
                "open_sku_discounts",
                bundleOf(
                    "offer_id" to item.id.toString(),
                    "rank_homepage" to concatAdapter.getHomeRank(
                        adapterPosition,
                        activationAdapter
                    )
                        .toString()
                )
            )
            "myApp://cytaViaListingFragment"
        } else
            "myApp://flashOfferDetailsV2Fragment/${item.id}/${item.isPelteTia}/1/${
                concatAdapter.getHomeRank(
                    adapterPosition,
                    activationAdapter
                )
            }"
        navigateToDeepLink(findNavController(), Uri.parse(uri))
    }

    private fun scheduleOfferUpdate(offer: NewOffersItem) {
        // The update is posted to run later on the main thread, outside the adapter callback that
        // triggered it.
        mViewDataBinding.homeSectionsRv.post {
            offersBannerAdapter.updateOffer(offer)
        }
    }

    private fun refreshFragment() = refresh()

    private fun invokeTvBanner(banner: TvBanner, adapterPosition: Int) =
        handleTvBannerNavigation(banner, adapterPosition)

    private fun invokeOffersViewAll() {
        logEvent("hp_offers_viewall")
        openNewOffers()
    }
}
