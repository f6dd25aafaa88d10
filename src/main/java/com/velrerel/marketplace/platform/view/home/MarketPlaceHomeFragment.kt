package com.velrerel.marketplace.platform.view.home

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.homepage.items.HomeItem
import app.onboarding.banner.HomePageScreen
import com.velrerel.basemodule.R
import com.velrerel.basemodule.base.platform.view.shared.AppTopNavigationViewModel
import com.velrerel.basemodule.base.platform.view.shared.AppTopNavigationViewModelFactory
import com.velrerel.basemodule.composeui.topBar.TopBarType
import com.velrerel.basemodule.composeui.topBar.TopBarTypeEnum
import com.velrerel.basemodule.databinding.FragmentComposeViewBinding
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageComponentType
import com.velrerel.homepage.core.data.models.homepageskeleton.LayoutComponent
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import marketplace.ShopMode

/**
 * The marketplace home (the Marketplace tab): the top tabs, the search bar, the intro banner and
 * the page's components as the skeleton lists them, each loaded by its own loader. A section opens
 * its categories, a seller its store ("show all" the sellers list), the discounts banner the marketplace discounts; the banner's
 * "learn more" opens the marketplace intro once.
 */
class MarketPlaceHomeFragment : BaseProductFragment<FragmentComposeViewBinding, MarketPlaceHomeViewModel>() {

    private lateinit var topNavigationViewModel: AppTopNavigationViewModel

    override fun getLayoutId(): Int = R.layout.fragment_compose_view

    override fun getSourceType(): ShopMode = ShopMode.MARKET_PLACE

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, MarketPlaceViewModelFactory(requireContext()))[MarketPlaceHomeViewModel::class.java]
        topNavigationViewModel = ViewModelProvider(
            this, AppTopNavigationViewModelFactory(requireContext())
        )[AppTopNavigationViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topNavigationViewModel.topBarLiveData.observe(viewLifecycleOwner) { }
        topNavigationViewModel.refreshTopBar(TopBarTypeEnum.MarketPlace)
        viewModel.skeletonEvent.observe(viewLifecycleOwner) { skeleton ->
            skeleton.layouts?.firstOrNull()?.components?.forEach(::loadComponent)
        }
        getBinding<FragmentComposeViewBinding>().composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                HomePageScreen(
                    homePageUiState = viewModel.componentsState.value,
                    onTopBarClick = ::onTabClicked,
                    onItemClick = ::onItemClicked,
                    onTVBannerItemChanged = { _, _, _ -> },
                    onContinueWithCommerceClicked = { openMainFlow() },
                    onSearchClicked = { openLink("myApp://searchFragment?source=$SOURCE&isMarketPlace=true") },
                    onBannerClick = ::onItemClicked,
                    isMarketPlace = true,
                    topBarUiState = topNavigationViewModel.uiState.value,
                    productCartInteractionListener = this@MarketPlaceHomeFragment,
                    bannerUiState = viewModel.bannerState.value,
                    onOnboardingClick = ::onOnboardingClicked,
                )
            }
        }
        viewModel.loadOnBoarding()
        viewModel.loadSkeleton()
    }

    /** Each component is loaded by the loader of its kind; kinds this page doesn't show stay out. */
    private fun loadComponent(component: LayoutComponent) {
        when (component.type) {
            HomePageComponentType.SECTIONS_DYNAMIC_SECTIONS.type, HomePageComponentType.CATALOG_SECTIONS.type ->
                viewModel.loadSections(component)
            HomePageComponentType.BANNERS.type -> viewModel.loadTvBanner(component)
            HomePageComponentType.VIDEO_BANNERS.type -> viewModel.loadVideoBanner(component)
            HomePageComponentType.MARKETPLACE_SELLERS_TYPE.type -> viewModel.loadSellers(component)
            HomePageComponentType.FIXED_RECOMMENDED_MARKETPLACE_SKUS.type,
            HomePageComponentType.CUSTOM_RECOMMENDED_MARKETPLACE_SKUS.type -> viewModel.loadRecommendedSkus(component)
            HomePageComponentType.ORDER_TRACKING.type -> viewModel.loadOrderTracking(component)
            HomePageComponentType.MARKETPLACE_SKU_DISCOUNT_TYPE.type -> viewModel.loadCytaVia(component)
        }
    }

    /** Each tab but this one opens its home; Payment opens the e-money flow for the retailer's status. */
    private fun onTabClicked(tab: TopBarType) {
        if (!tab.isEnabled) return
        when (tab.type) {
            TopBarTypeEnum.MarketPlace -> Unit
            TopBarTypeEnum.SuperApp -> openLink("myApp://superAppHomeFragment")
            TopBarTypeEnum.Commerce -> openMainFlow()
            TopBarTypeEnum.Payment -> topNavigationViewModel.ixraVikLiveData.value?.let { openEMoneyFlow(it) }
        }
    }

    private fun onItemClicked(item: HomeItem) {
        when (item) {
            is HomeItem.SectionItem -> item.section?.id?.let { id ->
                navigate(findNavController(), MarketPlaceHomeFragmentDirections.toCategories(id, item.section.name, SOURCE))
            }
            // A seller opens its store; the sellers' "show all" (no seller) opens the sellers list.
            is HomeItem.MarketPlaceSellersItem -> item.seller?.id?.let { id ->
                navigate(findNavController(), MarketPlaceHomeFragmentDirections.toSellerLanding(id, source = SOURCE))
            } ?: openLink("myApp://sellerListFragment")
            is HomeItem.MarketPlaceCytaViaItem ->
                navigate(findNavController(), MarketPlaceHomeFragmentDirections.toSkuDiscounts(SOURCE))
            else -> Unit
        }
    }

    /** The intro banner's "learn more": the banner goes for good and the marketplace intro opens. */
    private fun onOnboardingClicked() {
        viewModel.dismissBanner()
        openLink("myApp://mpOnboardingDetailsBottomSheet?source=$SOURCE")
    }

    private fun openLink(link: String) = navigateToDeepLink(findNavController(), Uri.parse(link))

    private companion object {
        const val SOURCE = "marketplace_home"
    }
}
