/*
 * Shows one marketplace category's products in a two-column grid, with a Compose brand strip above
 * it and a Compose retry screen for errors, all driven by MarketPlaceCategoriesSkusViewModel.
 * onViewCreated starts the category load and tracking, then builds the views and finally attaches
 * observers. Those observers replace the adapter list, update the count header, open the
 * packing-unit sheet and reconcile each row's quantity against both the main cart and the
 * marketplace cart. Scrolling to the last row asks the view model for more while fewer items are
 * loaded than the reported total. Quantity changes for products already in a cart are sent to the
 * base handler with the seller and packing unit found in the marketplace cart.
 */
package com.velrerel.marketplace.platform.view.categorySkus

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.utils.mergeSellerProducts
import app.marketplace.categorybrands.CategoryBrandSection
import commonres.Anims
import app.res.ResourceIdTable
import app.res.StringIds
import app.topbar.NetworkErrorScreen
import com.velrerel.marketplace.databinding.FragmentMarketPlaceCategorySkusBinding
import app.ui.resources.MenuIds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.marketplace.platform.view.core.domain.marketPlaceCategorySkus.MarketPlaceBrand
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import marketplace.MarketplaceKind
import marketplace.ShopMode

@Instrumented
class MarketPlaceCategorySkusFragment: BaseProductFragment<FragmentMarketPlaceCategorySkusBinding, BaseViewModel>() {

    /**
     * The args property, declared below, delegates to this lazy holder, so the navigation
     * arguments are parsed on first access.
     */
    private val navArgsLazy : NavArgsLazy<MarketPlaceCategorySkusFragmentArgs> = navArgs()

    private lateinit var layoutManager : GridLayoutManager
    /**
     * Assigned only in setupRecyclerView; submitProducts and syncCartQuantities read it, so any
     * access before that call throws.
     */
    private lateinit var productsAdapter: ProductsAdapter

    override fun getSourceType(): ShopMode = ShopMode.MARKET_PLACE
    override fun getLayoutId(): Int = MenuIds.fragment_market_place_category_skus
    /**
     * Holds the latest cart-sync coroutine so that a newer cart emission cancels one that is still
     * running.
     */
    private var cartSyncJob: Job? = null

    override fun initViewModel() {
        val context = requireContext()
        val factory = MarketPlaceCategorySkusViewModelFactory(context)

        // ViewModelProvider scoped to this fragment returns the same instance across configuration
        // changes; every later cast to MarketPlaceCategoriesSkusViewModel relies on this
        // assignment.
        viewModel = ViewModelProvider(this, factory)[MarketPlaceCategoriesSkusViewModel::class.java]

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
        // A product with no quantity yet is not in the cart and goes straight to the base handling;
        // otherwise the cart lookup below supplies its seller and packing unit before it runs.
        if (product.quantity <= 0) {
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
                sellerStatus,
                productSourceType
            )
        } else {
            // Use the seller and packing unit the product is held with in the marketplace cart
            val result = findPackingUnit(product.id)
            // The packing unit is set on a new Product built from the original; when the cart
            // lookup finds nothing, result is null and the unit is set to null.
            val clonedProduct = Product(product, product.viewType).apply {
                this.selectedPackingUnitId = result?.second
            }

            // The seller id falls back to the caller's value when the cart has no entry or its key
            // is not numeric, and flowType is always replaced with marketplace.
            super.onProductQuantityChanged(
                clonedProduct,
                isIncrease,
                sourceName,
                stepQuantity,
                rankNumber,
                originalOutOfStockProductId,
                eventComponentId,
                sellerId = result?.first ?: sellerId,
                sellerName,
                "marketplace",
                salesOrderId,
                isEditing,
                sellerStatus,
                productSourceType
            )
        }
    }


    /**
     * Marks out-of-stock items in the given list with the marketplace-specific status before
     * handing that same list to the adapter.
     */
    private fun submitProducts(products: List<Product>) {
        products.forEach { p ->
            if (p.isOutOfStock)
                p.productOutOfStockStatus = ProductOutOfStockStatus.OutOfStockMP

        }
        productsAdapter.replaceItems(products)
    }
    /**
     * The refresh event does nothing unless a productId navigation argument other than -1 was
     * passed; in that case that product's seller data is reloaded.
     */
    private fun refreshCategory(){
        if(args.productId != -1){
            (viewModel as MarketPlaceCategoriesSkusViewModel).loadSellerProduct(productId = args.productId)
        }
    }

    // Cart map keys are seller ids; returns the seller id and selected packing unit of the product
    private fun findPackingUnit(productId: Int?): Pair<Int?,Int?>? {
        // A null id yields null, so the caller keeps its own seller id and sets no packing unit.
        if(productId == null) return null
        // Reads the current cart snapshot once rather than observing it; a null map also yields
        // null.
        val cartProducts = (viewModel as MarketPlaceCategoriesSkusViewModel).cartProducts?.value
        var result : Pair<Int?,Int?>? = null
        if(cartProducts != null){
            for(map in cartProducts){
                // Scans each seller's list for the first matching id; a null list is skipped.
                val product = map.value?.firstOrNull { it.id == productId }
                if(product != null){
                    // Stops at the first seller that holds the product, so if two sellers hold it,
                    // map iteration order decides. Example: {"12": [id 5 with unit 3]} and
                    // productId 5 give Pair(12, 3); a key "abc" would give Pair(null, 3).
                    result = Pair(map.key.toIntOrNull(),product.selectedPackingUnitId)
                    break
                }
            }
        }
        return result
    }


    private fun syncCartQuantities(
        marketPlaceCartProducts: List<Product>,
        velrerelCart: List<Product>
    ) {
        cartSyncJob?.cancel()

        // lifecycleScope is tied to the fragment's lifecycle, so the job is also cancelled when
        // the fragment is destroyed.
        cartSyncJob = lifecycleScope.launch {
            // Keys are (id, bundleType), so the same product in different bundle types is matched
            // separately; if one cart repeats a key, associateBy keeps the last entry.
            val velrerelMap = velrerelCart.associateBy { it.id to it.bundleType }
            val mpMap = marketPlaceCartProducts.associateBy { it.id to it.bundleType }

            // Shown quantity is the sum of both carts for the same product and bundle type
            productsAdapter.data.forEachIndexed { index, product ->
                val velrerelProd = velrerelMap[product.id to product.bundleType]
                val mpProd = mpMap[product.id to product.bundleType]

                // Example: 2 in the main cart and 1 in the marketplace cart show 3; a product in
                // neither cart shows 0.
                val actualQty = (velrerelProd?.quantity ?: 0) + (mpProd?.quantity ?: 0)

                // Only rows whose quantity differs are replaced, each by a new Product carrying
                // the recomputed quantity.
                if (product.quantity != actualQty) {
                    val updated = Product(product, product.viewType).apply {
                        quantity = actualQty
                    }
                    productsAdapter.setData(index, updated)
                }
            }
        }
    }


    /**
     * Every observer here is bound to viewLifecycleOwner, so each is removed when the fragment's
     * view is destroyed.
     */
    private fun observeViewModel() {
        (viewModel as MarketPlaceCategoriesSkusViewModel).loading().observe(viewLifecycleOwner, FunctionObserver { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        })

        (viewModel as MarketPlaceCategoriesSkusViewModel).productsLiveData.observe(viewLifecycleOwner, FunctionObserver { skus ->
            skus.forEach { it.viewType = Product.defaultViewType() }
            submitProducts(skus)
        })


        (viewModel as MarketPlaceCategoriesSkusViewModel).totalCountLiveData.observe(viewLifecycleOwner, FunctionObserver { count ->
              binding.categoryNameTextView.text =
                  args.categoryName ?:
                  (viewModel as MarketPlaceCategoriesSkusViewModel).categoryName

            // count both selects the plural form and fills the placeholder, and the result is
            // wrapped in parentheses.
            binding.productsCountTextView.text = "(${resources.getQuantityString(StringIds.products_count, count, count)})"
        })

        (viewModel as MarketPlaceCategoriesSkusViewModel).productUpdateEvent.observe(
            viewLifecycleOwner,
            FunctionObserver { product ->
                product.run {
                    // A product emitted here opens the seller packing-units bottom sheet for that
                    // product.
                    navigateTo(
                        findNavController(),
                        MarketPlaceCategorySkusFragmentDirections.actionMarketPlaceCategorySkusFragmentToSellerPackingUnitsBottomSheet(
                            product
                        )
                    )
                }

            })

        // When the main cart changes, the marketplace cart map is flattened with
        // mergeSellerProducts, with null seller lists treated as empty, and compared row by row
        // with the new cart products.
        getFirebaseInteractionsViewModel().cartLiveData.observe(viewLifecycleOwner,FunctionObserver{ response->
            syncCartQuantities(((viewModel as MarketPlaceCategoriesSkusViewModel).cartProducts?.value ?: emptyMap()).mapValues { it.value.orEmpty() }.let(::mergeSellerProducts),response.products)
        })


        (viewModel as MarketPlaceCategoriesSkusViewModel).cartProducts?.observe(
            viewLifecycleOwner,
            FunctionObserver { map ->
                syncCartQuantities(mergeSellerProducts(map.mapValues { it.value.orEmpty() }), getCartProducts2())
            }
        )

        (viewModel as MarketPlaceCategoriesSkusViewModel).refreshEvent.observe(viewLifecycleOwner,FunctionObserver{
            refreshCategory()
        })

    }


    private fun trackBrandClick(brand: MarketPlaceBrand) {
        val bundle = Bundle().apply {
            putString("category_id", args.categoryId.toString())
        }
        // A brand id of -1 logs view_all_brands carrying only the category id; any other id logs
        // view_brand with the brand details.
        if (brand.id == -1) {
            trackEvent("view_all_brands", bundle)
        } else {
            bundle.apply {
                putString("brand_id", brand.id.toString())
                putString("brand_name", brand.name)
                (viewModel as MarketPlaceCategoriesSkusViewModel).getBrandIndex(brand)?.let {
                    bundle.putString("brand_rank", it.toString())
                }
                // If the id's text is "null", a non-fatal exception is recorded in Crashlytics,
                // but view_brand is still logged.
                if (brand.id.toString() == "null") {
                    FirebaseCrashlytics.getInstance()
                        .recordException(Throwable("Brand id is null in event logging"))
                }
            }
            trackEvent("view_brand", bundle)
        }

    }

    private fun onBrandClicked(brand: MarketPlaceBrand) {
        (viewModel as MarketPlaceCategoriesSkusViewModel).selectBrand(brand)
        trackBrandClick(brand)
    }
    private fun trackCategoryView() {

        val bundle = Bundle().apply {
            putString("flow_type", "marketplace")
            // The seller id and seller name are put explicitly as null because this category view
            // has no seller.
            putString("seller_id",null)
            putString("seller_name",null)
            putString("source", args.source.toString())
            putString("category_id", args.categoryId.toString())
            // The name prefers the navigation argument and falls back to the view model's category
            // name.
            putString("category_name", args.categoryName ?: (viewModel as MarketPlaceCategoriesSkusViewModel).categoryName)
        }

        trackEvent("view_category", bundle)
    }

    private fun loadBrands() {
        (viewModel as MarketPlaceCategoriesSkusViewModel).setCategoryId(args.categoryId)
    }

    private fun onBackPressed() {
        val navController = findNavController()
        // A NavHostController is popped through the instrumentation agent's NavigationController
        // helper; any other controller is popped directly.
        if (navController is NavHostController) {
            NavigationController.popBackStack(navController)
        } else {
            navController.popBackStack()
        }
    }

    private fun onSearchClicked(){
        // A deep link to search that carries source=cbs and the marketplace flag as query
        // parameters, resolved by navigateToUri.
        val uri = Uri.parse("myApp://searchFragment?source=cbs&isMarketPlace=true")
        val navController = findNavController()
        navigateToUri(navController, uri)
    }

    private fun setupRecyclerView() {
        // This fragment is the cart interaction listener, and taps on a product card go to
        // onProductTapped.
        productsAdapter = ProductsAdapter(
            currency = appPrefs().getCurrency(),
            productCartInteractionListener = this,
            addedAt = "sku_discounts",
            origin = MarketplaceKind.MARKETPLACE_CBS,
            productsListener = ::onProductTapped
        )

        layoutManager = GridLayoutManager(requireContext(), 2)
        binding.productsRecyclerView.layoutManager = layoutManager
        binding.productsRecyclerView.adapter = productsAdapter
        binding.productsRecyclerView.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(requireContext(), Anims.gridLayoutAnimation)
    }

    private fun onProductTapped(product: Product, position: Int) {
        // A product with a null id is ignored; otherwise its seller product is loaded.
        product.id?.let { (viewModel as MarketPlaceCategoriesSkusViewModel).loadSellerProduct(productId = it) }
    }

    private fun setupPagination() {
        binding.productsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? GridLayoutManager
                // No new page is requested while a load is in progress, which avoids duplicate
                // requests during fast scrolling.
                if ((viewModel as MarketPlaceCategoriesSkusViewModel).loading().value == true) {
                    return
                }
                val currentLoadedItems = (viewModel as MarketPlaceCategoriesSkusViewModel).productsLiveData.value.orEmpty().size
                val totalAvailable = (viewModel as MarketPlaceCategoriesSkusViewModel).totalCountLiveData.value ?: 0

                // Example: with 20 loaded of 45 and the last completely visible position at 19 of
                // itemCount 20, refresh() is called.
                if (currentLoadedItems < totalAvailable) {
                    // With a null layout manager the left side is null and the right side is 0, so
                    // nothing loads. With an empty adapter both sides are -1 (NO_POSITION and 0 -
                    // 1), so a load is requested.
                    if (layoutManager?.findLastCompletelyVisibleItemPosition() == (layoutManager?.itemCount?.minus(
                            1
                        ) ?: 0)
                    ) {
                        (viewModel as MarketPlaceCategoriesSkusViewModel).refresh()
                    }
                }
            }
        })
    }

    private fun setupComposeViews() {
        binding.brandsComposeView.apply {
            // The composition is disposed with the view tree's lifecycle, so it lives exactly as
            // long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // brands is null until brandsEvent first emits.
                val brands by (viewModel as MarketPlaceCategoriesSkusViewModel).brandsEvent.observeAsState()
                CategoryBrandSection(
                    categoryName = args.categoryName ?: (viewModel as MarketPlaceCategoriesSkusViewModel).categoryName ?: getString(ResourceIdTable.category_default_title),
                    list = brands,
                    onBrandClicked = { brand -> onBrandClicked(brand) },
                    onBackPress = { onBackPressed() },
                    onEndIconClick = { onSearchClicked() },
                )
            }
        }
        binding.errorComposeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val errorAction by (viewModel as MarketPlaceCategoriesSkusViewModel).sectionEvent.observeAsState()
                // The error screen is composed only while sectionEvent holds a non-null action,
                // and retry passes that same action back to the view model.
                if (errorAction != null) {
                    NetworkErrorScreen(
                        Modifier.wrapContentHeight(unbounded = true),
                        onNextClicked = { (viewModel as MarketPlaceCategoriesSkusViewModel).onErrorAction(errorAction) },
                    )
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
    /**
     * setupRecyclerView must run before observeViewModel, because observer callbacks write to the
     * lateinit productsAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModel as MarketPlaceCategoriesSkusViewModel).loadCategorySkus(args.categoryId)
        trackCategoryView()
        loadBrands()
        setupComposeViews()
        setupRecyclerView()
        setupPagination()
        observeViewModel()
    }

    /**
     * Accessed only at runtime from methods, so declaring it after its uses is fine.
     */
    private val args by navArgsLazy

}
