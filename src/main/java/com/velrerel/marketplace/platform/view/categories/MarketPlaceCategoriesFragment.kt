/*
 * Shows one marketplace section's categories as a Compose screen inside a data-binding layout.
 * onCreate registers a back handler. onViewCreated then sets the Compose content, asks the view
 * model to load data for the section id from the navigation arguments, and observes its loading
 * flag to show or hide progress. Clicks in the rendered section call back into the fragment, which
 * opens the SKU list through a navigation direction and the coupon and search screens through deep
 * links.
 */
package com.velrerel.marketplace.platform.view.categories

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.net.toUri
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.marketplace.categories.RenderSection
import com.velrerel.marketplace.platform.view.getAppState
import app.ui.resources.MenuIds
import app.ui.resources.MoreViewIds
import com.velrerel.marketplace.databinding.FragmentMarketPlaceCategoriesBinding
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import marketplace.ShopMode

class MarketPlaceCategoriesFragment : BaseProductFragment<ViewDataBinding, BaseViewModel>() {

    private val args by navArgs<MarketPlaceCategoriesFragmentArgs>()
    /**
     * Nothing here reassigns this, so getSourceType always reports MARKET_PLACE.
     */
    private var pageType: ShopMode = ShopMode.MARKET_PLACE

    override fun initViewModel() {
        val dataSource = MarketPlaceCategoriesViewModelFactory(requireContext())
        setViewModel(
            ViewModelProvider(this, dataSource)[MarketPlaceCategoriesViewModel::class.java],
        )
    }

    override fun getLayoutId(): Int = MenuIds.marketPlaceCategoriesLayout

    override fun getSourceType(): ShopMode = pageType

    /**
     * Handle back navigation with deep link support
     */
    private fun onBackPressed() {
        // Only a source equal to "deeplink" in any letter case can take the return-to-shopping
        // path; a null source compares as false.
        val shouldReturnToShopping =
            args.source.equals("deeplink", ignoreCase = true) &&
                getAppState().canReturnToShopping()

        if (shouldReturnToShopping) {
            // popBackStack returns false when the shopping destination is not on the back stack;
            // passing false keeps that destination itself on the stack.
            val navigatedBack =
                findNavController().popBackStack(
                    MoreViewIds.shoppingDestination,
                    false,
                )

            // Without a shopping destination to return to, this screen is dropped and home is
            // opened instead.
            if (!navigatedBack) {
                findNavController().popBackStack()
                navigateToHome()
            }
        } else {
            findNavController().popBackStack()
        }
    }

    private fun onCategoryClicked(
        categoryId: Int,
        categoryName: String,
    ) {
        // Passes the clicked category id and name with a fixed source tag.
        val direction =
            MarketPlaceCategoriesFragmentDirections.actionToSkus(
                categoryId,
                categoryName,
                "marketplace_categories",
            )
        navigate(findNavController(), direction)
    }

    /**
     * Open coupon screen
     */
    private fun onCouponClicked() {
        val uri =
            "myApp://discountCouponFragment/sections/true".toUri()

        val navController = findNavController()
        navigateToDeepLink(navController, uri)
    }

    private fun setupCompose() {
        // The cast expects the layout from getLayoutId to inflate
        // FragmentMarketPlaceCategoriesBinding; any other binding throws ClassCastException.
        val view = (getBinding() as FragmentMarketPlaceCategoriesBinding).composeView
        // The composition is released when the fragment's view is destroyed, not only when the
        // fragment is, so it never outlives its view.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            val uiState =
                getViewModel<MarketPlaceCategoriesViewModel>()
                    .uiState

            val sectionDetails =
                getViewModel<MarketPlaceCategoriesViewModel>()
                    .uiState
                    .marketPlaceSectionDetails

            // Missing section details give an empty section name, and the method references route
            // every click and back press back into this fragment.
            RenderSection(
                uiState = uiState,
                sectionName = sectionDetails?.name.orEmpty(),
                onBackPress = ::onBackPressed,
                onItemClicked = ::onCategoryClicked,
                onEndIconClick = ::onSearchClicked,
                onCouponClicked = ::onCouponClicked,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Register back press handler
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Registered with the fragment as owner and enabled from the start, this callback
                // takes each back press while the fragment is started and is removed on destroy.
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            },
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupCompose()

        // Load sections
        getViewModel<MarketPlaceCategoriesViewModel>().loadMarketPlaceData(args.sectionId)
        // LiveData hands a new observer its current value, so a loading state set by the call
        // above is still shown.
        observeData()
    }

    private fun observeData() {
        val viewModel =
            getViewModel<MarketPlaceCategoriesViewModel>()
        // Bound to viewLifecycleOwner, the observer ends with the view, so a recreated view does
        // not stack duplicate observers.
        viewModel.loading().observe(
            viewLifecycleOwner,
            Observer { isLoading ->
                if (isLoading) {
                    showLoading()
                } else {
                    hideLoading()
                }
            },
        )
    }

    private fun onSearchClicked() {
        val searchUri =
            "myApp://searchFragment?source=sections&isMarketPlace=true".toUri()
        navigateToDeepLink(findNavController(), searchUri)
    }
}
