package com.velrerel.superapp.view

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.homepage.items.HomeItem
import com.google.gson.Gson
import app.ui.lazy.SuperAppTopBar
import com.velrerel.basemodule.R
import com.velrerel.basemodule.base.platform.view.shared.AppTopNavigationViewModel
import com.velrerel.basemodule.base.platform.view.shared.AppTopNavigationViewModelFactory
import com.velrerel.basemodule.composeui.topBar.TopBarType
import com.velrerel.basemodule.composeui.topBar.TopBarTypeEnum
import com.velrerel.basemodule.databinding.FragmentComposeViewBinding
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import marketplace.ShopMode
import androidx.core.os.bundleOf
import app.tvbanner.TvBannerNavigationDelegateImpl
import com.velrerel.paymentbase.delegate.EMoneyServiceNavigationDelegateImpl
import com.velrerel.paymentbase.sharedviewmodel.EMoneyWorkFlowViewModel
import config.RedeemSource

/**
 * The super-app home (the Super tab): the top tabs over the page's components, as the skeleton
 * lists them. A tab opens its own home, the wallet's charge button the cash-in options, each
 * component's item its screen; retry loads the skeleton again.
 */
class SuperAppHomeFragment : BaseProductFragment<FragmentComposeViewBinding, SuperAppHomeViewModel>() {

    private lateinit var topNavigationViewModel: AppTopNavigationViewModel

    override fun getLayoutId(): Int = R.layout.fragment_compose_view

    override fun getSourceType(): ShopMode = ShopMode.VELREREL

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, SuperAppHomeViewModelFactory(requireContext()))[SuperAppHomeViewModel::class.java]
        topNavigationViewModel = ViewModelProvider(
            this, AppTopNavigationViewModelFactory(requireContext())
        )[AppTopNavigationViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topNavigationViewModel.topBarLiveData.observe(viewLifecycleOwner) { }
        topNavigationViewModel.refreshTopBar(TopBarTypeEnum.SuperApp)
        // The stored flags the Commerce and MarketPlace tabs follow change with the retailer's settings.
        viewModel.settingsLoaded.observe(viewLifecycleOwner) { topNavigationViewModel.refreshTopBar(TopBarTypeEnum.SuperApp) }
        getBinding<FragmentComposeViewBinding>().composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SuperAppTopBar(
                    topBarUiState = topNavigationViewModel.uiState.value,
                    superAppState = viewModel.uiState.value,
                    onTopBarTypeChanged = ::onTabClicked,
                    onRetryClicked = { viewModel.loadSkeleton() },
                    onWalletIncreaseBalanceClicked = { openLink("myApp://eMoneyCashInOptionsFragment") },
                    onComponentItemClicked = ::onItemClicked,
                    onComponentShowAllClicked = ::onItemClicked,
                    productCartInteractionListener = this@SuperAppHomeFragment,
                    onTVBannerItemChanged = { _, _, _ -> },
                    onTopNavOnboardingClick = { topNavigationViewModel.disableMarketPlaceMessage() },
                )
            }
        }
    }

    /** Each tab but this one opens its home; Payment opens the e-money flow for the retailer's status. */
    private fun onTabClicked(tab: TopBarType) {
        if (!tab.isEnabled) return
        when (tab.type) {
            TopBarTypeEnum.SuperApp -> Unit
            TopBarTypeEnum.Commerce -> openLink("myApp://homeFragment")
            TopBarTypeEnum.MarketPlace -> openLink("myApp://marketPlaceHomeFragment?source=super_app")
            TopBarTypeEnum.Payment -> topNavigationViewModel.ixraVikLiveData.value?.let { openEMoneyFlow(it) }
        }
    }

    /**
     * Each item opens what its kind opens on the home it comes from: a payment service its billers
     * (as the e-money home opens it), a banner its link, an order its details, the loyalty card the
     * loyalty screen and the marketplace discounts card their list. The sellers' "show all" opens
     * the sellers list, the services' the payments home; products and bundles open through the
     * page's cart listener.
     */
    private fun onItemClicked(item: HomeItem) {
        when (item) {
            is HomeItem.SectionItem -> item.section?.let { openLink("myApp://sectionDetailsFragment/${it.id}") }
            is HomeItem.MarketPlaceSellersItem ->
                item.seller?.let { openLink("myApp://sellerLandingFragment?sellerId=${it.id}&source=super_app") }
                    ?: openLink("myApp://sellerListFragment")
            // A recommended-SKUs component's "show all" (no product) opens its whole list.
            is HomeItem.RecommendedMarketPlaceSkusItem -> if (item.product == null)
                viewModel.components.firstOrNull { it.id == item.componentId }?.let {
                    openLink("myApp://recommendedMarketPlaceSkusFragment?componentLayout=${Uri.encode(Gson().toJson(it))}&source=super_app")
                }
            is HomeItem.FintechServicesItem -> {
                val ixraVik = topNavigationViewModel.ixraVikLiveData.value ?: return
                // The services' "show all" (no service) opens the payments home, as the Payment tab does.
                val service = item.fintechService ?: return openEMoneyFlow(ixraVik)
                EMoneyServiceNavigationDelegateImpl().openEMoneyService(
                    this, ViewModelProvider(requireActivity())[EMoneyWorkFlowViewModel::class.java], service, ixraVik, null
                )
            }
            is HomeItem.TVBannerItem -> TvBannerNavigationDelegateImpl().let {
                it.handleBannerNavigation(this, it.getTvBannerInstanceId(item.tvBanner), item.tvBanner)
            }
            is HomeItem.MarketPlaceOrderTrack ->
                openLink(item.orderTrack?.let { "myApp://orderDetailsFragment/${it.orderId}" } ?: "myApp://ordersHistoryFragment/history")
            is HomeItem.LoyaltyBannerItem -> openLink("myApp://loyaltyFragment/${RedeemSource.ECOM.value()}")
            is HomeItem.MarketPlaceCytaViaItem ->
                findNavController().navigate(R.id.marketPlaceSkuDiscountsFragment, bundleOf("source" to "super_app"))
            else -> Unit
        }
    }

    private fun openLink(link: String) = navigateToDeepLink(findNavController(), Uri.parse(link))
}
