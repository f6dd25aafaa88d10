/*
 * Shows a seller's discounted products in a two-column grid, loads more as the user scrolls down,
 * and keeps each card's quantity matched to the marketplace cart. onViewCreated copies navigation
 * arguments into the view model, builds the adapter, attaches the scroll listener and observers,
 * then either requests a load or redraws products the view model already holds. New product lists
 * from the view model go into the adapter. Cart snapshots go through syncWithMarketPlaceCart into
 * per-item quantity updates. onStart tints the status bar and onStop puts back the colour saved on
 * entry.
 */
package com.velrerel.marketplace.platform.view.cytavia.sellerskudiscounts

import androidx.databinding.ViewDataBinding
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.utils.mergeDuplicateProducts
import app.res.ColorRes2
import app.res.ResourceIdTable
import app.res.StringIds
import app.ui.resources.MenuIds
import app.util.normalizeDigits
import com.velrerel.marketplace.databinding.FragmentSellerSkuDiscountsBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import marketplace.MarketplaceKind
import marketplace.ShopMode
import java.net.URLEncoder

class SellerSkuDiscountsFragment :
    BaseProductFragment<ViewDataBinding, SellerSkuDiscountsViewModel>() {

    /**
     * Supplies sellerId, isEdit, salesOrderId and excludeDiscountProductIds, which are read during
     * setup, quantity changes, cart sync and paging.
     */
    private val navArgs by navArgs<SellerSkuDiscountsFragmentArgs>()
    /**
     * Null until setupAdapter runs, and updateItemQuantities returns early while it is null.
     */
    private var adapter: ProductsAdapter? = null
    /**
     * Assigned in setupAdapter, which onViewCreated calls before adding the scroll listener that
     * reads it.
     */
    private lateinit var layoutManager: GridLayoutManager
    /**
     * Captured in onStart and stays null when no activity window is present, in which case onStop
     * leaves the colour alone.
     */
    private var savedStatusBarColor: Int? = null

    override fun getSourceType(): ShopMode = ShopMode.MARKET_PLACE

    override fun getLayoutId(): Int = MenuIds.sellerSkuDiscounts

    override fun initViewModel() {
        val factory =
            SellerSkuDiscountsViewModelFactory(requireContext(), navArgs.isEdit)
        // ViewModelProvider returns the view model already stored for this fragment if one exists,
        // so loaded products outlive view recreation.
        viewModel = ViewModelProvider(
            this, factory
        )[SellerSkuDiscountsViewModel::class.java]
    }

    fun observeViewModelEvents() {

        // Each list refreshes the subtitle with nextCursor, the count title and the adapter's
        // seller name (empty when seller is null) before replacing the items.
        viewModel.productsLiveData.observe(viewLifecycleOwner) { products ->
            (binding as FragmentSellerSkuDiscountsBinding).subtitleText.text = viewModel.nextCursor
            updateQuantityText()
            adapter?.setSellerName(viewModel.seller?.name ?: "")
            adapter?.replaceItems(products)
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            setLoading(loading)
        }
    }

    private fun setupAdapter() {
        // syncWithMarketPlaceCart is handed over as a callback, so the adapter can trigger a cart
        // resync itself.
        adapter = ProductsAdapter(
            viewModel.getCurrency(),
            this,
            "seller_landing_discounted_products",
            this,
            ::syncWithMarketPlaceCart,
            origin = MarketplaceKind.MARKETPLACE,
            childPackingUnitPriceEnabled = viewModel.getIsChildPackingUnitPriceEnabled(),
            sellerId = navArgs.sellerId,
        )
        // The scroll listener measures position through this same instance, so it must stay the
        // list's layout manager.
        layoutManager = GridLayoutManager(requireContext(), 2)
        (binding as FragmentSellerSkuDiscountsBinding).discountList.setLayoutManager(layoutManager)
        (binding as FragmentSellerSkuDiscountsBinding).discountList.setAdapter(adapter)
    }

    private fun setupBackButton() {
        (binding as FragmentSellerSkuDiscountsBinding).addImage.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resyncs on every resume, so quantities that changed while the screen was hidden are
        // shown again.
        syncWithMarketPlaceCart()

    }

    override fun onStart() {
        super.onStart()
        // Save original status bar color
        savedStatusBarColor = activity?.window?.statusBarColor
        setStatusBarColor(ColorRes2.discountsStatusBarColor)
        setLightStatusBarIcons(true)
    }

    override fun onStop() {
        super.onStop()
        // Restore original status bar color
        savedStatusBarColor?.let {
            // Restores only when a colour was saved in onStart.
            requireActivity().window.statusBarColor = it
        }
        // Always resets to false, whatever the setting was before onStart.
        setLightStatusBarIcons(false)
    }

    private fun renderProducts() {
        // A null value means nothing has been loaded yet. Otherwise the cached list is redrawn
        // without a new request, for example when the view is recreated from the back stack.
        if (viewModel.productsLiveData.value == null) {
            viewModel.loadDiscountedProducts()
        } else {
            viewModel.productsLiveData.value?.let { list ->
                (binding as FragmentSellerSkuDiscountsBinding).subtitleText.text =
                    viewModel.nextCursor
                updateQuantityText()
                adapter?.replaceItems(list)
            }
        }
    }

    private fun setStatusBarColor(colorResId: Int) {
        requireActivity().window.apply {

            // colorResId must be a colour resource, resolved against the current context.
            statusBarColor = ContextCompat.getColor(requireContext(), colorResId)
        }
    }

    private fun setLightStatusBarIcons(isLight: Boolean) {
        activity?.window?.let { window ->
            WindowCompat.getInsetsController(window, window.decorView).apply {
                isAppearanceLightStatusBars = isLight
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: sellerId goes into currentPage and excludeDiscountProductIds into
        // searchKeyword before any load, setupAdapter comes before the listener that needs
        // layoutManager, and observers are attached before renderProducts.
        viewModel.currentPage = navArgs.sellerId
        viewModel.searchKeyword = navArgs.excludeDiscountProductIds
        setupAdapter()
        addPaginationScrollListener()
        setupBackButton()
        observeViewModelEvents()
        renderProducts()
    }

    private fun addPaginationScrollListener() {
        // --- Pagination scroll listener ---
        (binding as FragmentSellerSkuDiscountsBinding).discountList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    val currentSize = viewModel.productsLiveData.value?.size ?: 0
                    // Compares the loaded count with totalPages. For example, with 20 loaded and
                    // totalPages at 35, more data is expected.
                    val hasMoreData = currentSize < viewModel.totalPages

                    if (hasMoreData && !viewModel.isLoading) {
                        // For example, 6 visible children starting at position 14 in 20 items
                        // gives 6 + 14 = 20 >= 20, so the list is at the bottom.
                        val isAtBottom = (visibleItemCount + firstVisibleItem) >= totalItemCount
                        // Needs a real first position and at least 10 items, so a list shorter
                        // than 10 never requests another page.
                        val hasValidViewportScroll = firstVisibleItem >= 0 && totalItemCount >= 10

                        if (isAtBottom && hasValidViewportScroll) {
                            // Set before the call, so scroll events during the load cannot start a
                            // second request.
                            viewModel.isLoading = true
                            viewModel.loadDiscountedProducts()
                        }
                    }
                }
            }
        })
    }

    private fun updateQuantityText() {
        val productQuantity: Int
        val quantityFormat: String
        (binding as FragmentSellerSkuDiscountsBinding).titleText.let { quantityTextView ->
            productQuantity = viewModel.totalPages
            quantityFormat = resources.getQuantityString(
                StringIds.discountedProductsCount, productQuantity, productQuantity,
                getString(ResourceIdTable.productsCountLabel)
            )
            quantityTextView.text = normalizeDigits(quantityFormat)
        }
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
        productSourceType: MarketplaceKind?
    ) {
        // In edit mode the view model changes the quantity, and the log uses the view model's
        // seller and the argument salesOrderId, ignoring the incoming seller and order values.
        // Otherwise the base class handles it, with the seller status taken from the view model's
        // seller.
        if (navArgs.isEdit) {
            viewModel.changeProductQuantity(product)
            logOnProductQuantityChangedEvent(
                product = product,
                isIncrease = isIncrease,
                sourceName = sourceName,
                stepQuantity = stepQuantity,
                sellerId = viewModel.seller?.id,
                sellerName = viewModel.seller?.name,
                flowType = flowType,
                salesOrderId = navArgs.salesOrderId,
                isEditing = navArgs.isEdit

            )
        } else {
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
                viewModel.seller?.sellerStatus,
                productSourceType
            )
        }
    }

    private fun syncWithMarketPlaceCart() {
        val observer = object : Observer<Map<String, List<Product>?>> {
            // Looks up this seller's list under sellerId as a string key, merges duplicates and
            // wraps them with total set to the merged count. This runs once per loaded product and
            // does nothing when the list is null or empty.
            override fun onChanged(data: Map<String, List<Product>?>) {
                viewModel.productsLiveData.value?.forEach { item ->
                    val products = mergeDuplicateProducts(
                        data[navArgs.sellerId.toString()] ?: emptyList()
                    )

                    val marketPlaceCart =
                        CartFireStoreResponse(
                            total = products.size.toDouble(),
                            products = products
                        )
                    updateItemQuantities(marketPlaceCart)
                }
            }
        }

        // If the LiveData already holds a value, it is delivered to this observer as soon as the
        // view is active.
        viewModel.cartLiveData.observe(viewLifecycleOwner, observer)

        // Stop listening to cart updates after a short while
        viewLifecycleOwner.lifecycleScope.launch {
            // After 5000 ms the observer is dropped, so later cart changes appear only on the next
            // resume or adapter callback. If the view is destroyed first, the coroutine is
            // cancelled and observe's owner has already removed the observer.
            delay(5000)
            viewModel.cartLiveData.removeObserver(observer)
        }
    }
    override fun navigateToProductDetails(
        productId: Int,
        sourceName: String,
        productOrder: Int,
        eventComponentId: Int?,
        sellerId: Int?,
    ) {
        // The seller is serialised to JSON and URL-encoded so it fits in one query value. The
        // sellerId parameter is not used, and sourceName is inserted without encoding.
        var uri =
            "myApp://marketPlaceProductDetailsFragment?seller=${
                URLEncoder.encode(
                    Gson().toJson(viewModel.seller) ,
                    "UTF-8"
                )
            }&skuId=${productId}&"
        uri += "source=$sourceName&productOrder=$productOrder&"
        // This follows a trailing "&", so two ampersands precede eventComponentId, and a null id
        // is written as the text null.
        uri += "&eventComponentId=${eventComponentId}"
        navigateToUri(findNavController(), Uri.parse(uri), getNavOptions())
    }

    private fun updateItemQuantities(cartProducts: CartFireStoreResponse) {
        val adapter = adapter ?: return

        adapter.data?.forEachIndexed { index, item ->
            val cartProduct = cartProducts.products.find { it.id == item.id }
            val newQuantity = cartProduct?.quantity ?: 0

            // Only update if quantity actually changed
            if (item.quantity != newQuantity) {
                // The item is mutated in place, then setData rebinds only that index. Unchanged
                // items are skipped.
                item.quantity = newQuantity
                adapter.setData(index, item)
            }
        }
    }

}
