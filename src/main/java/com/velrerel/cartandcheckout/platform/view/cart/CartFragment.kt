/*
 * Shows the cart as a pager with one page per seller, a Compose summary header above it, and
 * empty-cart and network-error states. The fragment reads a seller id and source from its
 * arguments, hands them to the view model, and then mirrors the view model's live events into the
 * pager, the empty layout and the error screen. The header, the pager pages (through the listener
 * interfaces implemented here) and the back button all route selection, removal and closing
 * through the same handlers, which keep the view model's sellersList and the pager adapter in
 * step. The status bar is recolored while the fragment is started and restored when it stops.
 */
package com.velrerel.cartandcheckout.platform.view.cart

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.databinding.FragmentCartBinding
import com.velrerel.cartandcheckout.platform.view.cart.listeners.CartRemovalListener
import com.velrerel.cartandcheckout.platform.view.cart.listeners.MPCartErrorListener
import com.velrerel.cartandcheckout.platform.view.cart.listeners.OpenInvoiceListener
import com.velrerel.cartandcheckout.platform.view.cart.listeners.ReviewCartEventListener
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryCardUIModel
import com.velrerel.talabatbase.core.models.cart.ReviewCartEventParams
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3
import com.newrelic.agent.android.instrumentation.Instrumented
import app.settings3.AppConfig
import app.res.ColorRes2
import app.topbar.NetworkErrorScreen
import app.util.setGone
import app.util.setVisible
import cartsummary.CartSummaryHeader

@Instrumented
class CartFragment : BaseFragment<CartViewModel, FragmentCartBinding>(),
    CartRemovalListener,
    OpenInvoiceListener,
    ReviewCartEventListener,
    MPCartErrorListener {

    /**
     * Built in setupPager from a copy of the sellers list, then kept current only through
     * updateSellers and removeSeller; onViewCreated sets it before registering the observers that
     * use it.
     */
    private lateinit var pagerAdapter: CartPagerAdapter
    /**
     * Captured in onStart before the cart color is applied, so onStop can put it back; null until
     * the first onStart.
     */
    private var originalStatusBarColor: Int? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_cart
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, CartViewModelFactory(requireContext()))[CartViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // sellerId is null only when there is no arguments bundle; then no seller is preselected,
        // the source tag is left unset and the back button keeps its default behavior.
        val sellerId = arguments?.getInt("seller_id")
        val source = arguments?.getString("source") ?: "cart"
        
        sellerId?.let {
            viewModel.setSelectedSellerId(it)
            viewModel.sourceTag = source
            registerBackCallback()
        }
    }

    private fun registerBackCallback() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onClosesClicked()
            }
        }
        // Bound to this fragment's lifecycle, so the dispatcher ignores the callback while the
        // fragment is not started and drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before the observers can call updateSellers, and the header reads
        // the same uiState the pager was built from.
        setupPager()
        setupCartSummary()
        observeViewModel()

        // Loads only when the view model holds no sellers yet, so a view recreated over the same
        // view model reuses its list instead of fetching again.
        if (viewModel.uiState.sellersList.isEmpty()) {
            viewModel.loadCart()
        }

        binding.emptyCartLayout.emptyCartCta.setOnClickListener {
            if (AppConfig.instance.isAlternateFlavor) {
                navigateToHome()
            } else {
                navigateToShopping()
            }
        }
    }

    private fun setupPager() {
        // The fragment itself fills every host and listener argument, so page callbacks come back
        // to the overrides in this class.
        pagerAdapter = CartPagerAdapter(
            this,
            viewModel.uiState.sellersList.toMutableList(),
            this,
            this,
            this,
            mpCartErrorListener = this
        )
        binding.viewPager.adapter = pagerAdapter
    }

    private fun observeViewModel() {
        // Besides swapping views, a received empty event gives this LiveData a value, which
        // changes how navigateBack pops the back stack.
        viewModel.getEmptyCartEvent().observe(viewLifecycleOwner) {
            binding.viewPager.visibility = View.GONE
            binding.emptyCartLayout.root.visibility = View.VISIBLE
            if (AppConfig.instance.isAlternateFlavor) {
                binding.emptyCartLayout.emptyCartDescTv.setGone()
            }
        }

        // Each sellers update hides any network error and replaces the pages; the follow-up
        // selection passes fromUser as false, so the source tag the cart was opened with is kept.
        viewModel.getSellersLiveEvent().observe(viewLifecycleOwner) { sellers ->
            binding.networkErrorComposeView.setGone()
            
            pagerAdapter.updateSellers(sellers.toList())
            // The page of the seller the view model selected (the seller_id the cart was opened
            // with) is brought up once the pages exist.
            viewModel.uiState.sellersList.firstOrNull { it.selected }?.let { onSellerSelected(it, false) }
        }

        viewModel.isLoading().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        // A retry calls loadCart again, and the next sellers event hides this screen.
        viewModel.getErrorEvent().observe(viewLifecycleOwner) {
            binding.networkErrorComposeView.setVisible()
            setupNetworkErrorView()
        }
    }

    private fun navigateBack() {
        // Empty cart: pop the cart destination off the back stack
        if (viewModel.getEmptyCartEvent().value != null && isInBackStack(R.id.cart_fragment)) {
            // Inclusive pop removes the cart destination itself together with everything above it.
            findNavController().popBackStack(R.id.cart_fragment, true)
        } else {
            // Normal close: just pop one level
            findNavController().popBackStack()
        }
    }

    /**
     * Marks the seller in the view model, then finds its page by sellerId in the view model's
     * list. A user selection sets the source tag to "cart"; a programmatic one keeps the existing
     * tag, e.g. a cart opened with source "home" still reports "home" after a sellers refresh.
     */
    private fun onSellerSelected(seller: CartSummaryCardUIModel, fromUser: Boolean) {
        viewModel.selectSeller(seller)

        val newIndex =
            viewModel.uiState.sellersList.indexOfFirst { it.sellerId == seller.sellerId }
        val sourceTag = if (!fromUser) {
            viewModel.sourceTag
        } else {
            "cart"
        }
        viewModel.sourceTag = sourceTag
        binding.viewPager.setCurrentItem(newIndex, true)
    }

    override fun onCartRemoved(sellerId: Int, hasPopularSkus: Boolean) {
        // Read before removeSeller, because the view model list shrinks and the index would no
        // longer match the page being removed.
        val position = viewModel.uiState.sellersList.indexOfFirst { it.sellerId == sellerId }
        viewModel.removeSeller(sellerId, hasPopularSkus)

        // With no sellers left the method returns without touching the pager.
        if (viewModel.uiState.sellersList.isEmpty()) {
            return
        }

        // With one seller left in the view model and one page in the adapter, the page stays when
        // hasPopularSkus is true; with two or more in either, the page at the old position is
        // always removed.
        if (viewModel.uiState.sellersList.size > 1 || pagerAdapter.selectedSellers.size > 1) {
            pagerAdapter.removeSeller(position)
        } else if (!hasPopularSkus) {
            pagerAdapter.removeSeller(position)
        }

        // The view model's new selection is applied as a user action, so the source tag becomes
        // "cart".
        val selectedSeller = viewModel.uiState.sellersList.find { it.selected }
        selectedSeller?.let {
            onSellerSelected(it, true)
        }
    }

    private fun onClosesClicked() {
        navigateBack()
    }

    private fun setupCartSummary() {
        binding.composeCartSummary.apply {
            // Disposal follows the view tree's lifecycle, so the composition ends with the
            // fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CartSummaryHeader(
                    uiState = viewModel.uiState,
                    onSellerSelected = { seller, fromUser ->
                        onSellerSelected(seller, fromUser)
                    },
                    onClosesClicked = {
                        onClosesClicked()
                    }
                )
            }
        }
    }

    private fun setupNetworkErrorView() {
        binding.networkErrorComposeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Runs on every error event, replacing whatever content this view showed before.
            setContent {
                NetworkErrorScreen(
                    modifier = Modifier
                        .fillMaxSize()
                        .wrapContentHeight(unbounded = true),
                    onNextClicked = {
                        viewModel.loadCart()
                    }
                )
            }
        }
    }

    override fun onOpenVelrerelInvoiceClicked(
        salesCartResponse: SalesCartResponseV3,
        isMerge: Boolean,
        showApplyOfferOnLastShipment: Boolean,
        invoiceProducts: Array<InvoiceProductsRequest>
    ) {
        // The action carries the page's cart response, flags and products; navigateSafely comes
        // from the base class.
        val action = CartFragmentDirections.toInvoiceV3(
            salesCartResponse = salesCartResponse,
            isMerge = isMerge,
            showApplyOfferOnLastShipment = showApplyOfferOnLastShipment,
            invoiceProducts = invoiceProducts
        )
        navigateSafely(findNavController(), action)
    }

    override fun onOpenMarketPlaceInvoiceClicked(
        sellerId: Int,
        sellerName: String,
        salesCartResponse: SalesCartResponseV3,
        isMerge: Boolean,
        showApplyOfferOnLastShipment: Boolean,
        invoiceProducts: Array<InvoiceProductsRequest>
    ) {
        // Same as the Velrerel invoice route, with the seller's id and name added.
        val action = CartFragmentDirections.toMarketPlaceInvoice(
            salesCartResponse = salesCartResponse,
            sellerId = sellerId,
            sellerName = sellerName,
            isMerge = isMerge,
            showApplyOfferOnLastShipment = showApplyOfferOnLastShipment,
            invoiceProducts = invoiceProducts

        )
        navigateSafely(findNavController(), action)
    }

    override fun onReviewCartEventFired(
        eventParams: ReviewCartEventParams,
        sellerId: Int?,
        sellerName: String
    ) {
        // Every value is stored as a string; null counts become null entries rather than missing
        // keys. Source and cart_count come from the view model, e.g. three sellers in sellersList
        // give cart_count "3".
        eventParams?.let {
            val bundle = Bundle().apply {
                putString("supply_chain_count", it.supplyChainsCount?.toString())
                putString("unique_product_count", it.uniqueProductCount?.toString())
                putString("total_product_count", it.totalProductCount?.toString())
                putString("oos_count", it.outOfStockProductCount?.toString())
                putString("valid_cart", it.validCart?.toString())
                putString("invalid_supply_chains", it.invalidSupplyChainsCount?.toString())
                putString("invalid_reasons", it.invalidReasons)
                putString("error_displayed", it.isErrorDisplayed?.toString())
                putString("source", viewModel.sourceTag)
                putString("min_product_count", it.minProductCount?.toString())
                putString("seller_id", sellerId?.toString())
                putString("seller_name", sellerName)
                putString("cart_count", viewModel.uiState.sellersList.size.toString())
            }
            logEvent("ReviewCart", bundle)
        }
    }

    override fun onStart() {
        super.onStart()

        // Read on every start, so the color restored in onStop is whatever was showing just before
        // this start.
        originalStatusBarColor = activity?.window?.statusBarColor

        setStatusBarColor2(ColorRes2.cartStatusBar)
        // False makes the status bar icons light.
        setLightStatusBars(false)
    }

    private fun setStatusBarColor2(@ColorRes colorResId: Int) {
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), colorResId)
    }

    override fun onStop() {
        super.onStop()

        originalStatusBarColor?.let {
            requireActivity().window.statusBarColor = it
        }
        // Only the color was captured, so the icon appearance is set to light-bar mode regardless
        // of what it was before onStart.
        setLightStatusBars(true)
    }

    private fun setLightStatusBars(light: Boolean) {
        // Does nothing when the fragment has no activity.
        val window = activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            light
    }

    override fun onMarketplaceCartError() {

        // popBackStack returns false when it popped nothing, which triggers the one-level
        // fallback; either way the user is then sent home.
        if (!findNavController().popBackStack(R.id.cart_fragment, true)) {
            // Cart destination not on the back stack: just pop one level
            findNavController().popBackStack()
        }
        navigateToHome()

    }

    companion object {

    }
}
