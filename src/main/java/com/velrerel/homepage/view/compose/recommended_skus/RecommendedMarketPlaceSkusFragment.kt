/*
 * Shows a two-column grid of recommended marketplace products for one homepage layout component
 * and keeps each card's cart quantity in step with the cart. When the view is created, the
 * fragment parses the component JSON from its navigation arguments and hands its details and type
 * to the view model. It then asks the view model to refresh, and redraws the list from the
 * loading, product, total-count and cart data it observes. Cart changes come from two places, the
 * shared cart feed and the view model's per-seller product map. Either way, all sellers' products
 * are merged into one list, and the view model reconciles that list with the adapter's items. A
 * Compose view on top of the list shows a network error with a retry button while the view model
 * holds an empty-state event.
 */
package com.velrerel.homepage.view.compose.recommended_skus

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.utils.mergeSellerProducts
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.velrerel.homepage.core.data.models.homepageskeleton.LayoutComponent
import com.velrerel.homepage.databinding.FragmentRecommendedMarketplaceSkusBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import app.topbar.NetworkErrorScreen
import extensions.orZero
import homepage.R
import marketplace.MarketplaceKind
import resources.R as StringsR
import util.normalizeDigits
import app.util.setVisible

/**
 * Every view model access casts to RecommendedMarketPlaceSkusViewModel, so initViewModel must have
 * set that type before any other method here runs.
 */
class RecommendedMarketPlaceSkusFragment : BaseProductFragment<ViewDataBinding, BaseViewModel>() {

    /**
     * Assigned in setupRecyclerView, which onViewCreated reaches through setupComposeContent; the
     * observers that use it receive values only once the view lifecycle is started, after that
     * assignment.
     */
    private lateinit var productsAdapter: ProductsAdapter
    private lateinit var layoutManager: GridLayoutManager
    private val navArgs: RecommendedMarketPlaceSkusFragmentArgs by navArgs()
    /**
     * Stays 0 when the component JSON is missing, malformed or has no id, and is sent as-is in the
     * deep link and the tracking event.
     */
    private var componentId: Int = 0
    private var title: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_recommended_marketplace_skus

    override fun initViewModel() {
        setViewModel(
            ViewModelProvider(this, RecommendedMarketPlaceSkusViewModelFactory(requireContext()))
                .get(RecommendedMarketPlaceSkusViewModel::class.java),
        )
    }

    override fun onProductQuantityChanged(
        product: Product, isIncrease: Boolean, sourceName: String,
        stepQuantity: Int, rankNumber: Int, originalOutOfStockProductId: Int,
        eventComponentId: Int?, sellerId: Int?, sellerName: String?,
        flowType: String?, salesOrderId: Int?, isEditing: Boolean,
        sellerStatus: SellerStatus?, productSourceType: MarketplaceKind?
    ) {
        // The replacement path applies only to CBS marketplace products that are not yet in the
        // cart; increases and decreases of products already in the cart pass through unchanged.
        if (productSourceType == MarketplaceKind.MARKETPLACE_CBS && product.quantity <= 0) {

            // Reuse the seller and packing unit this product already has in the seller map
            val sellerPU = findSellerPackingUnit(product.id)

            // The packing unit is set on a new Product built from the incoming one, not on the
            // incoming product itself.
            val copy = Product(product, product.viewType)
            // Null when the product is not found in the seller map, which leaves no packing unit
            // selected.
            copy.selectedPackingUnitId = sellerPU?.second

            // The seller from the map wins over the caller's. For example, with map {"12":
            // [product 5 with unit 3]}, product 5 and sellerId 7, the call goes out with seller 12
            // and unit 3; flowType is also forced to "marketplace".
            val finalSellerId = sellerPU?.first ?: sellerId

            super.onProductQuantityChanged(
                copy, isIncrease, sourceName,
                stepQuantity, rankNumber, originalOutOfStockProductId,
                eventComponentId, finalSellerId, sellerName,
                "marketplace", salesOrderId, isEditing,
                sellerStatus, productSourceType
            )
        } else {
            super.onProductQuantityChanged(
                product, isIncrease, sourceName,
                stepQuantity, rankNumber, originalOutOfStockProductId,
                eventComponentId, sellerId, sellerName,
                flowType, salesOrderId, isEditing,
                sellerStatus, productSourceType
            )
        }
    }

    // Returns the seller id (map key) and the selected packing unit of the first matching product
    private fun findSellerPackingUnit(productId: Int?): Pair<Int?, Int?>? {
        // Returns null for a null id or before the view model has a seller map, so the caller
        // falls back to its own seller id.
        if (productId == null) return null
        val cartMap =
            (getViewModel() as RecommendedMarketPlaceSkusViewModel).cartProducts.value
                ?: return null
        // Sellers are searched in the map's iteration order, and the first list holding the id
        // wins; null lists are skipped.
        for ((key, list) in cartMap) {
            val found = list?.find { it.id == productId }
            if (found != null) {
                // A key that is not a number gives a null seller id, which the caller again
                // replaces with its own sellerId.
                return key.toIntOrNull() to found.selectedPackingUnitId
            }
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run first: it sets the view model's filters and categoryId before refresh
        // loads data, and sets title before setupComposeContent shows it.
        bindLayoutComponent()
        loadMoreProducts()
        setupInfiniteScroll()
        observeViewModelEvents()
        setupComposeContent()
        // Runs after bindLayoutComponent, so the event carries the parsed component id.
        trackViewAllProducts()
    }

    private fun setupComposeContent() {
        val binding = getBinding() as FragmentRecommendedMarketplaceSkusBinding
        binding.subtitleView.text = title
        setupRecyclerView()
        setupBackClickListener()
        // Ties the composition to the fragment's view lifecycle, so it is disposed when the view
        // is destroyed rather than when the fragment is.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        binding.composeView.setContent {
            val errorState =
                (getViewModel() as RecommendedMarketPlaceSkusViewModel).emptyStateEvent
                    .observeAsState()
            // Any non-null event shows the error screen, and it stays shown until the event
            // becomes null again.
            if (errorState.value != null) {
                NetworkErrorScreen(
                    modifier = Modifier.wrapContentHeight(unbounded = true),
                    onNextClicked = {
                        (getViewModel() as RecommendedMarketPlaceSkusViewModel).reload()
                    },
                )
            }
        }
    }

    private fun observeViewModelEvents() {
        (getViewModel() as RecommendedMarketPlaceSkusViewModel).getLoadingState()
            .observe(viewLifecycleOwner) { isLoading -> handleLoadingState(isLoading) }

        (getViewModel() as RecommendedMarketPlaceSkusViewModel).productsLiveData
            .observe(viewLifecycleOwner) { products -> submitProducts(products) }

        (getViewModel() as RecommendedMarketPlaceSkusViewModel).totalItemsLiveData
            .observe(viewLifecycleOwner) { totalItems -> updateSkuCountText(totalItems) }

        getFirebaseInteractionsViewModel().cartLiveData
            .observe(viewLifecycleOwner) { response -> handleCartUpdate(response) }

        (getViewModel() as RecommendedMarketPlaceSkusViewModel).cartProducts
            .observe(viewLifecycleOwner) { map -> handleProductMap(map) }
    }

    private fun setupRecyclerView() {
        productsAdapter = ProductsAdapter(
            getPreferences().getCurrency(),
            this,
            navArgs.source,
            productsListener = { product, position -> onProductClicked(product, position) },
            origin = MarketplaceKind.MARKETPLACE_CBS,
        )
        // Two columns per row.
        layoutManager = GridLayoutManager(requireContext(), 2)
        (getBinding() as FragmentRecommendedMarketplaceSkusBinding).run {
            skusList.layoutManager = layoutManager
            skusList.adapter = productsAdapter
        }
    }

    private fun setupBackClickListener() {
        (getBinding() as FragmentRecommendedMarketplaceSkusBinding).backButton.setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun bindLayoutComponent() {
        val gson = Gson()
        val dto = navArgs.componentLayout
        // Malformed or missing JSON leaves the component null
        val component = try {
            // A missing or malformed JSON string leaves the component null, and the fields below
            // then fall back to null, empty strings or 0.
            gson.fromJson(dto, LayoutComponent::class.java)
        } catch (e: JsonSyntaxException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
        (getViewModel() as RecommendedMarketPlaceSkusViewModel).filters = component?.details
        (getViewModel() as RecommendedMarketPlaceSkusViewModel).categoryId = component?.type ?: ""
        title = component?.title ?: ""
        componentId = component?.id.orZero()
    }

    private fun loadMoreProducts() {
        (getViewModel() as RecommendedMarketPlaceSkusViewModel).refresh()
    }

    private fun setupInfiniteScroll() {
        (getBinding() as FragmentRecommendedMarketplaceSkusBinding).skusList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val gridLayoutManager = recyclerView.layoutManager as? GridLayoutManager
                // Loads more only when no load is running and fewer products are shown than the
                // total. For example, 20 loaded of 45 passes this check. A null total counts as 0,
                // so no paging happens before the first count arrives.
                if ((getViewModel() as RecommendedMarketPlaceSkusViewModel).getLoadingState().value != true && (getViewModel() as RecommendedMarketPlaceSkusViewModel).productsLiveData.value.orEmpty().size < ((getViewModel() as RecommendedMarketPlaceSkusViewModel).totalItemsLiveData.value ?: 0)) {
                    // Fires when the last item is fully visible. If the layout manager is not a
                    // GridLayoutManager, the left side is null and never equals 0, so nothing
                    // loads.
                    if (gridLayoutManager?.findLastCompletelyVisibleItemPosition() == (if (gridLayoutManager != null) gridLayoutManager.itemCount - 1 else 0)) loadMoreProducts()
                }
            }
        })
    }

    private fun onBackClicked(view: android.view.View) {
        findNavController().popBackStack()
    }

    private fun onProductClicked(product: Product, position: Int) {
        // A null id or sold amount is sent as 0.
        openPackingUnitsSheet(product.id.orZero(), product.soldAmountByLastDay.orZero())
    }

    private fun openPackingUnitsSheet(productId: Int, soldAmountByLastDayCount: Int) {
        // The source and component id go into the query so the sheet receives the same attribution
        // values used for tracking here.
        navigateToDeepLink(
            findNavController(),
            Uri.parse(
                "myApp://sellerPackingUnitsBottomSheet?productId=" + productId +
                    "&soldAmountByLastDayCount=" + soldAmountByLastDayCount +
                    "&sourceName=" + navArgs.source +
                    "&componentId=" + componentId,
            ),
        )
    }

    private fun trackViewAllProducts() {
        trackEvent(
            "view_all_product",
            bundleOf(
                "source" to navArgs.source,
                "component_id" to componentId,
            ),
        )
    }

    private fun handleLoadingState(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    private fun submitProducts(products: List<Product>) {
        productsAdapter.replaceItems(products)
    }

    private fun updateSkuCountText(totalItems: Int) {
        (getBinding() as FragmentRecommendedMarketplaceSkusBinding).apply {
            // The plural form is picked by totalItems, which also fills the count placeholder next
            // to the SKU label; digits are normalized afterwards.
            val skusText = resources.getQuantityString(
                StringsR.plurals.skus_number_with_count_string,
                totalItems,
                totalItems,
                getString(StringsR.string.skus_label),
            ).normalizeDigits()

            // The count view is shown for a positive total and hidden otherwise.
            if (totalItems > 0) {
                tvBraleBexCount.setVisible()
                tvBraleBexCount.text = skusText
            } else {
                tvBraleBexCount.visibility = View.GONE
            }
        }
    }


    private fun handleCartUpdate(response: CartFireStoreResponse) {
        // An absent seller map is treated as empty, so the cart feed is still reconciled against
        // the adapter.
        val sellerMap =
            (getViewModel() as RecommendedMarketPlaceSkusViewModel).cartProducts.value
                ?: emptyMap()
        // All sellers' product lists are flattened into one list, with null lists counted as
        // empty.
        val allProducts = mergeSellerProducts(sellerMap.mapValues { it.value.orEmpty() })
        (getViewModel() as RecommendedMarketPlaceSkusViewModel).syncCartProducts(
            allProducts,
            response.products,
            productsAdapter.data,
        ) { index, product ->
            updateAdapterProduct(index, product)
        }
    }

    private fun updateAdapterProduct(index: Int, product: Product) {
        productsAdapter.setData(index, product)
    }

    private fun handleProductMap(map: Map<String, List<Product>?>) {
        // Triggered when the seller map changes; unlike handleCartUpdate, the cart side comes from
        // getCartProducts2 rather than a feed response.
        val allProducts = mergeSellerProducts(map.mapValues { it.value.orEmpty() })
        (getViewModel() as RecommendedMarketPlaceSkusViewModel).syncCartProducts(
            allProducts,
            getCartProducts2(),
            productsAdapter.data,
        ) { index, product ->
            updateAdapterProductItem(index, product)
        }
    }

    private fun updateAdapterProductItem(index: Int, product: Product) {
        productsAdapter.setData(index, product)
    }
}
