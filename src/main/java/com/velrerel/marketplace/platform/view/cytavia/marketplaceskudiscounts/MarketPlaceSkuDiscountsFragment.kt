/*
 * Shows a marketplace screen of discounted products grouped by seller, with paging and cart
 * quantities shown on each product. onViewCreated builds the adapter and layout manager first,
 * then attaches the scroll pager and observers, and renders cached or freshly loaded offers. Each
 * response from discountsLiveEvent replaces the adapter's list. While started, the screen swaps
 * the status bar color and appearance, restoring the color in onStop. On every resume it follows
 * the obneRix cart map for five seconds, copying per-seller quantities into the adapter's products
 * and rebinding only the rows that changed.
 */
package com.velrerel.marketplace.platform.view.cytavia.marketplaceskudiscounts

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.utils.mergeDuplicateProducts
import app.res.ColorRes2
import app.res.DimenRes
import app.ui.resources.MenuIds
import com.velrerel.marketplace.databinding.FragmentMarketPlaceSkuDiscountsBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import marketplace.MarketplaceKind
import marketplace.ShopMode
import cytavia.MarketPlaceSkuDiscountsResponse

/**
 * Hands itself to the adapter as both the cart interaction listener and the max-open-carts
 * listener, so quantity taps reach the overrides below.
 */
@Instrumented
class MarketPlaceSkuDiscountsFragment :
    BaseProductFragment<FragmentMarketPlaceSkuDiscountsBinding, MarketPlaceSkuDiscountsViewModel>() {

    private val navArgs by navArgs<MarketPlaceSkuDiscountsFragmentArgs>()

    private var sourceType2 = ShopMode.MARKET_PLACE

    override fun getSourceType(): ShopMode = sourceType2

    override fun getLayoutId() = MenuIds.fragment_market_place_sku_discounts

    private lateinit var discountedProductsAdapter: DiscountedProductsAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Stays null if onStart ran without an attached activity, and in that case onStop leaves the
     * color untouched.
     */
    private var originalStatusBarColor: Int? = null

    override fun initViewModel() {
        viewModel = ViewModelProvider(
            this,
            MarketPlaceSkuDiscountsViewModelFactory(requireContext())
        )[MarketPlaceSkuDiscountsViewModel::class.java]
    }

    override fun onStart() {
        super.onStart()
        // Captured before the discounts color is applied, so onStop can put back whatever color
        // the previous screen used.
        originalStatusBarColor = activity?.window?.statusBarColor
        setStatusBarColorRes(ColorRes2.discountsStatusBarColor)
        setLightStatusBarIcons(true)
    }

    override fun onStop() {
        super.onStop()
        // Restore the status bar color
        originalStatusBarColor?.let {
            // This runs in onStop, after the matching onStart, so the activity is still attached
            // here.
            requireActivity().window.statusBarColor = it
        }
        // Restore the light status bars mode
        setLightStatusBarIcons(false)
    }

    /**
     * Uses requireActivity, so it throws when the fragment is detached; its only caller is
     * onStart.
     */
    private fun setStatusBarColorRes(@ColorRes colorResId: Int) {
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), colorResId)
    }

    private fun setLightStatusBarIcons(lightIcons: Boolean) {
        activity?.window?.let { window ->
            WindowCompat.getInsetsController(window, window.decorView).apply {
                // A true value requests the light status bar appearance, which draws the status
                // bar icons in a dark color.
                isAppearanceLightStatusBars = lightIcons
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run first because the scroll listener reads the lateinit layoutManager, and
        // bindDiscountData and the observers write into the lateinit adapter.
        setupRecyclerView()
        attachLoadMoreListener()
        setupBackButton()
        logViewEvent()
        observeViewModelEvents()
        bindDiscountData()
        applyBottomPadding(binding.offersRv, resources.getDimension(DimenRes.offersBottomPadding))

    }

    private fun setupRecyclerView() {
        val currency = viewModel.getAppCurrency()
        // The currency and the child packing unit price flag are read once here, so later changes
        // show up only after the view is recreated.
        discountedProductsAdapter =
            DiscountedProductsAdapter(
                currency = currency,
                cartInteractionListener = this,
                maxOpenCartsLimitListener = this,
                marketplaceCartSyncListener = ::syncWithMarketPlaceCart,
                onSellerPageClicked = ::onSellerPageClicked,
                isChildPackingUnitPriceEnabled = viewModel.isChildPackingUnitPriceEnabled()
            )
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.offersRv.layoutManager = layoutManager
        binding.offersRv.adapter = discountedProductsAdapter
    }

    private fun onSellerPageClicked(sellerId: Int) {
        val navController = findNavController()
        // The query tags the visit with a fixed source value so the seller page can tell it came
        // from this discounts list.
        navigateToUri(
            navController, "myApp://sellerLandingFragment?sellerId=${sellerId}&source=aggregate_mp_discount_page".toUri()
        )
    }

    private fun attachLoadMoreListener() {
        binding.offersRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Upward or sideways scrolling never triggers paging.
                if (dy > 0) { // scrolling down
                    val discountedProductSize = viewModel.discountsLiveEvent.value?.offers?.size ?: 0
                    // Loads more only at the list end. For example, with 12 items, the first
                    // visible item at 5 and 7 items visible, 7+5 ≥ 12 counts as the end. At least
                    // 10 items must be loaded, and the offer count must be below viewModel.page.
                    if (discountedProductSize < viewModel.page && !viewModel.isLoadingMore && visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                        // Set before the request so further scroll events during the load do not
                        // start duplicate requests.
                        viewModel.isLoadingMore = true
                        viewModel.loadDiscountedProducts()
                    }
                }
            }
        })
    }

    private fun setupBackButton() {
        binding.backBtn.setOnClickListener { navigateBack(it) }
    }

    private fun logViewEvent() {
        logEvent("view_marketplace_discounts", bundleOf("source" to navArgs.source))
    }

    private fun bindDiscountData() {
        // When the view is recreated, the view model still holds the last response, so it is
        // rendered directly instead of being fetched again.
        if (viewModel.discountsLiveEvent.value == null) {
            viewModel.loadDiscountedProducts()
        } else {
            viewModel.discountsLiveEvent.value?.let {
                binding.titleTv.text = it.offerTitle
                discountedProductsAdapter.replaceProducts(it.offers)
            }
        }
    }

    fun observeViewModelEvents() {
        viewModel.discountsLiveEvent.observe(viewLifecycleOwner) { onDiscountsLoaded(it) }
        viewModel.loadingLiveData().observe(viewLifecycleOwner) { onFlagChanged(it) }
    }

    override fun onResume() {
        super.onResume()
        syncWithMarketPlaceCart()
    }

    private fun syncWithMarketPlaceCart() {
        // Cart data is keyed by the seller id as text. Each offer's seller gets its list merged
        // for duplicates, and the distinct-product count is passed as the cart size.
        val observer = Observer<Map<String, List<Product>?>> { cartList ->
            viewModel.discountsLiveEvent.value.let {
                it?.offers?.forEach { offer ->
                    val products =
                        cartList[offer.seller.id.toString()].orEmpty()
                    val distinctProducts = mergeDuplicateProducts(products)
                    applyCartToSeller(
                        CartFireStoreResponse(
                            distinctProducts.size.toDouble(),
                            distinctProducts
                        ), offer.seller.id
                    )
                }

            }
        }
        // A new observer is added on every resume and removed by the delayed coroutine. Because
        // the coroutine uses the view's lifecycle scope, it is cancelled along with the view.
        viewModel.obneRix.observe(viewLifecycleOwner, observer)
        // Stop following cart updates after a few seconds
        viewLifecycleOwner.lifecycleScope.launch {
            delay(5000)
            viewModel.obneRix.removeObserver(observer)
        }

    }

    /**
     * Changes product objects in place, so the adapter's data changes before the row is rebound.
     */
    private fun applyCartToSeller(cartProductList: CartFireStoreResponse, sellerId: Int) {
        val awaitingSellerIndex =
            discountedProductsAdapter.discountedProducts.indexOfFirst { it.seller.id == sellerId }
        if (awaitingSellerIndex == -1) return
        val oldSeller = discountedProductsAdapter.discountedProducts[awaitingSellerIndex]
        // update each product quantity per seller
        var anyChanged = false
        // Products missing from the cart are reset to 0. For example, if A has 2 and B has 0, and
        // the cart holds A with 3, then A becomes 3, B stays 0 and the row is notified.
        oldSeller.products.forEach { product ->
            val matchingCartItem = cartProductList.products.firstOrNull { it.id == product.id }
            val newQuantity = matchingCartItem?.quantity ?: 0
            if (product.quantity != newQuantity) {
                product.quantity = newQuantity
                anyChanged = true
            }
        }
        if (anyChanged)
            // The "cart_update" payload allows a partial rebind of that seller's row. If no
            // quantity changed, no notification is sent at all.
            discountedProductsAdapter.notifyItemChanged(awaitingSellerIndex, "cart_update")
    }

    private fun navigateBack(view: View) {
        val navController = findNavController()
        // A NavHostController is popped through the monitoring library's NavigationController
        // wrapper, and any other controller pops directly.
        if (navController is NavHostController)
            NavigationController.popBackStack(navController)
        else
            navController.popBackStack()
    }

    private fun onDiscountsLoaded(data: MarketPlaceSkuDiscountsResponse) {
        binding.titleTv.text = data.offerTitle
        // Replaces the whole list with the response's offers instead of appending to it.
        discountedProductsAdapter.replaceProducts(data.offers)
    }

    private fun onFlagChanged(loading: Boolean) {
        setLoading(loading)
    }

    override fun navigateToProductDetails(
        productId: Int,
        sourceName: String,
        productOrder: Int,
        eventComponentId: Int?,
        sellerId: Int?,
    ) {
        // this is a deeplink to the product details fragment
        navigateToUri(
            findNavController(), ("myApp://marketPlaceProductDetailsFragment?" +
                    "sellerId=${sellerId}&" +
                    "skuId=$productId&" +
                    "source=$sourceName&" +
                    "productOrder=$productOrder&" +
                    "eventComponentId=$eventComponentId").toUri(), getNavOptions()
        )
    }
    override fun onProductQuantityChanged(
        product: Product,
        isIncrease: Boolean,
        sourceName: String,
        stepQuantity: Int,
        rankNumber: Int,
        originalOutOfStockProductId: Int,
        eventComponentId: Int?,
        sellerId: Int?,
        sellerName: String?,
        flowType: String?,
        salesOrderId: Int?,
        isEditing: Boolean,
        sellerStatus: SellerStatus?,
        productSourceType: MarketplaceKind?,
    ) {
        // Passes everything through unchanged except the seller status, which is looked up from
        // the loaded offers by sellerId. The status supplied by the caller is not used, and the
        // lookup yields null when offers are not loaded or no seller matches.
        super.onProductQuantityChanged(
            product,
            isIncrease,
            sourceName,
            stepQuantity,
            rankNumber,
            originalOutOfStockProductId,
            eventComponentId,
            sellerId,
            sellerName,
            flowType,
            salesOrderId,
            isEditing,
            viewModel.discountsLiveEvent.value?.offers?.firstOrNull { it.seller.id == sellerId }?.seller?.sellerStatus,
            productSourceType
        )
    }
}
