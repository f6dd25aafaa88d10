/*
 * Shows the shopping cart grouped into supply chains and drives the path from the cart to
 * checkout. The fragment keeps its own supplyChains list, which it shares by reference with the
 * cart adapter and refills from the view model's supplyChainsReportEvent. Quantity edits from the
 * adapter change that list in place, recompute chain totals, the subtotal and the counts, and then
 * go back to the view model. Confirming runs checkMinTicketSize; the result leads to a
 * chain-removal dialog, a max-ticket sheet, or a sales-cart request whose response navigates to
 * the invoice, possibly after an acquisition offer. A popular-SKU carousel with paging, and a
 * per-minute countdown to the next price change, sit on top of this flow.
 */
package com.velrerel.cartandcheckout.platform.view

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.cartandcheckout.core.data.models.AcquisitionOfferResponse
import com.velrerel.cartandcheckout.databinding.FragmentCartFragmnetV2Binding
import com.velrerel.cartandcheckout.platform.view.adapters.CartRecyclerOuterAdapter
import com.velrerel.cartandcheckout.platform.view.adapters.PopularSkusAdapter
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.CartRulesModel
import com.velrerel.talabatbase.core.models.MergeFlag
import com.velrerel.talabatbase.core.models.MinTicketSizeError
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SalesCartResponse
import com.velrerel.talabatbase.core.models.cart.ReviewCartEventParams
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import com.velrerel.talabatbase.domain.model.InvoiceResponse
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.UnitsBottomSheetDialog
import com.velrerel.talabatbase.platform.view.AcquisitionOfferActionsListener
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import com.velrerel.talabatbase.platform.view.ProductPackingUnitsListener
import com.velrerel.talabatbase.utility.ProductsUtils
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.platform.view.cart.CartFragmentDirections
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import app.cart.utils.toProduct
import app.cart.utils.toProducts
import app.util.FormatUtils as PriceFormatter
import app.util.ToastUtil
import app.prefs.currency
import app.util.setGone as hide
import app.util.setBindingGone as hideRoot
import com.velrerel.utility.isScrollable as isTallerThan
import app.util.setBindingGone as removeRoot
import utils.onDebouncedClick
import com.velrerel.utility.setMargins2 as setMargins
import app.util.setVisible as show
import app.util.setBindingVisible as showRoot
import app.text.fromHtml
import app.settings3.EventType
import events.PopularSkusPosition
import com.velrerel.utility.getScreenHeight
import marketplace.MarketplaceKind
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The base class is typed with the plain ViewDataBinding and BaseViewModel. The concrete
 * CartViewModel and binding types are reached through the casting getters below.
 */
class CartFragmentV2 : BaseProductFragment<ViewDataBinding, BaseViewModel>() {

    /**
     * Casts on every access. It only works after initViewModels has registered a CartViewModel
     * through setViewModel, which initViewModel does before anything reads this property.
     */
    private val cartViewModel: CartViewModel get() = getViewModel() as CartViewModel
    /**
     * Assumes the base class inflated the layout returned by getLayoutId; any other binding would
     * make this cast throw.
     */
    internal val binding: FragmentCartFragmnetV2Binding get() = getBinding() as FragmentCartFragmnetV2Binding
    override fun getLayoutId(): Int = R.layout.fragment_cart_fragmnet_v2
    private lateinit var cartAdapter: CartRecyclerOuterAdapter
    private lateinit var popularSkusAdapter: PopularSkusAdapter
    /**
     * Copied from the cart rules event by applyOfferSetting. It is then passed into both
     * navigateToInvoice and navigateToCart, so it must arrive before the user confirms.
     */
    private var showApplyOfferOnLastShipment: Boolean = false
    /**
     * Passed as-is into the bundle built by navigateToCart under the same key.
     */
    private var isOutOfStockShown: Boolean = false
    /**
     * Sum of totalUnitPrice over in-stock products, recomputed by updateSubtotal. It is read right
     * afterwards by updateLoyaltyPointsMessage in updateProductCounts.
     */
    private var subtotal = 0.0
    /**
     * Number of cart lines across all chains, not the sum of their quantities. It picks the plural
     * form of the title.
     */
    private var productCount: Int = 0
    /**
     * Horizontal manager for the popular-SKU carousel. It is created only in setupPopularSkus, so
     * the scroll listener that reads it is attached only for positions 1 and 2.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Held so that a new timer, an outside replacement through updateTimer, and onDestroyView can
     * all cancel the one that is running.
     */
    internal var priceTimer: CountDownTimer? = null
    fun updateTimer(timer: CountDownTimer?) {
        priceTimer = timer
    }

    /**
     * Kept so that showAcquisitionOfferDialog can dismiss a dialog that is still open before it
     * shows a new one.
     */
    private var acquisitionOfferDialog: AcquisitionOfferBottomSheetDialog? = null
    /**
     * The view model must exist before the loyalty flag is set. The flag is only ever switched on
     * here, never off.
     */
    override fun initViewModel() {
        initViewModels()
        if (appPrefs().isLoyaltyEnabled() == true) {
            cartViewModel.setLoyaltyEnabled(true)
        }
    }

    /**
     * Cancels the countdown first, so that onTick and onFinish do not write into the binding after
     * the view is gone.
     */
    override fun onDestroyView() {
        priceTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Reloads rules and cart on every resume, including returns from checkout screens. The results
     * come back through the observers registered in onViewCreated.
     */
    override fun onResume() {
        cartViewModel.loadCartRules()
        cartViewModel.loadCart()
        super.onResume()
    }

    /**
     * Order matters here. The cart adapter must exist before observeViewModel, because
     * onCartUpdated and refreshCartAdapter use it. The popular-SKU adapter is built only when
     * popularSkusPosition is 1 or 2.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(cartViewModel)
        binding.toolbar.backImg.setOnClickListener { onBackClicked(it) }
        logScreenView("Cart", "Cart_class", Bundle())
        bindConfirmButtons()
        setupCartRecycler()
        updateOutOfServiceBanner()
        observeViewModel()
        observeNavBackStack()

        if (cartViewModel.popularSkusPosition == 2L ||
            cartViewModel.popularSkusPosition == 1L
        ) {
            setupPopularSkus()
            attachPopularSkusScrollListener()
        }
    }

    /**
     * The factory gets the context, and the provider scopes the CartViewModel to this fragment, so
     * it survives view recreation.
     */
    private fun initViewModels() {
        val viewmodelFactory = CartViewModelFactory(requireContext())
        setViewModel(ViewModelProvider(this, viewmodelFactory)[CartViewModel::class.java])
    }

    /**
     * Both confirm layouts share one lambda and a 1000 ms debounce. It shows loading first; the
     * min-ticket result returns through minTicketSizeErrorEvent to handleMinTicketSize.
     */
    private fun bindConfirmButtons() {
        val onConfirmClick: () -> Unit = {
            cartViewModel.loadingLiveData.postValue(true)
            cartViewModel.checkMinTicketSize(supplyChains)
        }
        binding.confirmOrderFooter.showCartLayout.onDebouncedClick(lifecycleScope, 1000L, onConfirmClick)
        binding.confirmOrder.showCartLayout.onDebouncedClick(lifecycleScope, 1000L, onConfirmClick)
        // The buttonBar click leads to the home screen.
        binding.buttonBar.setOnClickListener {
            navigateToHome()
        }
    }

    /**
     * The adapter receives the supplyChains list itself, not a copy made here. That is why the
     * code that edits the list afterwards calls notifyItemChanged or notifyItemRemoved by hand.
     */
    private fun setupCartRecycler() {
        binding.cartItemList.layoutManager = LinearLayoutManager(requireContext())
        cartAdapter = CartRecyclerOuterAdapter(
            supplyChains,
            appPrefs().getCurrency(),
            ::onCartProductChanged
        )
        binding.cartItemList.adapter = cartAdapter
    }

    /**
     * The adapter's quantity callback routes to onPopularSkuQuantityChanged. A null
     * child-packing-unit-price flag is treated as false.
     */
    private fun setupPopularSkus() {
        popularSkusAdapter = PopularSkusAdapter(
            appPrefs().getCurrency(), appPrefs().isChildPackingUnitPriceEnabled() ?: false,
            fun(product: Product, i: Int) {
                return onPopularSkuQuantityChanged(product, i)
            }
        )
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Position 1 fills the popularSkusFooter recycler and position 2 fills the popularSkus
        // one. Any other value attaches nothing.
        when (cartViewModel.popularSkusPosition) {
            1L -> {
                binding.popularSkusFooter.popularSkusRecyclerView.layoutManager = layoutManager
                binding.popularSkusFooter.popularSkusRecyclerView.adapter = popularSkusAdapter
            }
            2L -> {
                binding.popularSkus.popularSkusRecyclerView.layoutManager = layoutManager
                binding.popularSkus.popularSkusRecyclerView.adapter = popularSkusAdapter
            }
        }
    }

    private fun attachPopularSkusScrollListener() {
        when (cartViewModel.popularSkusPosition) {
            1L -> {
                binding.popularSkusFooter.popularSkusRecyclerView.addOnScrollListener(popularSkusScrollListener())
            }
            2L -> {
                binding.popularSkus.popularSkusRecyclerView.addOnScrollListener(popularSkusScrollListener())
            }
        }
    }

    /**
     * Paging for the carousel. It requests the next page when the last loaded item is on screen,
     * when fewer items are loaded than popularSkuTotal, when no load is running, and when at least
     * popularSkuLimit items exist. Example: limit 10, total 25, itemCount 10, first visible 7 and
     * childCount 3 give 3+7 >= 10, so a load starts.
     */
    private fun popularSkusScrollListener() = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            var item = true
            // Once the loaded count reaches the reported total, scrolling no longer asks for more.
            if (cartViewModel.popularProducts.size >= cartViewModel.popularSkuTotal) {
                item = false
            }
            if (item && !cartViewModel.loadingMorePopularSkus && visibleItemCount + firstVisibleItemPosition >= totalItemCount
                && firstVisibleItemPosition >= 0 && totalItemCount >= cartViewModel.popularSkuLimit
            ) {
                // Set before the request, so the scroll callbacks that follow do not start
                // duplicate loads. updatePopularSkus clears it when a page arrives.
                cartViewModel.loadingMorePopularSkus = true
                cartViewModel.loadPopularSkus()
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so they stop with the view and are added
     * again on each onViewCreated.
     */
    private fun observeViewModel() {
        cartViewModel.deliveryFeesEvent.observe(viewLifecycleOwner) { updateDeliveryFeesMessage(it) }
        cartViewModel.emptyCartEvent.observe(viewLifecycleOwner) { onEmptyCart() }
        cartViewModel.supplyChainsReportEvent.observe(viewLifecycleOwner) { onCartUpdated(it) }
        cartViewModel.loadingLiveData.observe(viewLifecycleOwner) { onLoadingChanged(it) }
        cartViewModel.minTicketSizeErrorEvent.observe(viewLifecycleOwner) { handleMinTicketSize(it) }
        cartViewModel.cartRulesEvent.observe(viewLifecycleOwner) { applyOfferSetting(it) }
        cartViewModel.firstErrorType.observe(viewLifecycleOwner) { navigateToSelmeZo(it) }
        cartViewModel.secondErrorType.observe(viewLifecycleOwner) { navigateToMarketTypeChange(it) }
        cartViewModel.salesCartsData.observe(viewLifecycleOwner) { handleSalesCartResponse(it) }
        cartViewModel.getInvoiceEvent.observe(viewLifecycleOwner) { handleInvoiceResponse(it) }
        cartViewModel.mergeFlagEvent.observe(viewLifecycleOwner) { handleMergeFlag(it) }
        cartViewModel.maxQuantityEvent.observe(viewLifecycleOwner) { showPopularSkusToast(it) }
        cartViewModel.productLimitEvent.observe(viewLifecycleOwner) { openUnitsDialog(it) }
        cartViewModel.popularProductsEvent.observe(viewLifecycleOwner) { updatePopularSkus(it) }
        cartViewModel.popularSkuTitleEvent.observe(viewLifecycleOwner) { updateSectionTitle(it) }
        cartViewModel.acquisitionOfferEvent.observe(viewLifecycleOwner) { handleAcquisitionOffer(it) }
        cartViewModel.reviewCartEvent.observe(viewLifecycleOwner) { handleReviewCartEvent(it) }
        cartViewModel.errorEvent.observe(viewLifecycleOwner) { handleProceedToCheckoutError(it) }
    }

    /**
     * Watches this destination's back stack entry for ON_RESUME, to catch flags left by screens it
     * opened. The observer is removed when the view is destroyed, so a recreated view does not
     * stack a second one. The !! requires a current entry.
     */
    private fun observeNavBackStack() {
        val navBackStackEntry = findNavController().currentBackStackEntry!!
        val backStackObserver = LifecycleEventObserver { _, event ->
            handleBackStackResume(navBackStackEntry, event)
        }
        navBackStackEntry.lifecycle.addObserver(backStackObserver)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                navBackStackEntry.lifecycle.removeObserver(backStackObserver)
            }
        })
    }

    private fun updateOutOfServiceBanner() {
        // Requires a non-null user. The summary banner shows only when the retailer status equals
        // the OUT_OF_SERVICE code.
        binding.summaryContainer.visibility =
            if (user!!.retailerStatusId == BaseFragment.ContactCode.OUT_OF_SERVICE.code) View.VISIBLE else View.GONE
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

    /**
     * The same message goes to both confirm layouts, so whichever one is showing carries it. A
     * null or empty message hides both.
     */
    private fun updateDeliveryFeesMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            binding.confirmOrderFooter.deliveryFeesTicketSizeRoot.show()
            binding.confirmOrder.deliveryFeesTicketSizeRoot.show()
            binding.confirmOrderFooter.orderTotalText.text = message
            binding.confirmOrder.orderTotalText.text = message
        } else {
            binding.confirmOrderFooter.deliveryFeesTicketSizeRoot.hide()
            binding.confirmOrder.deliveryFeesTicketSizeRoot.hide()
        }
    }

    /**
     * Runs from onCartUpdated after a popular SKU was added. The rank is 1-based, so index 0 logs
     * "1". Position 1 is labelled TOP and 2 BOTTOM; other positions send no position key.
     */
    private fun trackPopularSkuView() {
        val popBundle = Bundle()
        popBundle.putString("rank_number", (cartViewModel.selectedProductIndex.plus(1)).toString())

        when (cartViewModel.popularSkusPosition) {
            1L -> {
                popBundle.putString(
                    "pop_skus_position",
                    PopularSkusPosition.TOP.value()
                )
            }
            2L -> {
                popBundle.putString(
                    "pop_skus_position",
                    PopularSkusPosition.BOTTOM.value()
                )
            }
        }
        // Reports the add to the base class with a step of 1 for the product that is still stored
        // as selected.
        onProductQuantityChanged(
            product = cartViewModel.selectedProduct,
            isIncrease = true,
            sourceName = "popular_skus_cart_section",
            stepQuantity = 1
        )
        logEvent("popular_skus_cart_section", popBundle)
        showOnboardingOnFirstIncrease(true, cartViewModel.selectedProduct.quantity)
    }


    /**
     * Opened through productLimitEvent. It lists the selected product split per packing unit, and
     * the chosen unit and quantity go back through updateSelectedPopularSkuUnit.
     */
    private fun showUnitsBottomSheet() {
        val unitsBottomSheetDialog = UnitsBottomSheetDialog(
            listener = (object : ProductPackingUnitsListener {
                override fun onProductQuantityChanged(
                    quantity: Int,
                    unitId: Int,
                    isIncrease: Boolean,
                    sourceName: String
                ) {
                    cartViewModel.updateSelectedPopularSkuUnit(quantity, unitId)
                }
            }),
            sourceName = "popular_skus_cart_section"
        )
        val bundle = Bundle()
        bundle.putParcelableArrayList("units_list", ProductsUtils.splitByPackingUnit(cartViewModel.selectedProduct))
        unitsBottomSheetDialog.arguments = bundle
        unitsBottomSheetDialog.show(childFragmentManager, unitsBottomSheetDialog.tag)

    }

    /**
     * Resets the subtotal first, so an empty cart leaves it at 0.0 and hides both confirm layouts.
     * With position 2, the choice between the body and footer confirm is deferred to
     * updateConfirmLayouts; otherwise the body confirm is shown at once.
     */
    private fun updateSubtotal(products: ArrayList<CartProduct>) {
        subtotal = 0.0
        if (products.isEmpty()) {
            binding.confirmOrder.hideRoot()
            binding.confirmOrderFooter.hideRoot()
            return
        }
        if (cartViewModel.popularSkusPosition != 2L)
            binding.confirmOrder.showRoot()
        else
            scheduleConfirmLayoutUpdate()

        // Example: lines at 10.0, 5.5 (out of stock) and 3.0 give a subtotal of 13.0.
        products.forEach {
            // Exclude out of stock products from the subtotal
            if (!it.isOutOfStock)
                subtotal += it.totalUnitPrice
        }
        // The price text goes to the body confirm layout. The fallback string is used when no
        // currency is stored.
        binding.confirmOrder.orderSubtitle.text = "${PriceFormatter.formatPrice(subtotal)} ${
            appPrefs().currency ?: "\u062c.\u0645"
        }"
    }

    /**
     * Only position 2 needs this. Posting with a 10 ms delay on the scroll container makes the
     * check run after the current view changes rather than in the middle of them.
     */
    private fun scheduleConfirmLayoutUpdate() {
        if (cartViewModel.popularSkusPosition == 2L)
            binding.scrollContainer.postDelayed({ updateConfirmLayouts() }, 10L)
    }

    /**
     * If the scroll container is not taller than the screen height and popular products exist,
     * only the footer confirm shows. Otherwise the footer shows when the popular section is on
     * screen; when it is not, the body confirm shows and a scroll listener starts re-checking.
     */
    private fun updateConfirmLayouts() {
        val overScrollHeight = binding.scrollContainer.isTallerThan(scrollThreshold)
        if (!overScrollHeight && cartViewModel.popularProducts.size > 0) {
            binding.confirmOrderFooter.showRoot()
            binding.confirmOrder.hideRoot()
            return
        }

        if (isScrollableLayoutVisible()) {
            binding.confirmOrderFooter.showRoot()
            binding.confirmOrder.hideRoot()
        } else {
            attachScrollListener()
            binding.confirmOrderFooter.hideRoot()
            binding.confirmOrder.showRoot()
        }
    }

    /**
     * getLocalVisibleRect returns true when any part of the popular section is visible. It writes
     * into the shared visibleRect.
     */
    private fun isScrollableLayoutVisible(): Boolean {
        return binding.popularSkus.root.getLocalVisibleRect(visibleRect)
    }

    /**
     * setOnScrollChangeListener keeps a single listener, so calling this again replaces the
     * earlier one instead of adding another. Each scroll swaps the two confirm layouts by the same
     * visibility test.
     */
    private fun attachScrollListener() {
        binding.scrollContainer.apply {
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                getHitRect(visibleRect)
                if (isScrollableLayoutVisible()) {
                    binding.confirmOrderFooter.showRoot()
                    binding.confirmOrder.hideRoot()
                } else {
                    binding.confirmOrderFooter.hideRoot()
                    binding.confirmOrder.showRoot()
                }
            })
        }
    }
    /**
     * One Rect reused across scroll callbacks rather than allocated per event.
     */
    private val visibleRect = Rect()
    /**
     * Screen height, computed on first use. That first use must happen while an activity is
     * attached.
     */
    private val scrollThreshold: Int by lazy {
        val activity = requireActivity()
        activity.getScreenHeight()
    }

    /**
     * One Order reused for every submission. handleSalesCartResponse and handleInvoiceResponse
     * read its last products list to validate acquisition orders.
     */
    private val order = Order()

    /**
     * Replaces the order's products and picks the V3 or the older sales-cart request by the
     * in-stock preference. The response arrives through the observers, not as a return value.
     */
    private fun updateProducts(products: ArrayList<Product>) {
        order.products = products
        if (appPrefs().isInStockEnabled())
            cartViewModel.loadSalesCartV3(order)
        else
            cartViewModel.loadSalesCart(order)
    }


    /**
     * Handles every quantity change from the cart adapter. The chain is found by supplyChainId,
     * not by the passed index. A quantity of 0 removes the line, and the whole chain once it is
     * empty; otherwise the stored line is replaced and the chain total recomputed. Counts, the
     * view model and max-ticket highlighting are then refreshed.
     */
    private fun updateCartProduct(
        product: CartProduct,
        command: Boolean,
        externalBrands: Boolean,
        supplyChainIndex: Int,
        supplyChainId: Int,
    ) {


        // Event Tracking
        if (command) {
            // Only the removal event is logged here, and only when command is true.
            trackCartProduct(product, command)
        }


        // The supply chain index is forwarded as the fourth argument of the base class call
        // unchanged.
        onProductQuantityChanged(
            product.toProduct(),
            externalBrands,
            "cart",
            supplyChainIndex
        )

        // Retrieve the supply chain using the supply chain id
        val currentSupplyChain: SupplyChain? =
            supplyChains.firstOrNull { it.id == supplyChainId }
        // get the index of the supply chain from the list
        val supplyChainIndexInList: Int =
            supplyChains.indexOf(currentSupplyChain)

        // An unknown chain id skips the local list edits, but counts and the view model are still
        // updated below.
        if (supplyChainIndexInList != -1) {
            if (product.quantity == 0) {
                val cartProducts =
                    supplyChains[supplyChainIndexInList].cartProducts
                // Removes the first element equal to the incoming product under CartProduct's
                // equality.
                cartProducts?.remove(product)

                if (cartProducts.isNullOrEmpty()) {
                    // The chain is removed from the shared list before the adapter is told, so the
                    // adapter's position matches the new list.
                    supplyChains.removeAt(supplyChainIndexInList)
                    refreshSupplyChainItem(supplyChainIndexInList, true)
                } else {
                    // calculate totalPrice for the supply chain
                    val footer =
                        supplyChains[supplyChainIndexInList].supplyChainFooter
                    footer?.totalPrice =
                        calculateSupplyChainTotal(supplyChainIndexInList)
                    refreshSupplyChainItem(supplyChainIndexInList, false)
                }
                cartViewModel.resetPopularProductQuantity(product.toProduct())

            } else {
                if (supplyChainIndexInList < supplyChains.size) {
                    val cartProducts =
                        supplyChains[supplyChainIndexInList].cartProducts
                    // Matches the stored line by id and swaps in the incoming object, so later
                    // totals and counts read the new quantity.
                    val existingProduct = cartProducts?.firstOrNull {
                        it.id == product.id
                    }
                    existingProduct?.let {
                        val productIndex =
                            supplyChains[supplyChainIndexInList].cartProducts?.indexOf(it)
                        if (productIndex != -1) {
                            // Keeps the first packing unit's purchased count equal to the line
                            // quantity. calculateSupplyChainTotal prices by that same first unit.
                            product.packingUnits?.get(0)?.purchasedItemCount = product.quantity
                            supplyChains[supplyChainIndexInList].cartProducts?.set(
                                productIndex!!,
                                product
                            )
                        }
                    }
                    // calculate totalPrice for the supply chain
                    val footer =
                        supplyChains[supplyChainIndexInList].supplyChainFooter
                    footer?.totalPrice =
                        calculateSupplyChainTotal(supplyChainIndexInList)
                    cartAdapter.notifyItemChanged(supplyChainIndexInList)
                }
            }
        }
        updateProductCounts()
        // Clears the pending flag before passing the change on to the view model.
        cartViewModel.awaitingQuantityUpdate = false
        cartViewModel.changeQuantity(product.toProduct())
        // Max-ticket highlighting is refreshed only while the merged flag is false.
        if (!cartViewModel.mergedFlag) {
            showPopularSkuTitle()
        }

    }


    /**
     * Finds the chain that indexOfMaxTicketChain picks, lets the view model apply the max ticket
     * size to the list, then rebinds just that row with the chain as payload. An index of -1
     * leaves the list untouched.
     */
    private fun showPopularSkuTitle() {
        val supplyChainPosition =
            cartViewModel.indexOfMaxTicketChain(supplyChains)
        if (supplyChainPosition != -1) {
            cartViewModel.applyMaxTicketSize(supplyChains)
            val payload: SupplyChain? =
                supplyChains.getOrNull(supplyChainPosition)
            payload?.run {
                cartAdapter.notifyItemChanged(
                    supplyChainPosition,
                    this
                )
            }
        }
    }


    /**
     * For bundleType 2 the productsId gets a bundle prefix, so id 42 becomes "bundle-42" and the
     * type is dynamic_bundle. All other types log as sku with the bare id.
     */
    private fun trackCartProduct(product: CartProduct, command: Boolean) {
        var productsId = if (product.bundleType == 2) {
            "bundle"+"-"+product.id.toString()
        } else {
            product.id.toString()
        }
        val eventBundle = Bundle()
        if(product.bundleType == 2){
            eventBundle.putString("product_type","dynamic_bundle")
        }else{
            eventBundle.putString("product_type","sku")
        }
        eventBundle.putString("category_id",product.categoryId.toString())
        eventBundle.putString("product_id",product.id.toString())
        eventBundle.putString("product_name",product.name)
        eventBundle.putString("source","cart")
        eventBundle.putString("eventType",EventType.CONVERSION_EVENT.value)
        eventBundle.putString("productsId",productsId)
        // A missing first packing unit yields the text "null", since toString on a nullable value
        // gives that.
        eventBundle.putString("unit_id",product.packingUnits?.get(0)?.id.toString())
        eventBundle.putString("quantity",product.quantity.toString())
        eventBundle.putString("brand_id",product.brandId.toString())

        if (command) {
            logEvent("remove_sku_from_cart", eventBundle)
        }
    }

    /**
     * The selection is stored on the view model before the add, because the later toast, units
     * dialog and onCartUpdated all read selectedProduct and selectedProductIndex.
     */
    private fun onPopularSkuQuantityChanged(product: Product, i: Int)  {
        cartViewModel.selectedProduct = product
        cartViewModel.selectedProductIndex = i
        cartViewModel.addSelectedPopularSku()
    }


    /**
     * For each in-stock line, it prices the quantity by the tier that matches it on the first
     * packing unit and writes the result back into totalUnitPrice. Out-of-stock lines are set to
     * 0.0. Example: tier totals of 20.0 and 7.5 plus one out-of-stock line return 27.5.
     */
    private fun calculateSupplyChainTotal(supplyChainIndex: Int): Double {
        val cartProducts =
            supplyChains[supplyChainIndex].cartProducts
        var supplyChainTotalPrice = 0.0

        cartProducts?.let {
            it.forEach { product ->
                // Exclude out of stock products from the subtotal
                if (!product.isOutOfStock) {
                    val unit =
                        product.packingUnits?.firstOrNull()
                    val subTotal = ProductsUtils.getTierTotalPrice(
                        product,
                        unit,
                        ProductsUtils.findApplicableTierIndex(
                            product.quantity,
                            unit?.discountsTiers
                        )
                    )
                    // A null tier price leaves that line's stored totalUnitPrice as it was and
                    // adds nothing to the chain total.
                    if(subTotal != null){
                    product.totalUnitPrice = subTotal
                    supplyChainTotalPrice += subTotal
                    }
                } else {
                    product.totalUnitPrice = 0.0
                }
            }
        }
        return supplyChainTotalPrice
    }

    /**
     * Rebuilds flatProducts as a new list from all chains and counts the lines. Example: chains
     * holding 2 and 3 lines give 5, which selects the plural title. It then updates the subtotal,
     * the empty state, the popular-section visibility and the loyalty message, in that order.
     */
    private fun updateProductCounts() {
        productCount = 0
        flatProducts = ArrayList()
        for (supplyChain in supplyChains) {
            productCount += supplyChain.cartProducts?.size ?: 0
            flatProducts.addAll(supplyChain.cartProducts ?: ArrayList())
        }
        updateSubtotal(flatProducts)
        if (productCount == 0) {
            binding.itemsContainer.hide()
            binding.emptyStateLayout.show()
            // With no items, the popular sections are removed only when the feature is off or
            // there are no popular products. Otherwise they stay below the empty state.
            if (cartViewModel.popularSkusPosition == 0L
                || cartViewModel.popularProducts.isEmpty()
            ) {
                binding.popularSkusFooter.removeRoot()
                binding.popularSkus.removeRoot()
            }
        } else {
            binding.titleText.text =
                fromHtml(resources.getQuantityString(
                    R.plurals.cart_products_count, productCount, productCount
                ))
            binding.itemsContainer.show()
            binding.emptyStateLayout.hide()
            // Position 0 hides both popular sections even when the cart has items.
            if (cartViewModel.popularSkusPosition == 0L) {
                binding.popularSkusFooter.hideRoot()
                binding.popularSkus.hideRoot()
            }
        }

        updateLoyaltyPointsMessage(subtotal, flatProducts.toList())
    }

    /**
     * Because && binds tighter than ||, the message hides when the subtotal is 0.0, or when a
     * non-null user is out of service. When the loyalty config has no value, visibility is left as
     * it was.
     */
    private fun updateLoyaltyPointsMessage(
        subTotal: Double,
        cartProductsFlatMap: List<CartProduct>
    ) {
        if (subTotal == 0.0||user != null && user?.retailerStatusId == BaseFragment.ContactCode.OUT_OF_SERVICE.code) {
            binding.toolbar.cartPointsMessageContainer.hide()
        }else {
            cartViewModel.loyaltyGeneralChallengeConfigEvent.value?.let {

            val generalChallengePoints = cartViewModel.calculateGeneralChallengePoints(cartProductsFlatMap, it)

            val totalRewardPoints =
                cartViewModel.calculateMultiplierChallengePoints(cartProductsFlatMap, it) + generalChallengePoints

            // Shown only when general points are nonzero and the percentage is positive. The count
            // adds multiplier points and is cut by toInt: 12.6 plus 5.0 shows 17.
            if (generalChallengePoints == 0.0 || it.generalChallengePercentage <= 0.0) {
                binding.toolbar.cartPointsMessageContainer.hide()
            } else {
                binding.toolbar.cartPointsMessageContainer.show()
                binding.toolbar.cartPointsMessageTxt.text =
                    getString(
                        R.string.cart_loyalty_points_message, totalRewardPoints.toInt().toString(),
                        PriceFormatter.pluralize(
                            totalRewardPoints.toInt(),  isArabic(appPrefs().getLanguageCode()), getString(
                                R.string.point_singular),
                            getString(R.string.point_plural)

                        )
                    )
                    }

            }
        }
    }


    /**
     * Null values are ignored; navigateToCart posts null after navigating, so this does not run
     * again. An acquisition order in a session that is not yet validated gets validated instead. A
     * null result from any of those three checks counts as not matching and navigates.
     */
    private fun handleSalesCartResponse(salesCartResponse: SalesCartResponse?) {
        salesCartResponse?.let {
            if (appPrefs().isAcquisitionOrder() == true && cartViewModel.isOrderValidated() == false && appPrefs().isSession() == true) {
                order.products?.let { products -> cartViewModel.validateProducts(products) }
            } else {
                navigateToCart(it)
            }
        }
    }

    /**
     * Same gate as handleSalesCartResponse, for the invoice response path.
     */
    private fun handleInvoiceResponse(it: InvoiceResponse) {
        if (appPrefs().isAcquisitionOrder() == true && cartViewModel.isOrderValidated() == false && appPrefs().isSession() == true) {
            order.products?.let { products -> cartViewModel.validateProducts(products) }
        } else {
            navigateToInvoice(it.invoice)
        }
    }

    /**
     * Only a flag with isMerge true changes the footer. False or null leaves the current look.
     */
    private fun handleMergeFlag(mergeFlag: MergeFlag?) {
        mergeFlag?.let {
            if (it.isMerge) showMergedOrderBanner()
        }
    }

    /**
     * Both confirm layouts get the merge label and the orange background, so either one shows it.
     */
    private fun showMergedOrderBanner() {
        binding.confirmOrder.deliveryText.text = getString(R.string.merge_order)
        binding.confirmOrderFooter.deliveryText.text = getString(R.string.merge_order)
        binding.confirmOrder.showCartLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.orange_500
            )
        )
        binding.confirmOrderFooter.showCartLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.orange_500
            )
        )
    }

    /**
     * The Unit parameter only fits the observer signature. After the toast, the selected product's
     * add is reported without a step quantity.
     */
    private fun showPopularSkusToast(it: Unit) {
        ToastUtil.showShort(requireContext(), getString(R.string.popular_sku_added_to_cart))
        onProductQuantityChanged(
            product = cartViewModel.selectedProduct,
            isIncrease = true,
            sourceName = "popular_skus_cart_section"
        )
    }

    private fun openUnitsDialog(it: Unit) {
        showUnitsBottomSheet()
    }

    /**
     * The loading flag is cleared for every page, including an empty one. A non-empty page shows
     * the section for the configured position, hands the products to the adapter and re-checks the
     * confirm layouts, since the heights changed.
     */
    private fun updatePopularSkus(it: ArrayList<Product>) {
        cartViewModel.loadingMorePopularSkus = false
        if (it.isNotEmpty()) {
            // The 8dp top margin applies only when products exist. An empty page resets it to 0.
            binding.contentContainer.setMargins(top = resources.getDimension(R.dimen.dimen_8).toInt())
            if (cartViewModel.popularSkusPosition == 2L) {
                binding.popularSkus.showRoot()
                binding.popularSkusFooter.hideRoot()
            } else if (cartViewModel.popularSkusPosition == 1L) {
                binding.popularSkusFooter.showRoot()
                binding.popularSkus.hideRoot()
            }
            popularSkusAdapter.setProducts(it)
            scheduleConfirmLayoutUpdate()
        } else {
            binding.contentContainer.setMargins(top = 0)
        }
    }

    /**
     * An empty title hides the title view in both popular sections, and a non-empty one is written
     * to both.
     */
    private fun updateSectionTitle(it: String) {
        if (it.isEmpty()) {
            binding.popularSkusFooter.sectionTitleTxt.hide()
            binding.popularSkus.sectionTitleTxt.hide()
        } else {
            binding.popularSkusFooter.sectionTitleTxt.show()
            binding.popularSkus.sectionTitleTxt.show()
            binding.popularSkusFooter.sectionTitleTxt.text = it
            binding.popularSkus.sectionTitleTxt.text = it
        }
    }
    /**
     * Null is ignored. The offer dialog opens only when there is at least one product and
     * hasAcquisitionOffer is true. Otherwise checkout continues with the stored sales-cart
     * response if present, and then with the stored invoice response if present.
     */
    private fun handleAcquisitionOffer(it: AcquisitionOfferResponse?) {
        if (it == null) return

        val size = it.products?.size!!
        if (size > 0 && it.hasAcquisitionOffer ==true) {
            showAcquisitionOfferDialog(it)
        } else {
            /**
             * if there is no offers, continue with normal flow
             */
            cartViewModel.salesCartsData.value?.let { salesCartResponse ->
                navigateToCart(salesCartResponse)
            }
            cartViewModel.getInvoiceEvent.value?.let { invoice ->
                navigateToInvoice(
                    invoice.invoice
                )
            }
        }
    }

    /**
     * Dismisses any open offer dialog first. In the cart listener only onProductQuantityChanged
     * acts. Closing with proceedToCart reloads the cart and stays here; closing without it
     * continues checkout with the stored responses. The dialog is shown on the activity's fragment
     * manager, which needs the context to be an AppCompatActivity.
     */
    private fun showAcquisitionOfferDialog(response: AcquisitionOfferResponse) {
        acquisitionOfferDialog?.dismiss()
        acquisitionOfferDialog = AcquisitionOfferBottomSheetDialog(response)

        acquisitionOfferDialog?.setActionListeners((object :
            ProductCartInteractionListener {
            /**
             * No handling required in cart interactions
             */
            override fun updateCart() {

            }

            override fun navigateToProductDetails(
                productId: Int,
                sourceName: String,
                categoryId: Int,
                brandId: Int?,
                packingUnitId: Int?
            ) {

            }

            override fun navigateToDynamicBundleDetails(
                productId: Int,
                categoryId: Int,
                sourceName: String,
                brandId: Int?
            ) {

            }

            override fun navigateToBundleDetails(
                productId: Int,
                categoryId: Int,
                sourceName: String,
                brandId: Int?
            ) {

            }

            override fun onProductQuantityChanged(
                product: Product,
                isIncrement: Boolean,
                sourceName: String,
                orderQuantityChanged: Int,
                youSavePercentage: Int,
                orderTotalQuantity: Int,
                hasLeastTwoPriceChanges: Int?,
                unitsCount: Int?,
                productImage: String?,
                categoryName: String?,
                skuId: Int?,
                isRequireSignature: Boolean,
                sellerStatus: SellerStatus?,
                trackingInfo: MarketplaceKind?
            ) {
                // The qualified this calls the fragment's method rather than the listener's own
                // onProductQuantityChanged.
                this@CartFragmentV2.onProductQuantityChanged(
                    product = product,
                    isIncrease = isIncrement,
                    sourceName = sourceName,
                    stepQuantity = orderQuantityChanged
                )
                cartViewModel.changeQuantity(product)
                showOnboardingOnFirstIncrease(isIncrement, product.quantity)
            }

            override fun isProductOutOfStock(
                product: Product,
                isIncrement: Boolean,
                sourceName: String
            ) {

            }

        }), (object : AcquisitionOfferActionsListener {
            override fun onClose(proceedToCart: Boolean) {
                if (proceedToCart) {
                    cartViewModel.loadCart()

                } else {
                    cartViewModel.salesCartsData.value?.let { salesCartResponse ->
                        navigateToCart(salesCartResponse)
                    }
                    cartViewModel.getInvoiceEvent.value?.let { invoice ->
                        navigateToInvoice(invoice.invoice)
                    }
                }
            }

            override fun onOpenHome() {
                logEvent("view_more_products", Bundle())
                navigateToHome()
            }
        })
        )
        logEvent("first_offer_popup", Bundle())
        acquisitionOfferDialog?.show(
            (requireContext() as AppCompatActivity).supportFragmentManager,
            acquisitionOfferDialog?.tag
        )
    }

    private fun handleReviewCartEvent(it: ReviewCartEventParams?) {
        trackReviewCart(it)
    }

    /**
     * Null params log nothing. Null counts are stored as null values under their keys rather than
     * being left out.
     */
    private fun trackReviewCart(it: ReviewCartEventParams?) {
        it?.let { params ->
            val reviewCartBundle = Bundle()
            reviewCartBundle.putString("supply_chain_count", params.supplyChainsCount?.toString())
            reviewCartBundle.putString("unique_product_count", params.uniqueProductCount?.toString())
            reviewCartBundle.putString("total_product_count", params.totalProductCount?.toString())
            reviewCartBundle.putString("oos_count", params.outOfStockProductCount?.toString())
            reviewCartBundle.putString("valid_cart", params.validCart?.toString())
            reviewCartBundle.putString(
                "invalid_supply_chains",
                params.invalidSupplyChainsCount?.toString()
            )
            reviewCartBundle.putString("invalid_reasons", params.invalidReasons)
            reviewCartBundle.putString("error_displayed", params.isErrorDisplayed?.toString())

            logEvent(
                "ReviewCart",
                reviewCartBundle
            )
        }
    }

    /**
     * order_type is "merged" only when a merge flag exists and is true; a missing flag counts as
     * "new".
     */
    private fun handleProceedToCheckoutError(errorType: String?) {
        val featureProceedCheckoutBundle = Bundle()
        featureProceedCheckoutBundle.putBoolean("error_displayed", true)
        featureProceedCheckoutBundle.putString("error_type", errorType)
        val order_type = cartViewModel.mergeFlagEvent.value?.let {
            if (it.isMerge) "merged" else "new"
        } ?: "new"
        featureProceedCheckoutBundle.putString("order_type", order_type)
        logEvent(
            "proceedToCheckout",
            featureProceedCheckoutBundle
        )
    }


    /**
     * There are three outcomes. With no violating chains and a max-ticket chain, it opens the
     * max-ticket sheet. With no violating chains and none over the max, it submits every flat
     * product. With violating chains, it opens a dialog listing them; its first callback resubmits
     * without them and its second does nothing.
     */
    private fun handleMinTicketSize(minTicketSizeError: MinTicketSizeError) {
        //handle navigation and dialogue

        if (minTicketSizeError.violatingSupplyChains.isEmpty()) {
            minTicketSizeError.maxTicketSizeSupplyChain?.let {
                navigateToSupplyChain(
                    it, cartViewModel.sumOtherChainsAboveMin(
                        supplyChains,
                        it.id ?: 0
                    )
                        .toString()
                )
            } ?: run {

                // submit the order with all cart products
                updateProducts(flatProducts.toProducts())
            }

        } else {
            val dialog = SupplyChainBottomSheetDialog({
                rebuildAfterSupplyChainRemoval(minTicketSizeError, it)
            }, {
            })

            val bundle = Bundle().apply {
                putParcelableArrayList("supplyChainList", minTicketSizeError.violatingSupplyChains)
                // showAllButtons is false once every chain violates, for example 3 of 3, and true
                // for 1 of 3.
                putBoolean(
                    "showAllButtons", !(minTicketSizeError.violatingSupplyChains.size >= supplyChains.size)
                )
            }
            if (minTicketSizeError.violatingSupplyChains.size == supplyChains.size
            ) {
                minTicketSizeError.errorText = (getString(R.string.min_ticket_size_error_all_supply_chains))
            } else
                minTicketSizeError.errorText = (getString(R.string.min_ticket_size_error_one_supply_chains))
            bundle.putString(
                "errorMsg", minTicketSizeError.errorText
            )
            dialog.arguments = bundle
            dialog.show((requireContext() as AppCompatActivity).supportFragmentManager, dialog.tag)

        }

    }

    /**
     * Rebuilds the products from the chains that remain after the ones returned by the dialog are
     * removed by id. Example: chains 1, 2 and 3 minus 2 leave the products of 1 and 3. The order
     * follows HashMap iteration rather than the screen, and the !! requires every chain id to be
     * non-null.
     */
    private fun rebuildAfterSupplyChainRemoval(
        minTicketSizeError: MinTicketSizeError,
        violatingSupplyChains: ArrayList<SupplyChain>
    ) {
        val supplyChainsMap = HashMap<Int?, SupplyChain>()
        for (chain in supplyChains) {
            supplyChainsMap[chain.id!!] = chain
        }
        for (chain in violatingSupplyChains) {
            supplyChainsMap.remove(chain.id)
        }
        val productList = ArrayList<Product>()
        supplyChainsMap.entries.forEach {
            val chainProducts =
                it.value.cartProducts?.toProducts() ?: ArrayList()
            productList.addAll(
                chainProducts
            )
        }
        // When a max-ticket chain exists, the rebuilt list is not submitted; the max-ticket sheet
        // opens instead.
        if (minTicketSizeError.maxTicketSizeSupplyChain == null) {
            // submit the order with the products of the remaining supply chains
            updateProducts(productList)
        } else {
            navigateToSupplyChain(
                minTicketSizeError.maxTicketSizeSupplyChain!!,
                cartViewModel.sumOtherChainsAboveMin(
                    supplyChains,
                    minTicketSizeError.maxTicketSizeSupplyChain!!.id
                        ?: 0
                ).toString()
            )
        }
    }

    private fun applyOfferSetting(it: CartRulesModel) {
        showApplyOfferOnLastShipment = it.showApplyOfferOnLastShipment
    }

    /**
     * Navigates first, then logs failed_to_proceed with the chain's current total, its max amount
     * and its percentage. Both amounts go through formatPrice, even when they are null.
     */
    private fun navigateToSupplyChain(it: SupplyChain, rank: String) {
        navigateTo(
            findNavController(),
            CartFragmentDirections.toMaxTicketSizeBottomSheet(
                it,
                rank
            )
        )
        val eventTrackingPopBundle = Bundle()
        eventTrackingPopBundle.putString("source","cart")
        eventTrackingPopBundle.putString("supply_chain_id",it.id?.toString())
        eventTrackingPopBundle.putString("supply_chain_current_amount",PriceFormatter.formatPrice(it.supplyChainFooter?.totalPrice))
        eventTrackingPopBundle.putString("supply_chain_max_amount",PriceFormatter.formatPrice(it.supplyChainFooter?.maxTicketSizeAmount))
        eventTrackingPopBundle.putString("supply_chain_percentage",it.maxTicketSizePercentage?.toString())
        logEvent("failed_to_proceed", eventTrackingPopBundle)
    }

    /**
     * Built from flatProducts as of the last updateProductCounts. Out-of-stock lines are dropped,
     * and each remaining line carries its id, brand and computed totalUnitPrice.
     */
    private fun buildInvoiceRequests(): List<InvoiceProductsRequest> {
        return flatProducts.toProducts()
            .filter { !it.isOutOfStock }
            .map { product ->
                InvoiceProductsRequest(
                    id = product.id,
                    brandId = product.brandId,
                    totalPrice = product.totalUnitPrice
                )
            }
    }

    /**
     * Loading is hidden before the null check, so a null response still stops the spinner. The
     * merge event is logged only when the merge view is actually on screen.
     */
    private fun navigateToInvoice(v2: SalesCartResponseV3?){
        cartViewModel.loadingLiveData.postValue(false)
        if (v2 == null) return

        if (binding.mergeOrder.root.isShown){ logEvent("Merge_order_cart", bundleOf())}

        navigateTo(
            findNavController(),
            CartFragmentDirections.toInvoiceV3(
                v2,
                cartViewModel.mergeFlagEvent.value?.isMerge
                    ?: false,
                showApplyOfferOnLastShipment,
                buildInvoiceRequests().toTypedArray()
            )
        )
    }

    /**
     * The bundle keys are read by the invoiceFragmentV3 destination. Afterwards it posts null, so
     * returning to this screen does not replay the old response; handleSalesCartResponse ignores
     * null.
     */
    private fun navigateToCart(salesCartResponse: SalesCartResponse) {
        cartViewModel.loadingLiveData.postValue(false)
        if (binding.mergeOrder.root.isShown){ logEvent("Merge_order_cart", bundleOf())}
        val bundle = Bundle().apply {
            putParcelable(
                "salesCartResponse",
                salesCartResponse
            )
            putBoolean(
                "isOutOfStockShown",
                isOutOfStockShown
            )
            putBoolean(
                "showApplyOfferOnLastShipment",
                showApplyOfferOnLastShipment
            )
            putBoolean(
                "isMerge",
                cartViewModel.mergeFlagEvent.value?.isMerge
                    ?: false
            )
        }

        navigateToDestination(
            findNavController(),
            R.id.invoiceFragmentV3,
            bundle
        )

        cartViewModel.salesCartsData.postValue(null)
    }

    /**
     * Only true opens the deep link; false does nothing. The same holds for
     * navigateToMarketTypeChange.
     */
    private fun navigateToSelmeZo(it: Boolean) {
        if (it) Uri.parse("myApp://SelmeZoFragment")
            .let {
                navigateToDeepLink(findNavController(),  it)
            }
    }

    private fun navigateToMarketTypeChange(it: Boolean) {
        if (it) Uri.parse("myApp://changeMarketTypeFragment")
            .let {
                navigateToDeepLink(findNavController(),  it)
            }
    }

    /**
     * On resume, a true address_updated or market_type_updated flag is reset to false first, so
     * the next resume does not resubmit. The flat products are then resubmitted. If both flags are
     * true, only the address one is handled; the market one stays true until the next resume.
     */
    private fun handleBackStackResume(navBackStackEntry: NavBackStackEntry, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            if (navBackStackEntry.savedStateHandle.get<Boolean>(
                    "address_updated"
                ) == true
            ) {
                findNavController().currentBackStackEntry?.savedStateHandle?.set(
                    "address_updated",
                    false
                )
                updateProducts(flatProducts.toProducts())
            } else if (navBackStackEntry.savedStateHandle.get<Boolean>(
                    "market_type_updated"
                ) == true
            ) {
                findNavController().currentBackStackEntry?.savedStateHandle?.set(
                    "market_type_updated",
                    false
                )
                updateProducts(flatProducts.toProducts())
            }
        }
    }

    /**
     * Snapshot of every chain's lines, replaced by updateProductCounts. It is the source for
     * resubmissions and invoice requests.
     */
    private var flatProducts = ArrayList<CartProduct>()
    /**
     * The same list object the cart adapter holds. onCartUpdated refills it with clear and addAll
     * rather than replacing it, so the adapter's reference stays valid.
     */
    private val supplyChains = ArrayList<SupplyChain>()

    /**
     * The pair holds the next price-change label and the milliseconds until it. The checkout card
     * and timer run only when the label exists and the time is above 0. The adapter then gets the
     * label, with "" when it is missing, and whether that change applies to the chains.
     */
    private fun refreshCartAdapter() {
        val tPair =
            cartViewModel.findNearestUpcomingPrice(
                supplyChains
            )
        if(tPair.first != null){
            val timer = tPair.second ?: 0L
            if (timer  > 0L) {
                binding.checkoutCard.show()
                startPriceTimer(
                     timer
                )
            } else {
                binding.checkoutCard.hide()
            }
        }else{
            binding.checkoutCard.hide()
        }

        cartAdapter.setPriceTagInfo(
            cartViewModel.hasUpcomingPriceChange(
                tPair.first
                    ?: "", supplyChains
            ), tPair.first ?: ""
        )
    }

    /**
     * Cancels any running timer, so only one ticks at a time. The label is set before start, and
     * it updates once a minute after that. onFinish looks up the next price change, which can
     * start a new timer.
     */
    private fun startPriceTimer(millisInFuture: Long) {
        priceTimer?.cancel()

        binding.promoText.text = formatDuration(millisInFuture)
        val step = TimeUnit.MINUTES.toMillis(1)
        priceTimer = object : CountDownTimer(millisInFuture, step) {
            override fun onTick(millisUntilFinished: Long) {
                binding.promoText.text = formatDuration(millisUntilFinished)
            }

            override fun onFinish() {
                refreshCartAdapter()
            }
        }
        priceTimer!!.start()

    }

    /** What CartCountdownTimer calls: the price cycle looked up again, the remaining time formatted. */
    fun refreshCart() = refreshCartAdapter()
    /**
     * Exposes the private formatter to outside callers unchanged.
     */
    fun formatTimer(milliseconds: Long): String = formatDuration(milliseconds)

    // Formats the remaining price cycle time
    private fun formatDuration(milliseconds: Long): String {
        // Example: 3,600,000 ms gives totalSeconds 60, minutes 1 and seconds 0, which formats as
        // "01 : 00". Anything under 60,000 ms yields an empty string.
        val totalSeconds = milliseconds / 60000
        // The division by 60000 counts whole minutes, so the pair printed is whole hours and
        // leftover minutes. Example: 5,400,000 ms gives 90, which prints "01 : 30".
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return if (seconds < 1 && minutes == 0L) {
            ""
        } else
            String.format(Locale.US, "%02d : %02d", minutes, seconds)
    }

    /**
     * If the price tag state and the nearest label are unchanged, only the edited row is notified;
     * forceSkip marks it as removed. Otherwise the whole price tag info is refreshed through
     * refreshCartAdapter.
     */
    private fun refreshSupplyChainItem(index: Int, forceSkip: Boolean) {
        val model = cartViewModel.findNearestUpcomingPrice(
            supplyChains
        )


        val cycles = cartViewModel.hasUpcomingPriceChange(
                model.first ?: "",
                supplyChains
            )

        if(cartAdapter.showPriceTag == cycles &&
            cartAdapter.minUpComingPrice == model.first ){
            when (forceSkip) {
                true -> cartAdapter.notifyItemRemoved(index)
                else -> cartAdapter.notifyItemChanged(index)
            }
        }else{
            refreshCartAdapter()
        }

    }

    private fun onCartRecyclerUpdated() {
        scheduleConfirmLayoutUpdate()
    }

    /**
     * Bound as a function reference in setupCartRecycler. It passes the adapter's arguments to
     * updateCartProduct unchanged.
     */
    private fun onCartProductChanged(
        cartProduct: CartProduct,
        command: Boolean,
        extBrand: Boolean,
        supplyChainIndex: Int,
        supplyChainId: Int,
    ) {
        updateCartProduct(
            cartProduct,
            command,
            extBrand,
            supplyChainIndex,
            supplyChainId
        )
    }

    /**
     * Passing 0.0 hides the loyalty message. The popular sections are removed only when no popular
     * products are loaded.
     */
    private fun onEmptyCart() {
        binding.itemsContainer.hide()
        binding.emptyStateLayout.show()
        updateLoyaltyPointsMessage(0.0, flatProducts)
        if (cartViewModel.popularProducts.isEmpty()) {
            binding.popularSkusFooter.removeRoot()
            binding.popularSkus.removeRoot()
        }
    }

    /**
     * A pending popular-SKU add is cleared first. Its carousel row is rebound with the selected
     * product as payload and then tracked; this needs popularSkusAdapter to have been set up. The
     * chains are then replaced in place, and the price tag, counts and totals are refreshed.
     */
    private fun onCartUpdated(it: ArrayList<SupplyChain>) {
        if (cartViewModel.popularSkuAdded) {
            cartViewModel.popularSkuAdded = false
            popularSkusAdapter.notifyItemChanged(
                cartViewModel.selectedProductIndex, cartViewModel.selectedProduct
            )
            trackPopularSkuView()
        }

        supplyChains.clear()
        supplyChains.addAll(it)
        refreshCartAdapter()
        updateProductCounts()
    }

    /**
     * Maps the loading flag onto the base class's loading indicator.
     */
    private fun onLoadingChanged(it: Boolean) {
        if (it) {
            showLoading()
        } else {
            hideLoading()
        }
    }

}
