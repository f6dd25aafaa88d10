/*
 * Shows a seller cart grouped into supply chains and drives checkout from it. The view model's
 * supply chains are copied into a local list that is shared with the cart adapter; totals, the
 * price-change countdown, loyalty points and the empty-cart state are all rebuilt from that list.
 * Quantity edits from the adapter change the local list in place before they are sent back through
 * addToCart. Checkout starts with handleCartReview, goes through the minimum and maximum
 * ticket-size checks, then requests a sales cart. That cart either opens the sales-cart screen or
 * invoice, or first shows an acquisition offer dialog. The host must call setListeners for the
 * removal, invoice and review callbacks to reach it.
 */
package com.velrerel.cartandcheckout.platform.view.cart.velrerel

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.core.data.models.AcquisitionOfferResponse
import com.velrerel.cartandcheckout.databinding.FragmentVelrerelCartBinding
import com.velrerel.cartandcheckout.platform.view.AcquisitionOfferBottomSheetDialog
import com.velrerel.cartandcheckout.platform.view.SupplyChainBottomSheetDialog
import com.velrerel.cartandcheckout.platform.view.adapters.CartRecyclerOuterAdapter
import com.velrerel.cartandcheckout.platform.view.adapters.PopularSkusAdapter
import com.velrerel.cartandcheckout.platform.view.cart.CartFragmentDirections
import com.velrerel.cartandcheckout.platform.view.cart.listeners.CartRemovalListener
import com.velrerel.cartandcheckout.platform.view.cart.listeners.OpenInvoiceListener
import com.velrerel.cartandcheckout.platform.view.cart.listeners.ReviewCartEventListener
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.MinTicketSizeError
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SalesCartResponse
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.UnitsBottomSheetDialog
import com.velrerel.talabatbase.platform.view.AcquisitionOfferActionsListener
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import com.velrerel.talabatbase.platform.view.ProductPackingUnitsListener
import com.velrerel.talabatbase.utility.ProductsUtils
import app.settings3.EventType
import events.PopularSkusPosition
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.cart.utils.toProduct
import app.cart.utils.toProducts
import marketplace.MarketplaceKind
import app.util.FormatUtils
import app.prefs.currency
import app.util.ToastUtil
import utils.onDebouncedClick
import app.util.setBindingGone
import app.util.setBindingInvisible
import app.util.setBindingVisible
import app.util.setGone
import com.velrerel.utility.setMargins2
import app.util.setVisible

/**
 * Both generic types are erased to their base types, so the viewModel and binding properties below
 * cast to the concrete types on each access.
 */
class VelrerelCartFragment : BaseProductFragment<ViewDataBinding, BaseViewModel>() {

    /**
     * The three listeners stay null until setListeners is called, and each call site uses a safe
     * call, so their events are dropped until then.
     */
    private var reviewCartEventListener: ReviewCartEventListener? = null
    private var cartRemovalListener: CartRemovalListener? = null
    private var openInvoiceListener: OpenInvoiceListener? = null
    /**
     * The cast only succeeds after initViewModels has stored a VelrerelCartViewModel through
     * setViewModel.
     */
    private val viewModel: VelrerelCartViewModel get() = getViewModel() as VelrerelCartViewModel
    private val binding: FragmentVelrerelCartBinding get() = getBinding() as FragmentVelrerelCartBinding
    /**
     * Holds at most one running timer, because startCountdown cancels the previous one before it
     * replaces it. onDestroyView cancels it so that ticks no longer write into a destroyed
     * binding.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Created in setupCartList during onViewCreated. That happens before observeViewModel
     * registers the observers that call notify methods on it.
     */
    private lateinit var cartAdapter: CartRecyclerOuterAdapter
    /**
     * Copied from the cart rules observer and forwarded unchanged to both the sales-cart screen
     * and the invoice listener.
     */
    private var showApplyOfferOnLastShipment = false
    private var isOutOfStockShown = false
    /**
     * Recomputed from zero by updateTotals as the sum of in-stock totalUnitPrice values.
     * refreshCartViews then passes it to the loyalty points check.
     */
    private var totalPrice = 0.0
    private var cartProductCount = 0
    /**
     * Replaced with a new flattened list of every supply chain's products on each
     * refreshCartViews, so holders of an older reference do not see later changes.
     */
    private var allCartProducts = ArrayList<CartProduct>()
    private var acquisitionOfferDialog: AcquisitionOfferBottomSheetDialog? = null
    /**
     * The same list instance is given to the cart adapter. For that reason, updates use clear and
     * addAll or in-place edits and never reassignment, and each change must be followed by a
     * notify call.
     */
    private val supplyChains = ArrayList<SupplyChain>()
    /**
     * Only initialised when popularSkusPosition is 1 or 2. Any code path that touches it for
     * another position would throw UninitializedPropertyAccessException.
     */
    private lateinit var popularSkusAdapter: PopularSkusAdapter
    /**
     * Shared with the popular SKUs scroll listener, which reads its child and item counts to
     * decide when to page.
     */
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Reused across requests. updateCartProducts replaces its products, and the salesCart and
     * invoice observers later read them back to fetch acquisition offers.
     */
    private val order = Order()

    override fun getLayoutId(): Int = R.layout.fragment_velrerel_cart


    /**
     * The view model must exist before the merge flag is set on it, so initViewModels runs first.
     */
    override fun initViewModel() {
        initViewModels()
        // The preference is nullable, so comparing with true treats both null and false as loyalty
        // disabled.
        if (appPrefs().isLoyaltyEnabled() == true) viewModel.setMergeEnabled(true)
    }

    fun setListeners(
        cartRemovalListener: CartRemovalListener,
        openInvoiceListener: OpenInvoiceListener,
        reviewCartEventListener: ReviewCartEventListener
    ) {
        this.cartRemovalListener = cartRemovalListener
        this.openInvoiceListener = openInvoiceListener
        this.reviewCartEventListener = reviewCartEventListener
    }

    /**
     * Order matters here: setupCartList creates cartAdapter before observeViewModel registers the
     * observers that use it. LiveData only delivers to these observers once the view lifecycle is
     * at least started, so the popular SKUs adapter created afterwards is ready in time.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        logScreen("Cart", "Cart_class", Bundle())
        setupClickListeners()
        setupCartList()
        updateRetailerStatusView()
        observeViewModel()
        observeBackStackResults()
        // Position 1 places popular SKUs in the top layout and 2 in the bottom layout, as
        // addPopularSkuToCart maps them. Any other value, including 0, sets up no popular SKUs
        // list.
        if (viewModel.popularSkusPosition == 2L || viewModel.popularSkusPosition == 1L) {
            setupPopularSkusRecyclerViews()
            setupPopularSkusScrollListener()
        }

    }

    /**
     * Other destinations write boolean flags into this entry's saved state. On every resume, the
     * first flag found true is reset to false and the sales cart is requested again with the
     * current products. If both flags are true, only the address one is handled on this resume.
     */
    private fun observeBackStackResults() {
        // The double-bang throws if the nav controller has no current entry when the view is
        // created.
        val navBackStackEntry = findNavController().currentBackStackEntry!!

        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (navBackStackEntry.savedStateHandle.get<Boolean>("address_updated") == true) {
                    // Resetting the flag before refreshing makes each flag trigger one refresh
                    // rather than one on every later resume.
                    findNavController().currentBackStackEntry?.savedStateHandle?.set(
                        "address_updated",
                        false
                    )
                    updateCartProducts(allCartProducts.toProducts())
                } else if (navBackStackEntry.savedStateHandle.get<Boolean>("market_type_updated") == true) {
                    findNavController().currentBackStackEntry?.savedStateHandle?.set(
                        "market_type_updated",
                        false
                    )
                    updateCartProducts(allCartProducts.toProducts())
                }
            }
        }
        // The observer is attached to the back stack entry's lifecycle, which outlives this view.
        // The view lifecycle observer below detaches it on ON_DESTROY so that recreated views do
        // not stack duplicates.
        navBackStackEntry.lifecycle.addObserver(observer)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) navBackStackEntry.lifecycle.removeObserver(observer)
        })
    }

    private fun updateRetailerStatusView() {
        // The actions container is visible only when the user's retailer status equals the
        // out-of-service code. A null user also hides it.
        binding.cartActionsContainer.visibility = if (user?.retailerStatusId == BaseFragment.ContactCode.OUT_OF_SERVICE.code) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setupCartList() {
        binding.cartItemsList.layoutManager = LinearLayoutManager(requireContext())
        // The adapter receives the shared supplyChains list and the currency. Each row action
        // returns the product, delete and increase flags, step quantity and supply chain id to
        // updateCartProduct.
        cartAdapter = CartRecyclerOuterAdapter(
            supplyChains,
            appPrefs().currency
        ) { product, isDelete, isIncrease, stepQuantity, supplyChainId ->
            updateCartProduct(product, isDelete, isIncrease, stepQuantity, supplyChainId)
        }
        binding.cartItemsList.adapter = cartAdapter
    }

    /**
     * Asks the view model for a supply chain index, where -1 means none. Otherwise it merges
     * popular SKUs into the list and refreshes that row, passing the chain as the change payload.
     * getOrNull skips the refresh if the index no longer exists after the merge.
     */
    private fun removeEmptySupplyChain() {
        val index = viewModel.indexOfMaxTicketSize(supplyChains)
        if (index != -1) {
            viewModel.mergePopularSkus(supplyChains)
            supplyChains.getOrNull(index)?.let {
                cartAdapter.notifyItemChanged(index, it)
            }
        }
    }

    private fun initViewModels() {
        val viewModelFactory = VelrerelCartViewModelFactory(requireContext())
        setViewModel(ViewModelProvider(this, viewModelFactory).get(VelrerelCartViewModel::class.java))
    }

    private fun setupClickListeners() {
        // The 1000 ms debounce stops repeated taps from starting several cart reviews at once.
        binding.confirmCartOrderLayout.showCartLayout.onDebouncedClick(lifecycleScope, 1000L) { onShowCartClicked() }
        binding.emptyCartLayoutOne.actionsLayout.setOnClickListener { onSellerInfoClicked(it) }
        binding.cartHeaderImage.setOnClickListener { onSellerBannerClicked(it) }
    }

    private fun onShowCartClicked() {
        // The loading flag is cleared again in navigateToSalesCart and navigateToInvoice, which
        // are reached once the review produces a result.
        viewModel.loadingLiveData.postValue(true)
        viewModel.handleCartReview(supplyChains)
    }

    private fun onSellerInfoClicked(view: View) {
        trackViewSeller()
        navigateToHome()
    }

    private fun onSellerBannerClicked(view: View) {
        trackViewSeller()
        navigateToHome()
    }

    /**
     * Called only when the merge flag reports a merge. It switches the confirm bar to the delivery
     * location text and the orange tint.
     */
    private fun updateConfirmLayout() {
        binding.confirmCartOrderLayout.deliveryText.text = getString(R.string.delivery_location_message)
        binding.confirmCartOrderLayout.showCartLayout.backgroundTintList =
            ContextCompat.getColorStateList(requireContext(), R.color.orange_500)
    }

    private fun trackViewSeller() {
        logEvent(
            "view_seller", bundleOf(
                "source" to "cart", "seller_name" to "velrerel", "seller_id" to null, "is_seller_closed" to false
            )
        )
    }

    /**
     * Sends the chain id, its formatted footer total and max ticket size amount, and its max
     * ticket size percentage as strings. Null values stay null in the bundle.
     */
    private fun trackFailedCheckout(supplyChain: SupplyChain) {
        val bundle = bundleOf(
            "source" to "cart",
            "supply_chain_id" to supplyChain.id?.toString(),
            "supply_chain_current_amount" to FormatUtils.formatPrice(supplyChain.supplyChainFooter?.totalPrice),
            "supply_chain_max_amount" to FormatUtils.formatPrice(supplyChain.supplyChainFooter?.maxTicketSizeAmount),
            "supply_chain_percentage" to supplyChain.maxTicketSizePercentage?.toString()
        )
        logEvent("failed_to_proceed", bundle)
    }

    //region ---------------- Navigation & Actions ----------------

    private fun navigateToSupplyChain(supplyChain: SupplyChain, totalPrice: String) {
        // Opens the max ticket size sheet with the chain and a precomputed total string, then logs
        // the failed checkout for that same chain.
        val directions =
            CartFragmentDirections.toMaxTicketSizeBottomSheet(supplyChain, totalPrice)
        navigate(findNavController(), directions)
        trackFailedCheckout(supplyChain)
    }

    //endregion

    //region ---------------- Cart & Products Handling ----------------

    private fun buildInvoiceProducts(): List<InvoiceProductsRequest> {
        // Only in-stock products become invoice lines. Each line carries the product's current
        // totalUnitPrice, so those prices must have been recalculated first.
        val inStockProducts = allCartProducts.toProducts()
            .filterNot { it.isOutOfStock }
        return inStockProducts.map {
            InvoiceProductsRequest(it.id, brandId = it.brandId, totalPrice = it.totalUnitPrice)
        }
    }

    /**
     * Example: in-stock items priced 50.0 and 30.0 plus an out-of-stock 20.0 give a total of 80.0.
     * An empty list hides the confirm bar and leaves the total at 0.0.
     */
    private fun updateTotals(array: ArrayList<CartProduct>) {
        totalPrice = 0.0
        if (array.isEmpty()) {
            binding.confirmCartOrderLayout.setBindingGone()
        } else {
            binding.confirmCartOrderLayout.setBindingVisible()
            array.forEach {
                if (!it.isOutOfStock) {
                    totalPrice += it.totalUnitPrice
                }
            }
            // If the currency preference is null, the fixed fallback literal is shown after the
            // price.
            binding.confirmCartOrderLayout.orderSubtitle.text =
                "${
                    FormatUtils.formatPrice(totalPrice)
                } ${(appPrefs().currency ?: "\u062c.\u0645")}"
        }
    }

    //endregion

    //region ---------------- Time Handling ----------------

    private fun startCountdown(remainingMilliSeconds: Long) {
        countDownTimer?.cancel()
        // The text is set right away so that it does not keep a stale value until the timer's
        // first callback arrives.
        binding.cartInfoText.text = formatRemainingTime(remainingMilliSeconds)

        // Ticks once a minute, which matches the minute resolution of formatRemainingTime. For
        // example, 5,400,000 ms shows "01 : 30" and then "01 : 29" after the next tick.
        countDownTimer = object : CountDownTimer(remainingMilliSeconds, TimeUnit.MINUTES.toMillis(1)) {
            override fun onTick(millisUntilFinished: Long) {
                binding.cartInfoText.text = formatRemainingTime(millisUntilFinished)
            }

            override fun onFinish() {
                // When the countdown ends, the next upcoming price change is looked up again,
                // which can start a fresh countdown or hide the container.
                updateCartSummary()
            }
        }.apply { start() }
    }

    override fun onDestroyView() {
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        // Both requests are made on every resume, so returning from another screen reloads the
        // rules and the cart.
        viewModel.fetchCartRules()
        viewModel.refreshCart()
        super.onResume()
    }

    private fun formatRemainingTime(milliseconds: Long): String {
        // Integer division truncates, so 119,999 ms counts as 1 minute and 3,600,000 ms gives
        // hours 1, minutes 0, shown as "01 : 00".
        val minutes = (milliseconds / 60000) % 60
        val hours = (milliseconds / 60000) / 60
        // Under one minute with no hours left gives an empty string, so the timer text goes blank
        // instead of showing "00 : 00". The format puts hours first, then minutes, and Locale.US
        // keeps the digits Latin whatever the device locale is.
        return when {
            minutes < 1 && hours == 0L -> ""
            else -> String.format(Locale.US, "%02d : %02d", hours, minutes)
        }
    }

    private fun updateCartSummary() {
        // The pair holds the next price-change value and the milliseconds until it happens. A
        // countdown starts only when the value is non-null and the time is above zero.
        val next = viewModel.findNextUpcomingPrice(supplyChains)
        val startCartCountdown = next.first != null && (next.second ?: 0L) > 0L
        if (startCartCountdown) {
            binding.cartInfoContainer.visibility = View.VISIBLE
            startCountdown(remainingMilliSeconds = next.second ?: 0L)
        } else {
            binding.cartInfoContainer.visibility = View.GONE
        }
        // The adapter gets both the upcoming-change flag and the value, with an empty string
        // standing in when no value was found.
        cartAdapter.setPriceTagInfo(
            viewModel.hasUpcomingPriceChange(next.first ?: "", supplyChains),
            next.first ?: ""
        )
    }

    /**
     * Recomputes the price-tag state after a chain edit. If the flag or the next value differs
     * from what the adapter holds, the whole summary is rebuilt. Otherwise only the row at
     * outerPosition is notified as removed or changed.
     */
    private fun refreshSupplyChainItem(outerPosition: Int, removeSupplyChain: Boolean) {
        val next = viewModel.findNextUpcomingPrice(supplyChains)
        val hasTimer = viewModel.hasUpcomingPriceChange(
            next.first ?: "",
            supplyChains
        )
        if (cartAdapter.showPriceTag != hasTimer ||
            (cartAdapter.minUpComingPrice != next.first)
        ) {
            updateCartSummary()
        } else {
            if (removeSupplyChain) {
                cartAdapter.notifyItemRemoved(outerPosition)
            } else {
                cartAdapter.notifyItemChanged(outerPosition)
            }
        }
    }

    //endregion

    //region ---------------- Observeurs ----------------

    private fun observeViewModel() {
        viewModel.deliveryFeesEvent.observe(viewLifecycleOwner) { deliveryFees ->
            if (deliveryFees.isNullOrEmpty()) {
                binding.confirmCartOrderLayout.deliveryFeesTicketSizeRoot.setGone()
            } else {
                binding.confirmCartOrderLayout.deliveryFeesTicketSizeRoot.setVisible()
                binding.confirmCartOrderLayout.orderTotalText.text = deliveryFees
            }
        }
        // Switches to the empty-cart state and reports the removal to the host with -1. Loyalty is
        // then called with a 0.0 total, which hides the points view.
        viewModel.emptyCartEvent.observe(viewLifecycleOwner) {
            binding.cartContentLayout.setGone()
            binding.confirmCartOrderLayout.setBindingGone()

            binding.emptyCartLayoutOne.setBindingVisible()
            cartRemovalListener?.onCartRemoved(-1, viewModel.cartRemovalKey)
            updateLoyaltyPoints(0.0, allCartProducts)
            // The popular SKUs layouts are made invisible, not gone, and only when there are no
            // popular SKUs to show.
            if (viewModel.popularSkus.isEmpty()) {
                binding.popularSkusLayoutOne.setBindingInvisible()
                binding.popularSkusLayoutTwo.setBindingInvisible()
            }
        }
        viewModel.supplyChains.observe(viewLifecycleOwner) {
            // A pending popular SKU offer is consumed here, before the list is replaced. The
            // refresh flag is cleared, the selected SKU's row is refreshed, and the SKU is added
            // to the cart.
            if (viewModel.isOfferPending) {
                viewModel.setRefreshOffers(false)
                popularSkusAdapter.notifyItemChanged(viewModel.getSelectedIndex(), viewModel.selectedProduct)
                addPopularSkuToCart()
            }
            // Clearing and refilling keeps the list instance shared with the cart adapter. The
            // summary and views are then rebuilt from the new contents.
            supplyChains.clear()
            supplyChains.addAll(it)
            updateCartSummary()
            refreshCartViews()
        }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading -> if (isLoading) showLoading() else hideLoading() }
        // One of three outcomes: a bottom sheet listing the chains below the minimum, the max
        // ticket size sheet for one chain, or a normal sales cart request with every cart product.
        viewModel.minTicketSizeError.observe(viewLifecycleOwner) { minTicketSizeError ->
            if (minTicketSizeError.violatingSupplyChains.isNotEmpty()) {
                val dialog = SupplyChainBottomSheetDialog(
                    { violatingSupplyChains -> handleViolatingSupplyChains(minTicketSizeError, violatingSupplyChains) },
                    {}
                )
                val bundle = Bundle()
                bundle.putParcelableArrayList("supplyChainList", minTicketSizeError.violatingSupplyChains)
                // Example: with 3 chains and 1 violating, the extra buttons are shown with the
                // one-chain message. With all 3 violating, they are hidden and the all-chains
                // message is used.
                bundle.putBoolean("showAllButtons", minTicketSizeError.violatingSupplyChains.size < supplyChains.size)
                val specificMsg = if (minTicketSizeError.violatingSupplyChains.size == supplyChains.size)
                    R.string.min_ticket_size_error_all_supply_chains else R.string.min_ticket_size_error_one_supply_chains
                minTicketSizeError.errorText = getString(specificMsg)
                bundle.putString("errorMsg", minTicketSizeError.errorText)
                dialog.arguments = bundle
                dialog.show((requireContext() as AppCompatActivity).supportFragmentManager, dialog.tag)
            } else if (minTicketSizeError.maxTicketSizeSupplyChain != null) {
                // The total passed is computed from every chain except the one over the limit,
                // with id 0 used if that chain has no id.
                navigateToSupplyChain(
                    minTicketSizeError.maxTicketSizeSupplyChain!!,
                    viewModel.totalAboveMinExcluding(supplyChains, minTicketSizeError.maxTicketSizeSupplyChain!!.id ?: 0).toString()
                )
            } else {
                updateCartProducts(allCartProducts.toProducts())
            }
        }
        viewModel.cartRules.observe(viewLifecycleOwner) { showApplyOfferOnLastShipment = it.showApplyOfferOnLastShipment }
        viewModel.addressEvent.observe(viewLifecycleOwner) {
            if (it) navigateToUri(findNavController(), Uri.parse("myApp://SelmeZoFragment"))
        }
        viewModel.marketTypeEvent.observe(viewLifecycleOwner) {
            if (it) navigateToUri(findNavController(), Uri.parse("myApp://changeMarketTypeFragment"))
        }
        viewModel.salesCart.observe(viewLifecycleOwner) { response -> response?.let {
            // For an acquisition order in a session without merge, the cart response is not opened
            // yet. Offers are fetched for the order's products instead, and acquisitionOfferEvent
            // later decides between the offer dialog and navigation. If the order has no products,
            // nothing follows.
            if (appPrefs().isAcquisitionOrder() == true && viewModel.isMergeEnabled() == false && appPrefs().isSession() == true)
                order.products?.let { products -> viewModel.fetchAcquisitionOffers(products) }
            else navigateToSalesCart(it)
        }}
        viewModel.invoice.observe(viewLifecycleOwner) {
            // Applies the same acquisition-offer rule as the sales cart observer, but for the
            // invoice response.
            if (appPrefs().isAcquisitionOrder() == true && viewModel.isMergeEnabled() == false && appPrefs().isSession() == true)
                order.products?.let { products -> viewModel.fetchAcquisitionOffers(products) }
            else navigateToInvoice(it.invoice)
        }
        viewModel.mergeFlag.observe(viewLifecycleOwner) { flag -> if (flag?.isMerge == true) updateConfirmLayout() }
        viewModel.quantityLimitEvent.observe(viewLifecycleOwner) {
            ToastUtil.showShort(requireContext(), getString(R.string.cart_and_order_limit_achieved_message))
            // After the limit toast, the selected popular SKU is reported as an increase from the
            // popular SKUs section.
            onProductQuantityChanged(
                product = viewModel.selectedProduct,
                isIncrease = true,
                sourceName = "popular_skus_cart_section"
            )
        }
        viewModel.productLimitEvent.observe(viewLifecycleOwner) { showUnitsDialog() }
        viewModel.popularSkusLiveData.observe(viewLifecycleOwner) {
            // The loading flag is cleared first so that the scroll listener can request the next
            // page again.
            viewModel.setLoadingPopularSkus(false)
            if (it.isNotEmpty()) {
                // A non-empty list adds an 8dp top margin to the empty-cart container and shows
                // only the layout that matches the configured position. An empty list resets the
                // margin to 0.
                binding.emptyCartContainer.setMargins2(top = resources.getDimension(R.dimen.dimen_8).toInt())
                if (viewModel.popularSkusPosition == 2L) {
                    binding.popularSkusLayoutTwo.setBindingVisible()
                    binding.popularSkusLayoutOne.setBindingGone()
                } else if (viewModel.popularSkusPosition == 1L) {
                    binding.popularSkusLayoutOne.setBindingVisible()
                    binding.popularSkusLayoutTwo.setBindingGone()
                }
                popularSkusAdapter.setProducts(it)
            } else {
                binding.emptyCartContainer.setMargins2(top = 0)
            }
        }
        viewModel.popularSkusTitle.observe(viewLifecycleOwner) { popularSkusTitle ->
            if (popularSkusTitle.isEmpty()) {
                binding.popularSkusLayoutOne.sectionTitleTxt.setGone()
                binding.popularSkusLayoutTwo.sectionTitleTxt.setGone()
            } else {
                binding.popularSkusLayoutOne.sectionTitleTxt.setVisible()
                binding.popularSkusLayoutTwo.sectionTitleTxt.setVisible()
                binding.popularSkusLayoutOne.sectionTitleTxt.text = popularSkusTitle
                binding.popularSkusLayoutTwo.sectionTitleTxt.text = popularSkusTitle
            }
        }
        viewModel.acquisitionOfferEvent.observe(viewLifecycleOwner) { acquisitionOfferResponse ->
            if (acquisitionOfferResponse == null) return@observe
            // The offer dialog opens only when the response has at least one product and the offer
            // flag is true. Otherwise checkout goes on with whichever sales cart or invoice value
            // is cached, and both are used if both are set.
            if ((acquisitionOfferResponse.products?.size ?: 0) > 0 && acquisitionOfferResponse.hasAcquisitionOffer == true) {
                showAcquisitionOfferDialog(acquisitionOfferResponse)
            } else {
                viewModel.salesCart.value?.let { navigateToSalesCart(it) }
                viewModel.invoice.value?.let { navigateToInvoice(it.invoice) }
            }
        }
        viewModel.reviewCartEvent.observe(viewLifecycleOwner) { params -> reviewCartEventListener?.onReviewCartEventFired(params, sellerName = "velrerel") }
        viewModel.errorEvent.observe(viewLifecycleOwner) { code -> trackCheckoutError(code) }
    }

    /**
     * Hidden when the total is 0.0 or the retailer is out of service. When no loyalty config has
     * arrived yet, the method returns and leaves the view as it was.
     */
    private fun updateLoyaltyPoints(totalPrice: Double, allCartProducts: List<CartProduct>) {
        if (totalPrice == 0.0 || 
            user?.retailerStatusId == BaseFragment.ContactCode.OUT_OF_SERVICE.code) {
            binding.cartComposeView.setGone()
            return
        }

        val config = viewModel.loyaltyConfigEvent.value ?: return
        
        val generalChallengePoint = viewModel.calculateGeneralChallengePoints(allCartProducts, config)
        val skuChallengePoint = viewModel.calculateMultiplierChallengePoints(allCartProducts, config)
        // Example: 12.7 general points plus 3.6 SKU points gives 16.3, which toInt truncates to
        // 16.
        val totalPoint = (generalChallengePoint + skuChallengePoint).toInt()

        // SKU multiplier points alone never show the view. It appears only when general points are
        // non-zero and the general challenge percentage is positive.
        val show = generalChallengePoint != 0.0 && (config.generalChallengePercentage > 0.0)
        if (show) {
            binding.cartComposeView.setVisible()
            binding.cartComposeView.apply {
                // Disposes the composition when the view tree's lifecycle is destroyed, so it does
                // not outlive the fragment view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    com.velrerel.cartandcheckout.platform.view.cart.components.CartPointsView(totalPoint)
                }
            }
        } else {
            binding.cartComposeView.setGone()
        }
    }

    private fun navigateToSalesCart(it: SalesCartResponse) {
        viewModel.loadingLiveData.postValue(false)
        // The merge event is logged only when the merge layout is actually on screen.
        if (binding.mergeOrderLayout.root.isShown) logEvent("Merge_order_cart", bundleOf())
        val bundle = Bundle()
        bundle.putParcelable("salesCartResponse", it)
        bundle.putBoolean("isOutOfStockShown", isOutOfStockShown)
        bundle.putBoolean("showApplyOfferOnLastShipment", showApplyOfferOnLastShipment)
        bundle.putBoolean("isMerge", viewModel.mergeFlag.value?.isMerge ?: false)
        navigateToActionId(findNavController(), R.id.cartToSalesCart, bundle)
        // The cached response is cleared after navigating. The salesCart observer ignores null, so
        // coming back to this view does not navigate again.
        viewModel.salesCart.postValue(null)
    }

    private fun navigateToInvoice(salesCartResponse: SalesCartResponseV3?) {
        // Loading is cleared before the null check, so a missing invoice still removes the
        // spinner.
        viewModel.loadingLiveData.postValue(false)
        salesCartResponse ?: return
        if (binding.mergeOrderLayout.root.isShown) logEvent("Merge_order_cart", bundleOf())
        openInvoiceListener?.onOpenVelrerelInvoiceClicked(
            salesCartResponse,
            viewModel.mergeFlag.value?.isMerge ?: false,
            showApplyOfferOnLastShipment,
            buildInvoiceProducts().toTypedArray()
        )
    }

    private fun trackCheckoutError(errorCode: String?) {
        val bundle = bundleOf(
            "error_displayed" to true,
            "error_type" to errorCode,
            "order_type" to if (viewModel.mergeFlag.value?.isMerge == true) "merged" else "new"
        )
        logEvent("proceedToCheckout", bundle)
    }

    /**
     * Removes the violating chains by id and collects the products of the remaining chains. It
     * then requests a sales cart with only those products, unless a chain over the max ticket size
     * has to be shown first. The id double-bang throws on a chain without an id, and HashMap
     * iteration order can differ from the on-screen order.
     */
    private fun handleViolatingSupplyChains(
        minTicketSizeError: MinTicketSizeError, violatingSupplyChains: ArrayList<SupplyChain>
    ) {
        val validSupplyChainsMap = HashMap<Int, SupplyChain>()
        supplyChains.forEach { validSupplyChainsMap[it.id!!] = it }
        violatingSupplyChains.forEach { validSupplyChainsMap.remove(it.id) }

        val validSuppliedChains = ArrayList<Product>()
        validSupplyChainsMap.forEach { (_, value) ->
            validSuppliedChains.addAll(
                value.cartProducts?.let { it.toProducts() } ?: arrayListOf()
            )
        }
        if (minTicketSizeError.maxTicketSizeSupplyChain == null) {
            updateCartProducts(validSuppliedChains)
        } else {
            navigateToSupplyChain(minTicketSizeError.maxTicketSizeSupplyChain!!, viewModel.totalAboveMinExcluding(supplyChains, minTicketSizeError.maxTicketSizeSupplyChain!!.id ?: 0).toString())
        }
    }

    /**
     * Reports the change first, then mirrors it in the local list. A quantity of 0 removes the
     * product, and also removes its chain if that chain becomes empty. Any other quantity replaces
     * the stored product and recalculates the chain footer. The view rebuild, pending flag reset
     * and addToCart then run whatever the outcome.
     */
    private fun updateCartProduct(
        product: CartProduct,
        isDelete: Boolean,
        isIncrease: Boolean,
        stepQuantity : Int,
        supplyChainId: Int
    ) {
        if (isDelete) trackCartProductRemoval(product, isDelete)
        onProductQuantityChanged(
            product.toProduct(),
            isIncrease,
            "cart",
            stepQuantity
        )
        val currentSupplyChain = supplyChains.find { it.id == supplyChainId }
        // An unknown supply chain id gives -1, so the local list is left as is but the views are
        // still refreshed and the product is still sent to addToCart.
        val currentIndex = supplyChains.indexOf(currentSupplyChain)
        if (currentIndex != -1) {
            if (product.quantity == 0) {
                supplyChains[currentIndex].cartProducts?.remove(product)
                if (supplyChains[currentIndex].cartProducts.isNullOrEmpty()) {
                    supplyChains.removeAt(currentIndex)
                    // The chain is removed from the shared list before the adapter is notified, so
                    // the adapter's size already matches when notifyItemRemoved runs.
                    refreshSupplyChainItem(currentIndex, true)
                } else {
                    supplyChains[currentIndex].supplyChainFooter?.totalPrice = recalculateSupplyChainTotal(currentIndex)
                    refreshSupplyChainItem(currentIndex, false)
                }
                viewModel.onProductDeleted(product.toProduct())
            } else {
                if (currentIndex < supplyChains.size) {
                    val cartProductIndex = supplyChains[currentIndex].cartProducts?.find { it.id == product.id }
                    if (cartProductIndex != null) {
                        val indexOfCartProduct = supplyChains[currentIndex].cartProducts?.indexOf(cartProductIndex)
                        if (indexOfCartProduct != -1) {
                            // Keeps the first packing unit's purchased count equal to the
                            // product's new quantity before the stored product is replaced.
                            product.packingUnits?.get(0)
                                ?.apply { purchasedItemCount = product.quantity }
                            supplyChains[currentIndex].cartProducts?.set(indexOfCartProduct!!, product)
                        }
                    }
                    supplyChains[currentIndex].supplyChainFooter?.totalPrice = recalculateSupplyChainTotal(currentIndex)
                    cartAdapter.notifyItemChanged(currentIndex)
                }
            }
        }
        refreshCartViews()
        viewModel.setProductUpdatePending(false)
        viewModel.addToCart(product.toProduct())
        // The popular SKU merge for the max ticket size chain only happens when the cart is not
        // merged.
        if (!viewModel.isMerged) {
            removeEmptySupplyChain()
        }
    }

    private fun trackCartProductRemoval(
        product: CartProduct,
        isDelete: Boolean
    ) {
        // Bundle type 2 is logged as a dynamic bundle, and its id is prefixed, so id 15 becomes
        // "bundle-15". All other types are logged as a plain SKU id.
        val productId = if (product.bundleType == 2) "bundle-${product.id}" else "${product.id}"
        val productBundle = Bundle().apply {
            if (product.bundleType == 2) putString("product_type", "dynamic_bundle")
            else putString("product_type", "sku")
            putString("category_id", product.categoryId.toString())
            putString("product_id", product.id.toString())
            putString("product_name", product.name)
            putString("source", "cart")
            putString("eventType", EventType.CONVERSION_EVENT.value)
            putString("productsId", productId)
            // A missing packing unit or id turns into the string "null" through toString.
            putString("unit_id", product.packingUnits?.get(0)?.id.toString())
            putString("quantity", product.quantity.toString())
            putString("brand_id", product.brandId.toString())
        }

        if (isDelete) logEvent("remove_sku_from_cart", productBundle)
    }

    /**
     * Sums the tier prices of in-stock products and writes each price back into totalUnitPrice.
     * Out-of-stock products are set to 0.0. A null tier price leaves that product's previous value
     * in place and adds nothing. Example: quantity 12 lands in the tier that
     * findApplicableTierIndex picks from the first unit's tiers.
     */
    private fun recalculateSupplyChainTotal(outerPosition: Int): Double {
        var updateUnitPrice = 0.0
        supplyChains[outerPosition].cartProducts?.forEach { prod ->
            if (!prod.isOutOfStock) {
                val unit = prod.packingUnits?.firstOrNull()
                val priceCalculation = ProductsUtils.getTierTotalPrice(
                    prod,
                    unit,
                    ProductsUtils.findApplicableTierIndex(
                        prod.quantity,
                        unit?.discountsTiers
                    )
                )
                if (priceCalculation != null) {
                    prod.totalUnitPrice = priceCalculation
                    updateUnitPrice += priceCalculation
                }
            } else {
                prod.totalUnitPrice = 0.0
            }
        }
        return updateUnitPrice
    }

    /**
     * Rebuilds the product count and flattened list from every chain, then the totals. It picks
     * between the content and empty states and finishes with the loyalty points check on a copy of
     * the list.
     */
    private fun refreshCartViews() {
        cartProductCount = 0
        allCartProducts = ArrayList()
        supplyChains.forEach { supplyChain ->
            cartProductCount += supplyChain.cartProducts?.size ?: 0
            allCartProducts.addAll(supplyChain.cartProducts ?: ArrayList())
        }
        updateTotals(allCartProducts)
        if (cartProductCount == 0) {
            binding.cartContentLayout.setGone()
            binding.emptyCartLayoutOne.setBindingVisible()
            cartRemovalListener?.onCartRemoved(-1, viewModel.cartRemovalKey)

            // An empty cart with popular SKUs keeps the scroll view and the first empty layout so
            // the suggestions stay visible. Without them, both SKU layouts are hidden and the
            // second empty layout is shown.
            if (viewModel.popularSkusPosition != 0L && viewModel.popularSkus.isNotEmpty()) {
                binding.scrollView.setVisible()
                binding.emptyCartLayoutTwo.setBindingGone()
                binding.emptyCartLayoutOne.setBindingVisible()
            } else {
                binding.popularSkusLayoutOne.setBindingGone()
                binding.popularSkusLayoutTwo.setBindingGone()
                binding.scrollView.setGone()
                binding.emptyCartLayoutTwo.setBindingVisible()
            }
        } else {
            binding.cartContentLayout.setVisibility(View.VISIBLE)
            binding.emptyCartLayoutOne.setBindingGone()
            binding.emptyCartLayoutTwo.setBindingGone()
            binding.scrollView.setVisible()
            // Position 0 means popular SKUs are disabled, so both of their layouts are hidden even
            // when the cart has items.
            if (viewModel.popularSkusPosition == 0L) {
                binding.popularSkusLayoutOne.setBindingGone()
                binding.popularSkusLayoutTwo.setBindingGone()
            }
        }
        updateLoyaltyPoints(totalPrice, allCartProducts.toList())
    }

    private fun updateCartProducts(products: ArrayList<Product>) {
        // Storing the products on the shared order lets the salesCart and invoice observers later
        // fetch acquisition offers for the same products.
        order.products = products
        if (appPrefs().isInStockEnabled()) {
            viewModel.fetchSalesCartsV3(order)
        } else {
            viewModel.fetchSalesCarts(order)
        }
    }

    private fun showAcquisitionOfferDialog(acquisitionOfferResponse: AcquisitionOfferResponse) {
        // Dismissing the previous dialog keeps at most one acquisition offer sheet open.
        acquisitionOfferDialog?.dismiss()
        acquisitionOfferDialog = AcquisitionOfferBottomSheetDialog(
            acquisitionOfferResponse,
        )
        acquisitionOfferDialog?.setActionListeners(
            object : ProductCartInteractionListener {
                override fun onProductQuantityChanged(
                    product: Product,
                    isIncrement: Boolean,
                    sourceName: String,
                    orderQuantityChanged: Int,
                    youSavePercentage : Int,
                    orderTotalQuantity : Int,
                    hasLeastTwoPriceChanges : Int?,
                    unitsCount : Int?,
                    productImage : String?,
                    categoryName : String?,
                    skuId : Int?,
                    isRequireSignature : Boolean,
                    sellerStatus : SellerStatus?,
                    trackingInfo : MarketplaceKind?
                ) {
                    // Quantity changes inside the dialog use the fragment's own handler, are sent
                    // to addToCart, and may trigger first-increase onboarding.
                    this@VelrerelCartFragment.onProductQuantityChanged(
                        product = product,
                        isIncrease = isIncrement,
                        sourceName = sourceName,
                        stepQuantity = orderQuantityChanged
                    )
                    viewModel.addToCart(product)
                    showOnboardingOnFirstIncrease(isIncrement, product.quantity)
                }

                // Navigation and out-of-stock callbacks from the dialog are ignored.
                override fun updateCart() {}
                override fun navigateToProductDetails(
                    productId: Int,
                    sourceName: String,
                    categoryId: Int,
                    brandId: Int?,
                    packingUnitId: Int?
                ) {}

                override fun navigateToDynamicBundleDetails(
                    productId: Int,
                    categoryId: Int,
                    sourceName: String,
                    brandId: Int?
                ) {}

                override fun navigateToBundleDetails(
                    productId: Int,
                    categoryId: Int,
                    sourceName: String,
                    brandId: Int?
                ) {}

                override fun isProductOutOfStock(
                    product: Product,
                    isIncrement: Boolean,
                    sourceName: String
                ) {}
            },
            object : AcquisitionOfferActionsListener {
                override fun onClose(isEmpty: Boolean) {
                    // Closing with an empty offer reloads the cart. Otherwise checkout continues
                    // with the cached sales cart or invoice.
                    if (isEmpty) viewModel.refreshCart()
                    else {
                        viewModel.salesCart.value?.let { navigateToSalesCart(it) }
                        viewModel.invoice.value?.let { navigateToInvoice(it.invoice) }
                    }
                }

                override fun onOpenHome() {
                    logEvent("view_more_products", Bundle())
                    navigateToHome()
                }
            }
        )
        logEvent("first_offer_popup", Bundle())
        acquisitionOfferDialog?.show((requireContext() as AppCompatActivity).supportFragmentManager, acquisitionOfferDialog?.tag)
    }

    //endregion

    //region ---------------- Popular Skus ----------------

    private fun setupPopularSkusRecyclerViews() {
        // Falls back to an empty currency string and to disabled child unit pricing when the
        // preferences return null.
        val currency = appPrefs().currency ?: ""
        val isChildPackingUnitPriceEnabled = appPrefs().isChildPackingUnitPriceEnabled() ?: false

        popularSkusAdapter = PopularSkusAdapter(
            currency,
            isChildPackingUnitPriceEnabled
        ) { product, index ->
            handlePopularSkuSelected(product, index)
        }

        // Horizontal, and attached only to the layout that matches the configured position. The
        // scroll listener reads this same instance.
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        if (viewModel.popularSkusPosition == 1L) {
            binding.popularSkusLayoutOne.popularSkusRecyclerView.layoutManager = layoutManager
            binding.popularSkusLayoutOne.popularSkusRecyclerView.adapter = popularSkusAdapter
        } else if (viewModel.popularSkusPosition == 2L) {
            binding.popularSkusLayoutTwo.popularSkusRecyclerView.layoutManager = layoutManager
            binding.popularSkusLayoutTwo.popularSkusRecyclerView.adapter = popularSkusAdapter
        }
    }

    /**
     * Stores the tapped SKU and its index on the view model before it is checked. Later events
     * such as the offer pending path and the limit dialogs read them back.
     */
    private fun handlePopularSkuSelected(product: Product, index: Int) {
        viewModel.selectedProduct = product
        viewModel.setSelectedIndex(index)
        viewModel.checkSelectedProduct()
    }

    /**
     * Lists the selected product split by packing unit. Each quantity picked in the sheet goes to
     * the view model for that unit id.
     */
    private fun showUnitsDialog() {
        val dialog = UnitsBottomSheetDialog(
            listener = object : ProductPackingUnitsListener {
                override fun onProductQuantityChanged(
                    packingUnitId: Int,
                    newQuantity: Int,
                    b: Boolean,
                    sourceName: String
                ) {
                    viewModel.updateSelectedQuantity(packingUnitId, newQuantity)
                }
            },
            sourceName = "popular_skus_cart_section",
        )
        val bundle = Bundle()
        bundle.putParcelableArrayList("units_list", ProductsUtils.splitByPackingUnit(viewModel.selectedProduct))
        dialog.arguments = bundle
        dialog.show(childFragmentManager, dialog.tag)
    }

    private fun setupPopularSkusScrollListener() {
        if (viewModel.popularSkusPosition == 1L)
            binding.popularSkusLayoutOne.popularSkusRecyclerView.addOnScrollListener(popularSkusScrollListener())
        else if (viewModel.popularSkusPosition == 2L)
            binding.popularSkusLayoutTwo.popularSkusRecyclerView.addOnScrollListener(popularSkusScrollListener())
    }

    /**
     * Example: 3 visible children starting at position 7 out of 10 items reaches the end (3 + 7 >=
     * 10). A page loads only if 10 is at least the page limit, fewer than the total are loaded,
     * and no load is running.
     */
    private fun popularSkusScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val childCount = layoutManager.childCount
                val itemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Load the next page once the end of the list is reached
                if (viewModel.popularSkus.size < viewModel.popularSkusTotal && !viewModel.isLoadingPopularSkus) {
                    // A first visible position of -1 means nothing is laid out yet, and the
                    // non-negative check excludes it.
                    if ((childCount + firstVisibleItemPosition) >= itemCount
                        && firstVisibleItemPosition >= 0
                        && itemCount >= viewModel.popularSkusLimit
                    ) {
                        // Setting the flag before the request stops further scroll events from
                        // firing duplicate page loads until the next list arrives.
                        viewModel.setLoadingPopularSkus(true)
                        viewModel.loadMorePopularSkus()
                    }
                }
            }
        }
    }

    //endregion

    //region ---------------- Utilities ----------------

    private fun addPopularSkuToCart() {
        val eventPositionBundle = Bundle().apply {
            // The rank is 1-based, so the SKU at index 0 is logged as "1". Position 1 is logged as
            // top and 2 as bottom.
            putString("rank_number", (viewModel.getSelectedIndex() + 1).toString())
            if (viewModel.popularSkusPosition == 1L) putString("pop_skus_position", PopularSkusPosition.TOP.value())
            else if (viewModel.popularSkusPosition == 2L) putString("pop_skus_position", PopularSkusPosition.BOTTOM.value())
        }

        // Adds one unit of the selected popular SKU from the popular SKUs section, then shows
        // onboarding if this is its first increase.
        onProductQuantityChanged(
            product = viewModel.selectedProduct,
            isIncrease = true,
            sourceName = "popular_skus_cart_section",
            stepQuantity = 1
        )
        showOnboardingOnFirstIncrease(true, viewModel.selectedProduct.quantity)
    }

    //endregion
}
