/*
 * Shows one catalog section, or one seller's products, as a scrolling screen with a category row,
 * a brands strip, a banner carousel, a coupon row, recommended products and two product grids.
 * Everything is driven by SectionDetailsViewModel. onCreate starts the fetch,
 * observeViewModelEvents sends each LiveData state to its own handler, and selectCategory or
 * selectBrand ask the view model for new products while switching which rows are shown. A sellerId
 * argument of -1 means section mode; any other value means seller (marketplace) mode, which
 * changes the cart source, the adapters' origin, the cart bar and the back behaviour. When a
 * product is tapped, its grid and position are kept in fields, so stock-status events that arrive
 * later update that one row.
 */
package com.velrerel.homemodule.platform.view.sectiondetails

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extensions.orFalse
import app.cart.utils.mergeDuplicateProducts
import app.seller.footer.sellerFooter
import brands.ui.CategoryRow
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.MessageEvent
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.homemodule.R
import com.velrerel.homemodule.core.data.models.Brand
import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.homemodule.core.domain.models.SectionDetails
import com.velrerel.homemodule.databinding.FragmentSectionDetailsBinding
import com.velrerel.homemodule.platform.view.home.sections.lorleria.HomeLorleRiaAdapter
import com.velrerel.homemodule.platform.view.sectiondetails.adapters.ProductsShimmerAdapter
import com.velrerel.homemodule.platform.view.sectiondetails.adapters.SectionDetailsBrandsAdapter
import com.velrerel.homemodule.platform.view.sectiondetails.adapters.SectionDetailsCouponBannerAdapter
import com.velrerel.homemodule.platform.view.sectiondetails.adapters.SectionDetailsRecommendedSkusAdapter
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.UpsellingMelmeVel
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.tvbannernavigation.TVBannerNavigationDelegate
import com.velrerel.talabatbase.utility.ProductsUtils
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import app.state.ComponentState
import app.topbar.NetworkErrorScreen
import org.greenrobot.eventbus.EventBus
import app.util.dpToPx
import app.util.setGone
import app.util.setVisible
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.settings3.WindowSizeHelper
import marketplace.MarketplaceKind
import marketplace.ShopMode
import app.tvbanner.TvBannerNavigationDelegateImpl
import java.net.URLEncoder
import kotlin.math.abs

/**
 * Screen fragment that also acts as the TV banner navigation delegate by forwarding those three
 * calls to an inner helper. Most branches compare fragmentArgs.sellerId with -1: with -1 the
 * section rows (recommended, banners, coupons) are wired up and the Firebase interactions cart is
 * followed; with any other id the seller cart bar and the marketplace cart are used instead.
 */
@Instrumented
class SectionDetailsFragment :
    BaseProductFragment<FragmentSectionDetailsBinding, SectionDetailsViewModel>(),
    TVBannerNavigationDelegate {
    /**
     * Receives the TVBannerNavigationDelegate calls that this fragment overrides at the end of the
     * class.
     */
    private val tvBannerDelegate = TvBannerNavigationDelegateImpl()

    /**
     * Read everywhere through the fragmentArgs getter rather than directly.
     */
    private val navArgs by navArgs<SectionDetailsFragmentArgs>()
    /**
     * The adapters are lazy, so they are built on first use. That happens in setupViews or
     * onResume, once arguments and preferences can be read. The carousel adapter gets this
     * fragment's banner click and banner view handlers.
     */
    private val lorleRiaAdapter: HomeLorleRiaAdapter by lazy { createLorleRiaAdapter(this) }
    /**
     * The JVM getter name is changed because the default name would clash with the private
     * getShimmerAdapter() function declared further down.
     */
    @get:JvmName("shimmerAdapterValue")
    private val shimmerAdapter: ProductsShimmerAdapter by lazy { createShimmerAdapter() }
    /**
     * Tapping a coupon opens the coupons screen through navigateToSectionCoupons.
     */
    private val couponBannerAdapter: SectionDetailsCouponBannerAdapter by lazy {
        createCouponBannerAdapter(
            this
        )
    }
    /**
     * Renamed getter for the same reason as the shimmer adapter: a private
     * getPrimaryProductsAdapter() function exists.
     */
    @get:JvmName("primaryProductsAdapterValue")
    private val primaryProductsAdapter: ProductsAdapter by lazy { createPrimaryProductsAdapter(this) }
    /**
     * Renamed getter, avoiding a clash with the private getSecondaryProductsAdapter() function.
     */
    @get:JvmName("secondaryProductsAdapterValue")
    private val secondaryProductsAdapter: ProductsAdapter by lazy { createSecondaryProductsAdapter(this) }
    /**
     * Besides showing products, this adapter is brought up to date with cart quantities on every
     * cart sync, whether or not its list is visible.
     */
    private val recommendedSkusAdapter: SectionDetailsRecommendedSkusAdapter by lazy { createRecommendedSkusAdapter() }
    /**
     * Brand taps come back into selectBrand.
     */
    private val brandsAdapter: SectionDetailsBrandsAdapter by lazy { createBrandsAdapter(this) }
    /**
     * The product most recently passed to addProductToCart.
     */
    private var selectedProduct: Product? = null
    /**
     * Index into the chosen grid's data of the last tapped or added product. The stock-status
     * handlers use it only after checking that it lies within that grid's current indices.
     */
    private var selectedPosition: Int? = null
    /**
     * true means the primary grid, false the secondary grid, and null means no product has been
     * chosen yet, in which case both stock-status handlers return without doing anything.
     */
    private var selectedFromMiniSkus: Boolean? = null
    /**
     * The running cart sync, kept so that a newer cart snapshot cancels an older sync that has not
     * finished.
     */
    private var cartSyncJob: Job? = null

    override fun getLayoutId(): Int = R.layout.fragment_section_details

    /**
     * The view model is scoped to the fragment, not to its view, so loaded data survives view
     * recreation on back navigation. The factory needs the marketplace and edit flags when it
     * builds the view model.
     */
    override fun initViewModel() {
        val viewModelFactory = SectionDetailsViewModelFactory(
            requireContext(),
            fragmentArgs.isMarketplace,
            fragmentArgs.isEdit
        )
        viewModel = ViewModelProvider(this, viewModelFactory).get(SectionDetailsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fetch runs once per fragment instance, not once per view. A sellerId of -1 is passed
        // as null so the view model loads the section rather than one seller.
        viewModel.fetchSectionDetails(fragmentArgs.sectionId, getSellerId())
        // Registered with the fragment as lifecycle owner, so the dispatcher only routes back
        // presses here while the fragment is started, and removes the callback when it is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * In marketplace mode this builds a deep link that carries the view model's seller as JSON
     * plus the order and edit arguments. Otherwise the base class handles navigation. The sellerId
     * parameter is only forwarded on the base path.
     */
    override fun navigateToProductDetails(
        productId: Int,
        sourceName: String,
        productOrder: Int,
        eventComponentId: Int?,
        sellerId: Int?
    ) {
        if (fragmentArgs.isMarketplace) {
            // Gson output is URL-encoded as UTF-8 so that quotes, braces and ampersands in the
            // JSON cannot break up the query string.
            val sellerJson = URLEncoder.encode(Gson().toJson(viewModel.seller), "UTF-8")
            // Every value is interpolated as text into the query, so a null eventComponentId
            // appears as the literal text null.
            val uri =
                "myApp://marketPlaceProductDetailsFragment?seller=$sellerJson&skuId=$productId&source=$sourceName&productOrder=$productOrder&sales_order_id=${fragmentArgs.salesOrderId}&isEdit=${fragmentArgs.isEdit}&eventComponentId=$eventComponentId".toUri()
            navigateToUri(
                findNavController(),
                uri,
                buildNavOptions()
            )
        } else {
            super.navigateToProductDetails(
                productId,
                sourceName,
                productOrder,
                eventComponentId,
                sellerId
            )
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
        // When editing a marketplace order, the view model writes the quantity to the seller's
        // cart, and the base handler is skipped.
        if (fragmentArgs.isMarketplace && fragmentArgs.isEdit) {
            viewModel.onProductQuantityChanged(product)
            return
        }
        // When a marketplace product arrives with quantity 0, the matching cart entry is looked up
        // so the base handler works with the cart's copy. If there is no match, the incoming
        // product is used, as the Elvis operator below shows.
        val updatedProduct = if (fragmentArgs.isMarketplace && product.quantity == 0) {
            viewModel.findCartProduct(product)
        } else {
            product
        }
        // The event source name depends on whether the brands strip is currently visible, which
        // tells a category view with brands apart from the all-categories view.
        val eventSource = viewModel.getBrandsViewSource(binding.recyclerviewBrands.isVisible)
        val seller = viewModel.seller
        // The seller id and name parameters are replaced here: marketplace mode uses the fragment
        // arguments, and section mode sends a null id and the fixed name velrerel. The seller
        // status always comes from the view model's seller.
        super.onProductQuantityChanged(
            updatedProduct ?: product,
            isIncrease,
            eventSource,
            stepQuantity,
            rankNumber,
            originalOutOfStockProductId,
            eventComponentId,
            if (fragmentArgs.isMarketplace) fragmentArgs.sellerId else null,
            if (fragmentArgs.isMarketplace) fragmentArgs.sellerName else "velrerel",
            flowType,
            salesOrderId,
            isEditing,
            seller?.sellerStatus,
            productSourceType
        )
    }

    /**
     * The order matters: adapters are attached in setupViews before observers are registered, and
     * a new LiveData observer immediately receives any value already held, so replayed states find
     * their adapters in place.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupCategoriesCompose()
        setupClickListeners()
        setupScrollListener()
        observeViewModelEvents()
        // A non-null selectedCategoryId means a category was chosen before this view was
        // recreated. Its row visibility is restored here, with -1 meaning all categories, because
        // the views come back with their layout defaults.
        val selectedCategoryId = viewModel.selectedCategoryId
        if (selectedCategoryId != null) {
            updateSectionVisibility(selectedCategoryId == -1)
        }
        // In seller mode the shop mode is hidden.
        if (fragmentArgs.sellerId != -1) {
            setSourceType(ShopMode.HIDDEN)
        }
    }

    /**
     * The carousel only scrolls on its own between onResume and onPause. The marketplace cart is
     * synced again each time the screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        lorleRiaAdapter.startAutoScroll()
        syncWithMarketPlaceCart()
    }

    override fun onPause() {
        super.onPause()
        lorleRiaAdapter.stopAutoScroll()
    }

    /**
     * Turns the -1 sentinel into null, which the view model and adapters read as no seller.
     */
    private fun getSellerId(): Int? =
        if (fragmentArgs.sellerId != -1) fragmentArgs.sellerId else null

    private fun setupViews() {
        // The view model receives the section id and the seller id, the latter as its requested
        // category id.
        viewModel.sectionId = fragmentArgs.sectionId
        viewModel.requestedCategoryId = getSellerId()

        // The title from the arguments is shown until the section details load;
        // onSectionStateChanged then replaces it with the section name.
        binding.sectionHeaderLayout.tvTitle.text = fragmentArgs.title

        // The search icon is hidden in edit mode.
        if (fragmentArgs.isEdit) {
            binding.sectionHeaderLayout.searchIcon.setGone()
        }

        // Show the products count if the ViewModel already has it
        if (viewModel.totalProductsCount != 0) {
            updateProductsCountText()
        }

        // The brands adapter is attached in both modes.
        binding.sectionHeaderLayout.divider.setGone()
        setupErrorCompose()
        setupCartBarCompose()
        // Initialize brands recycler adapter
        binding.recyclerviewBrands.adapter = brandsAdapter

        // Only set up section-specific components if not loading products by seller
        if (fragmentArgs.sellerId == -1) {
            // Initialize recommended SKUs recycler adapter
            binding.recyclerviewRecommended.adapter = recommendedSkusAdapter
            // Initialize TV banners and coupons recycler adapters
            binding.recyclerViewLorleRia.adapter = lorleRiaAdapter
            binding.recyclerViewCoupons.adapter = couponBannerAdapter
        }

        // Initialize primary and secondary products recycler adapters
        binding.rvPrimarySkus.adapter = primaryProductsAdapter
        binding.rvSecondarySkus.adapter = secondaryProductsAdapter
    }

    /**
     * The compose view is disposed when the view tree's lifecycle is destroyed, so it never
     * outlives the fragment's view. Categories start as an empty list. The row is composed, and
     * the view shown, only once at least one category exists; nothing here hides it again. A tap
     * goes through selectCategory.
     */
    private fun setupCategoriesCompose() = with(binding) {
        sectionComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        sectionComposeView.setContent {
            val categories by viewModel.categoriesEvent.observeAsState(emptyList())
            if (categories.isNotEmpty()) {
                sectionComposeView.setVisible()
                CategoryRow(
                    categories = categories
                ) { selected -> selectCategory(selected) }
            }
        }
    }

    /**
     * The error screen is 60 percent of the width with unbounded height, and its button retries
     * through retryFromError.
     */
    private fun setupErrorCompose() {
        binding.errorScreenComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.errorScreenComposeView.setContent {
            NetworkErrorScreen(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .wrapContentHeight(unbounded = true),
                onNextClicked = { retryFromError() },
                subText = stringResource(R.string.something_went_wrong)
            )
        }
    }

    /**
     * Undoes showErrorScreen before asking the view model to repeat its last operation, so loading
     * states from the retry appear over the restored content.
     */
    private fun retryFromError() {
        binding.contentLayout.setVisible()
        binding.errorScreenComposeView.setGone()
        viewModel.retryOperation()
    }

    /**
     * Only composed in seller mode. Nothing is drawn while the view model's cartState is null. Its
     * button goes to goToCartActivity, which handles edit mode differently.
     */
    private fun setupCartBarCompose() {
        if (fragmentArgs.sellerId == -1) return
        binding.cartBarComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.cartBarComposeView.setContent {
            viewModel.cartState?.let { cartSummary ->
                sellerFooter(
                    modifier = Modifier
                        .shadow(
                            dimensionResource(R.dimen.cart_bar_elevation),
                            RoundedCornerShape(
                                topStart = dimensionResource(R.dimen.cart_bar_corner_radius),
                                topEnd = dimensionResource(R.dimen.cart_bar_corner_radius)
                            )
                        )
                        .background(Color.Transparent)
                        .padding(top = 2.dp),
                    sellerFooterUiState = cartSummary,
                    onGotoCartClicked = { goToCartActivity() }
                )
            }
        }
    }

    private fun setupClickListeners() {
        binding.sectionHeaderLayout.searchIcon.setOnClickListener {
            onSearchIconClicked(
                it
            )
        }
        binding.sectionHeaderLayout.ivBack.setOnClickListener {
            onBackIconClicked(
                it
            )
        }
    }

    private fun onSearchIconClicked(view: View) {
        navigateToSearchScreen()
    }


    private fun onBackIconClicked(view: View) {
        navigateBack()
    }

    /**
     * Two listeners are set up: the app bar offset drives the brands fade, and scrolling the
     * secondary grid drives paging.
     */
    private fun setupScrollListener() {
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            onAppBarOffsetChanged(verticalOffset)
        })
        binding.rvSecondarySkus.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? GridLayoutManager
                // A page is requested only when none is in flight and fewer products are held than
                // the total. For example, with 20 of 50 loaded and 20 items in the grid, the next
                // page loads once the item at position 19 is completely visible.
                if (!viewModel.loadingMore && viewModel.products.size < viewModel.totalProductsCount) {
                    // If the layout manager is not a GridLayoutManager, lastVisibleItem is null
                    // while lastItemPosition is 0, so the comparison fails and no page is
                    // requested.
                    val lastVisibleItem = layoutManager?.findLastCompletelyVisibleItemPosition()
                    val lastItemPosition = layoutManager?.itemCount?.minus(1) ?: 0
                    if (lastVisibleItem == lastItemPosition) {
                        // The flag is set before the request so that the scroll callbacks that
                        // follow do not start a second request for the same page.
                        viewModel.loadingMore = true
                        viewModel.executeOperation()
                    }
                }
            }
        })
    }

    // Fades the brands list out while the app bar collapses and lifts its card once it is hidden
    private fun onAppBarOffsetChanged(verticalOffset: Int) {
        if (binding.recyclerviewBrands.isVisible) {
            // The fade runs over 100dp. At 3x density that is 300px: an offset of -150px gives
            // alpha 0.5, -270px gives 0.1 and raises the card, and anything past -300px is held at
            // alpha 0.
            val maxOffset = 100.dpToPx()
            val brandsAlpha = 1f - (abs(verticalOffset).toFloat() / maxOffset).coerceAtMost(1f)
            binding.recyclerviewBrands.alpha = brandsAlpha
            if (brandsAlpha <= 0.1f) {
                binding.brandsCard.cardElevation = resources.getDimension(R.dimen.card_elevation)
            } else {
                binding.brandsCard.cardElevation = 0f
            }
        }
    }

    /**
     * The cart source depends on the mode. Section mode follows the Firebase interactions cart and
     * syncs the grids' quantities. Seller mode follows the marketplace map and only refreshes the
     * cart summary here; onResume adds a short-lived observer on the same map to sync the
     * quantities. Every observer is tied to the view lifecycle and ends with it.
     */
    private fun observeViewModelEvents() {
        when (fragmentArgs.sellerId) {
            -1 -> {
                getFirebaseInteractionsViewModel().cartLiveData.observe(viewLifecycleOwner) {
                    onCartResponse(it)
                }
            }

            else -> {
                viewModel.marketPlaceSkusLiveData.observe(viewLifecycleOwner) {
                    onMarketplaceCartChanged(it)
                }
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            onLoadingChanged(it)
        }

        viewModel.brandsEvent.observe(viewLifecycleOwner) {
            onBrandsChanged(it)
        }
        viewModel.sectionDetailsEvent.observe(viewLifecycleOwner) {
            onSectionStateChanged(it)
        }
        viewModel.sectionProductsEvent.observe(viewLifecycleOwner) {
            // A null state is skipped, leaving the carousel as it is.
            onLorleRiaStateChanged(it ?: return@observe)
        }
        // A reload that finds no earlier state posts null, which leaves the row as it is.
        viewModel.couponsEvent.observe(viewLifecycleOwner) {
            onCouponsStateChanged(it ?: return@observe)
        }
        viewModel.productsResponseEvent.observe(viewLifecycleOwner) {
            // A null recommended state is skipped in the same way.
            onRecommendedStateChanged(it ?: return@observe)
        }
        viewModel.productsEvent.observe(viewLifecycleOwner) {
            onPrimarySkusStateChanged(it)
        }
        viewModel.productsListEvent.observe(viewLifecycleOwner) {
            onSecondarySkusStateChanged(it)
        }
        viewModel.bannersEvent.observe(viewLifecycleOwner) {
            // The banner value itself is not used. Each emission only re-checks the top spacer
            // against the recommended products held in productsState.
            onTopSpaceUpdate(Unit)
        }
        // Both stock events act on the row recorded by the last product tap or cart add, not on a
        // product carried in the event.
        getFirebaseInteractionsViewModel().stockStatusEvent.observe(viewLifecycleOwner) { onOutOfStockStatusChanged(it) }
        getFirebaseInteractionsViewModel().outOfStockEvent.observe(viewLifecycleOwner) { onProductOutOfStockResolved(it) }
    }

    /**
     * Marketplace only. Each call adds an observer that, for five seconds, turns this seller's
     * entry in the marketplace map into a cart response and syncs the grids. The current value is
     * delivered at once if one is set. Calls from onResume and from the adapters' callback each
     * add their own observer with its own timeout.
     */
    private fun syncWithMarketPlaceCart() {
        if (!fragmentArgs.isMarketplace) return
        val observer =
            Observer<Map<String, List<Product>?>> { shopsMap ->
                val sellerProducts =
                    shopsMap[fragmentArgs.sellerId.toString()] ?: emptyList()
                // Duplicate entries are merged first, because the sync below matches the first
                // cart product with the same id.
                val mergedProducts = mergeDuplicateProducts(sellerProducts)
                syncCartFromResponse(
                    CartFireStoreResponse(
                        mergedProducts.size.toDouble(),
                        mergedProducts
                    )
                )
            }
        viewModel.marketPlaceSkusLiveData.observe(viewLifecycleOwner, observer)
        // Launched in the view's lifecycle scope, so if the view is destroyed first the delay is
        // cancelled; the observer is removed with the view's lifecycle anyway.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(5000)
            viewModel.marketPlaceSkusLiveData.removeObserver(observer)
        }
    }

    /**
     * Products in the visible grids are changed in place. Each one takes the quantity of the first
     * cart entry with the same id, or 0 if there is none, and only changed rows are rebound. For
     * example, with a cart holding id 7 at quantity 3 and a grid holding id 7 at 0 and id 9 at 2,
     * both rows are updated, to 3 and 0.
     */
    private fun syncCartFromResponse(data: CartFireStoreResponse) {
        // Cancel any previous sync job
        cartSyncJob?.cancel()
        
        // Runs in the fragment's lifecycle scope, and the cancel above ensures at most one sync is
        // active at a time.
        cartSyncJob = lifecycleScope.launch {
            recommendedSkusAdapter.syncCartQuantities(data.products)

            if (binding.rvPrimarySkus.isVisible) {
                val adapter = getPrimaryProductsAdapter()
                // The position counter advances on every product, so it always equals the
                // product's index in adapter.data for setData.
                var position = 0
                for (p in adapter.data) {
                    val cartProduct = data.products.firstOrNull { it.id == p.id }
                    val newQty = cartProduct?.quantity ?: 0
                    if (p.quantity != newQty) {
                        p.quantity = newQty
                        getPrimaryProductsAdapter().setData(position, p)
                    }
                    position++
                }
            }

            // The secondary grid uses the same rule. A hidden grid is skipped, so its quantities
            // can be stale until the next cart emission.
            if (binding.rvSecondarySkus.isVisible) {
                val adapter = getSecondaryProductsAdapter()
                var position = 0
                adapter.data.forEach { p ->
                    val cartProduct = data.products.firstOrNull { it.id == p.id }
                    val newQty = cartProduct?.quantity ?: 0
                    if (p.quantity != newQty) {
                        p.quantity = newQty
                        getSecondaryProductsAdapter().setData(position, p)
                    }
                    position++
                }
            }
        }
    }

    private fun onMarketplaceCartChanged(data: Map<String, List<Product>?>) {
        // Seller mode only: the full marketplace map goes to the view model, which builds the cart
        // bar's summary.
        viewModel.updateCartSummary(data)
    }

    private fun onCartResponse(data: CartFireStoreResponse) {
        syncCartFromResponse(data)
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    private fun onBrandsChanged(brands: List<Brand>) {
        brandsAdapter.setBrands(brands)
    }

    /**
     * On success the section name replaces the title and one category is selected. That is the
     * first category whose id equals the categoryId argument, otherwise the first category,
     * otherwise a synthetic category with id -1 that stands for all. For example, categoryId 5
     * with categories [-1, 5, 8] picks 5, and categoryId 3 picks -1.
     */
    private fun onSectionStateChanged(state: ResourceState<SectionDetails>) {
        viewModel.loading.postValue(state is ResourceState.Loading)
        when (state) {
            is ResourceState.Failure -> {
                viewModel.loading.postValue(false)
                // A failed section load replaces the whole content with the error screen.
                showErrorScreen()
            }

            is ResourceState.Loading -> {
                viewModel.loading.postValue(true)
            }

            is ResourceState.Success -> {
                viewModel.loading.postValue(false)
                val sectionDetails = state.data
                binding.sectionHeaderLayout.tvTitle.text = sectionDetails.name
                // Categories are read from the LiveData's current value at this moment. If none
                // have been posted yet, the all-categories fallback is used.
                val categories = viewModel.categoriesEvent.value
                val selectedId = fragmentArgs.categoryId
                val preselected =
                    categories?.firstOrNull { cat -> cat.id != null && cat.id == selectedId }
                        ?: categories?.firstOrNull()

                selectCategory(preselected ?: Category(id = -1))

            }
        }
    }

    /**
     * Loading shows the row with no banners. Success shows it only for a non-empty list and
     * restarts auto scroll for the new banners. Failure hides it. updateSectionVisibility can hide
     * the row again when a specific category is selected.
     */
    private fun onLorleRiaStateChanged(state: ResourceState<List<TvBanner>>) {

        when (state) {
            is ResourceState.Failure -> binding.recyclerViewLorleRia.setGone()
            is ResourceState.Loading -> {
                binding.recyclerViewLorleRia.setVisible()
                lorleRiaAdapter.setBanners(emptyList())
            }

            is ResourceState.Success -> {
                binding.recyclerViewLorleRia.isVisible = state.data.isNotEmpty()
                if (state.data.isNotEmpty()) {
                    lorleRiaAdapter.setBanners(state.data)
                    lorleRiaAdapter.startAutoScroll()
                }
            }
        }
    }

    /**
     * The row stays visible unless the state is an error. Loading clears it. A finished state with
     * no data keeps whatever coupon was shown before. A single coupon is wrapped into a one-item
     * list.
     */
    private fun onCouponsStateChanged(couponState: ComponentState<UpsellingMelmeVel>) {
        binding.recyclerViewCoupons.isVisible = couponState.isError.not()

        if (couponState.isLoading) {
            couponBannerAdapter.setCoupons(emptyList())
        } else {
            couponState.data?.let { coupon ->
                couponBannerAdapter.setCoupons(listOf(coupon))
            }
        }
    }

    /**
     * While loading, the row shows a grey background and no products. On success with products it
     * switches to dark_white, sets the title, and binds this fragment as the cart listener along
     * with the current currency. An empty success hides it.
     */
    private fun onRecommendedStateChanged(state: ResourceState<ProductsResponse>) {

        when (state) {
            is ResourceState.Failure -> binding.recyclerviewRecommended.setGone()
            is ResourceState.Loading -> {
                setRecommendedBackground(R.color.grey)
                binding.recyclerviewRecommended.setVisible()
                recommendedSkusAdapter.setProducts(emptyList())
            }

            is ResourceState.Success -> {
                binding.recyclerviewRecommended.isVisible = state.data.products.isNotEmpty()
                if (state.data.products.isNotEmpty()) {
                    setRecommendedBackground(R.color.dark_white)
                    recommendedSkusAdapter.setTitle(getString(R.string.lbl_you_may_like))
                    recommendedSkusAdapter
                        .withCartInteractionListener(this)
                        .withCurrency(userPreferences().getCurrency())
                        .setProducts(state.data.products)
                }
            }
        }
    }

    private fun setRecommendedBackground(colorResId: Int) {
        binding.recyclerviewRecommended.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                colorResId
            )
        )
    }

    /**
     * Loading puts the shimmer adapter on a new 2-column grid. Success with products fills the
     * product adapter and only then attaches it again. An empty success hides the grid and leaves
     * the shimmer adapter attached, and failure only hides this grid.
     */
    private fun onPrimarySkusStateChanged(state: ResourceState<List<Product>>) {

        when (state) {
            is ResourceState.Failure -> binding.rvPrimarySkus.setGone()
            is ResourceState.Loading -> {
                binding.rvPrimarySkus.setVisible()
                binding.rvPrimarySkus.layoutManager = GridLayoutManager(requireContext(), 2)
                binding.rvPrimarySkus.adapter = getShimmerAdapter()
            }

            is ResourceState.Success -> {
                binding.rvPrimarySkus.isVisible = state.data.isNotEmpty()

                if (state.data.isNotEmpty()) {
                    // Stock flags are set on the products before they reach the adapter, so the
                    // first bind already shows them.
                    markOutOfStockProducts(state.data)
                    getPrimaryProductsAdapter().replaceItems(state.data)
                    updateProductsCountText()
                    // Set adapter back when data is available
                    binding.rvPrimarySkus.adapter = getPrimaryProductsAdapter()
                }
            }
        }
    }

    /**
     * Unlike the primary grid, a failure here replaces the whole content with the error screen.
     * Success with products shows the count, restores the product adapter if the shimmer adapter
     * is attached, and fills it; an empty success hides the grid.
     */
    private fun onSecondarySkusStateChanged(state: ResourceState<List<Product>>) {

        when (state) {
            is ResourceState.Failure -> showErrorScreen()
            is ResourceState.Loading -> {
                binding.rvSecondarySkus.setVisible()
                binding.rvSecondarySkus.layoutManager =
                    GridLayoutManager(requireContext(), 2)
                binding.rvSecondarySkus.adapter = getShimmerAdapter()
            }

            is ResourceState.Success -> {
                if (state.data.isNotEmpty()) {
                    // Update products count text before setting data to the adapter
                    updateProductsCountText()
                    binding.rvSecondarySkus.setVisible()
                    // Set the products adapter back if another adapter (the shimmer) is set
                    if (binding.rvSecondarySkus.adapter != getSecondaryProductsAdapter()) {
                        binding.rvSecondarySkus.adapter = getSecondaryProductsAdapter()
                    }
                    markOutOfStockProducts(state.data)
                    getSecondaryProductsAdapter().replaceItems(state.data)
                } else {
                    binding.rvSecondarySkus.setGone()
                }

                // Runs for empty and non-empty results alike, so the container's minimum height
                // always matches the latest count.
                updateProductsMinimumHeight(state.data.size)
            }
        }
    }

    private fun onTopSpaceUpdate(onTopSpaceUpdated: Unit) {
        updateTopSpaceVisibility()
    }

    /**
     * Applies the new status to the row recorded by the last tap or cart add, in whichever grid
     * that was.
     */
    private fun onOutOfStockStatusChanged(status: ProductOutOfStockStatus) {

        if (selectedFromMiniSkus == null || selectedPosition == null) {
            return
        }

        val adapter = if (selectedFromMiniSkus == true)
            getPrimaryProductsAdapter() else getSecondaryProductsAdapter()

        // The position is used directly as an index. The check here ensures it is within the
        // list's bounds.
        if ((adapter.data.size) > 0 && (selectedPosition ?: -1) in adapter.data.indices) {
            adapter.data[selectedPosition ?: 0].productOutOfStockStatus = status
            adapter.notifyItemChanged(selectedPosition ?: 0)
        }
    }

    /**
     * When the out-of-stock flow finishes, the same recorded row is marked as WillNotify.
     */
    private fun onProductOutOfStockResolved(u: Unit) {

        if (selectedFromMiniSkus == null || selectedPosition == null) {
            return
        }

        val adapter = if (selectedFromMiniSkus == true)
            getPrimaryProductsAdapter() else getSecondaryProductsAdapter()

        // Uses the same bounds check as the status handler, since the grid may have been replaced
        // after the row was recorded.
        if ((adapter.data.size) > 0 && (selectedPosition ?: -1) in adapter.data.indices) {
            adapter.data[selectedPosition ?: 0].productOutOfStockStatus =
                ProductOutOfStockStatus.WillNotify
            adapter.notifyItemChanged(selectedPosition ?: 0)
        }
    }


    /**
     * The plural form is chosen from the total count, so 1 picks the singular resource and 50 the
     * plural; the same number is also passed in as the format argument.
     */
    private fun updateProductsCountText() {
        binding.tvProductsCount.text = resources.getQuantityString(
            R.plurals.lbl_products,
            viewModel.totalProductsCount,
            viewModel.totalProductsCount
        )
        binding.tvProductsCount.setVisible()
    }

    /**
     * The minimum height of the products container depends on the count. For example, a 2000px
     * window at 3x density with no products gives 2000 - (180 + 240 + 420) = 1160px. One or two
     * products give 60dp, and three or more give 0.
     */
    private fun updateProductsMinimumHeight(productsCount: Int) {

        val screenHeight = WindowSizeHelper.getWindowHeight(requireActivity())
        val headerHeight = 60.dpToPx()
        val footerHeight = 80.dpToPx()
        val recommendedAndSkusHeight = 140.dpToPx()

        when (productsCount) {
            0 -> {
                binding.productsContainer.minimumHeight =
                    screenHeight - (headerHeight + footerHeight + recommendedAndSkusHeight)
            }

            1, 2 -> binding.productsContainer.minimumHeight = 60.dpToPx()
            else -> binding.productsContainer.minimumHeight = 0
        }
    }

    /**
     * With all categories selected (id -1), the section rows are shown unless their last state was
     * a failure, the recommended row also needs section mode, and the brands strip is hidden. With
     * a specific category, brands are shown and every section row is hidden. A coupons value that
     * has never been set counts as not failed.
     */
    private fun updateSectionVisibility(isAllCategorySelected: Boolean) {
        binding.recyclerviewBrands.isVisible = !isAllCategorySelected

        if (isAllCategorySelected && viewModel.productsResponseEvent.value !is ResourceState.Failure && fragmentArgs.sellerId == -1) {
            binding.recyclerviewRecommended.visibility = View.VISIBLE
            setRecommendedBackground(R.color.dark_white)
        } else {
            binding.recyclerviewRecommended.visibility = View.GONE
        }
        binding.recyclerViewLorleRia.isVisible =
            isAllCategorySelected && viewModel.sectionProductsEvent.value !is ResourceState.Failure
        binding.recyclerViewCoupons.isVisible =
            isAllCategorySelected && viewModel.couponsEvent.value?.isError != true
        binding.rvPrimarySkus.isVisible = isAllCategorySelected
    }

    private fun updateTopSpaceVisibility() {
        // The spacer is shown only when the recommended products in productsState are null or
        // empty.
        binding.topSpace.isVisible = viewModel.productsState.recommendedSkus?.products.isNullOrEmpty()
    }

    /**
     * The content and the error screen are shown one at a time, and retryFromError reverses this.
     */
    private fun showErrorScreen() {
        binding.contentLayout.setGone()
        binding.errorScreenComposeView.setVisible()
    }

    /**
     * Always enabled, so a system back press takes the same path as the toolbar back icon.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack()
        }
    }

    private fun navigateBack() {
        // Evaluated before the pop. It is true only for a marketplace screen in seller mode,
        // opened from a source starting with deeplink, while the user is logged in.
        val shouldOpenSellerLanding = fragmentArgs.isMarketplace &&
            fragmentArgs.source?.startsWith("deeplink") == true &&
            userPreferences().isLoggedIn &&
            fragmentArgs.sellerId != -1
        val navController = findNavController()
        // NavHostController instances are popped through the NewRelic navigation wrapper, and any
        // other controller is popped directly.
        if (navController is NavHostController) {
            NavigationController.popBackStack(navController)
        } else {
            navController.popBackStack()
        }
        // After popping, the seller's landing screen is opened with the same seller and source.
        if (shouldOpenSellerLanding) {
            navigateToSellerLanding()
        }
    }

    /**
     * The seller is JSON-encoded and URL-encoded in every mode. When the view model has no seller,
     * Gson serializes null as the text null.
     */
    private fun navigateToSearchScreen() {
        val sellerJson = URLEncoder.encode(
            Gson().toJson(viewModel.seller), "UTF-8"
        )
        navigate(
            findNavController(),
            SectionDetailsDirections.toSearch(
                "cbs",
                fragmentArgs.isMarketplace,
                sellerJson
            )
        )
    }

    private fun navigateToSectionCoupons() {
        navigate(
            findNavController(),
            SectionDetailsDirections.toMelmeVel("sections")
        )
    }

    private fun getPrimaryProductsAdapter(): ProductsAdapter = primaryProductsAdapter
    private fun getSecondaryProductsAdapter(): ProductsAdapter = secondaryProductsAdapter

    private fun getShimmerAdapter(): ProductsShimmerAdapter = shimmerAdapter

    private fun createLorleRiaAdapter(fragment: SectionDetailsFragment): HomeLorleRiaAdapter =
        HomeLorleRiaAdapter(fragment::handleTvBannerClick, fragment::logBannerView)

    private fun createShimmerAdapter(): ProductsShimmerAdapter = ProductsShimmerAdapter()
    private fun createRecommendedSkusAdapter(): SectionDetailsRecommendedSkusAdapter =
        SectionDetailsRecommendedSkusAdapter()

    private fun createCouponBannerAdapter(fragment: SectionDetailsFragment): SectionDetailsCouponBannerAdapter =
        SectionDetailsCouponBannerAdapter {
            fragment.navigateToSectionCoupons()
        }

    /**
     * Each clicked item is cast to Brand before selectBrand.
     */
    private fun createBrandsAdapter(fragment: SectionDetailsFragment): SectionDetailsBrandsAdapter =
        SectionDetailsBrandsAdapter { brand -> fragment.selectBrand(brand as Brand) }

    /**
     * In seller mode the adapter gets syncWithMarketPlaceCart as its callback and MARKETPLACE as
     * origin. In section mode it gets no callback and VELREREL. Taps record this grid and the
     * position through onPrimaryProductClicked.
     */
    private fun createPrimaryProductsAdapter(fragment: SectionDetailsFragment): ProductsAdapter =
        ProductsAdapter(
            userPreferences().getCurrency(),
            fragment,
            "cbs",
            fragment,
            if (fragmentArgs.sellerId != -1) fragment::syncWithMarketPlaceCart else null,
            sellerId = getSellerId(),
            sellerName = getSellerName(),
            origin = if (fragmentArgs.sellerId != -1) MarketplaceKind.MARKETPLACE else MarketplaceKind.VELREREL,
            productsListener = { product, position ->
                fragment.onPrimaryProductClicked(product, position)
            }
        )

    /**
     * Built like the primary adapter; only the click handler differs, recording the secondary
     * grid.
     */
    private fun createSecondaryProductsAdapter(fragment: SectionDetailsFragment): ProductsAdapter =
        ProductsAdapter(
            userPreferences().getCurrency(),
            fragment,
            "cbs",
            fragment,
            if (fragmentArgs.sellerId != -1) fragment::syncWithMarketPlaceCart else null,
            sellerId = getSellerId(),
            sellerName = getSellerName(),
            origin = if (fragmentArgs.sellerId != -1) MarketplaceKind.MARKETPLACE else MarketplaceKind.VELREREL,
            productsListener = { product, position ->
                fragment.onSecondaryProductClicked(product, position)
            }
        )

    /**
     * A null or empty seller name is passed to the adapters as null.
     */
    private fun getSellerName(): String? = fragmentArgs.sellerName.takeIf { !it.isNullOrEmpty() }

    private val fragmentArgs get() = navArgs

    /**
     * The page is reset before the new category is requested: the height floor is cleared, the app
     * bar expanded, and the count hidden until new products bring it back. Row visibility switches
     * at once, based on whether the id is -1. The category title is blank and hidden for all
     * categories or for a category without a name.
     */
    private fun selectCategory(category: Category) {
        resetProductsMinimumHeight()
        binding.appBarLayout.setExpanded(true)

        binding.tvProductsCount.setGone()

        updateSectionVisibility(category.id == -1)

        logCategoryEvent(category)

        viewModel.selectCategory(category)

        binding.tvCategoryTitle.text = if (category.id == -1) "" else category.name ?: ""
        binding.tvCategoryTitle.isGone =
            category.id == -1 || category.name.isNullOrEmpty()
    }

    private fun resetProductsMinimumHeight() {
        binding.productsContainer.minimumHeight = 0
    }

    /**
     * The grid and position are recorded before navigating, so stock results returned from product
     * details go to this row. A product without an id navigates with id 0.
     */
    private fun onPrimaryProductClicked(product: Product, position: Int) {
        selectedFromMiniSkus = true
        selectedPosition = position
        navigateToProductDetails(product.id ?: 0, "cbs", position, null, getSellerId())
    }

    private fun onSecondaryProductClicked(product: Product, position: Int) {
        selectedFromMiniSkus = false
        selectedPosition = position
        navigateToProductDetails(product.id ?: 0, "cbs", position, null, getSellerId())
    }

    /**
     * Records a primary-grid product through addProductToCart.
     */
    private fun onPrimaryProductQuantityChanged(
        product: Product,
        position: Int,
        shouldShowAlternativeSellersCurrently: Boolean
    ) {
        addProductToCart(
            product = product,
            position = position,
            isMiniSkusProduct = true,
            shouldShowAlternativeSellersCurrently = shouldShowAlternativeSellersCurrently
        )
    }

    /**
     * Records a secondary-grid product through addProductToCart.
     */
    private fun onSecondaryProductQuantityChanged(
        product: Product,
        position: Int,
        shouldShowAlternativeSellersCurrently: Boolean
    ) {
        addProductToCart(
            product = product,
            position = position,
            isMiniSkusProduct = false,
            shouldShowAlternativeSellersCurrently = shouldShowAlternativeSellersCurrently
        )
    }

    /**
     * The product, its grid and its position are recorded for the stock handlers. Bundles open
     * bundle details instead of being added. Other products go to the base add with fixed values
     * for the remaining arguments.
     */
    private fun addProductToCart(
        product: Product,
        position: Int,
        isMiniSkusProduct: Boolean,
        shouldShowAlternativeSellersCurrently: Boolean
    ) {

        selectedFromMiniSkus = isMiniSkusProduct

        val adapter: ProductsAdapter = if (isMiniSkusProduct)
            getPrimaryProductsAdapter() else getSecondaryProductsAdapter()

        selectedProduct = product
        selectedPosition = position

        if (product.isBundle) {
            navigateToBundleDetails(product.id ?: 0, position, "cbs", null)
            return
        }

        super.addProductToCart(product, false, "", -1, -1)
    }

    /**
     * In edit mode the cart button posts an EventBus message instead of navigating. Otherwise the
     * event is logged and this seller's cart opens.
     */
    private fun goToCartActivity() {
        if (fragmentArgs.isEdit) {
            EventBus.getDefault()
                .post(MessageEvent("edit_close_catalog_action"))
        } else {
            logGoToCartEvent()
            navigateToCart2()
        }
    }

    private fun navigateToCart2() {
        // The seller id is placed in the path, followed by a seller_flow segment.
        val uri =
            "myApp://cartFragment/${fragmentArgs.sellerId}/seller_flow".toUri()
        navigateToUri(
            findNavController(),
            uri,
            null
        )
    }

    private fun navigateToSellerLanding() {
        val uri =
            "myApp://sellerLandingFragment?sellerId=${fragmentArgs.sellerId}&source=${fragmentArgs.source}".toUri()
        navigateToUri(findNavController(), uri)
    }

    /**
     * Logs the carousel's current banner with its 1-based order and, when there is one, the id of
     * the banner before it. For example, current item 2 logs banner_order 3 and the id at index 1,
     * while item 0 logs no previous id. Nothing is logged without a pager or a banner at that
     * index.
     */
    private fun logBannerView() {
        lorleRiaAdapter.getViewPager()?.let { viewPager ->
            val currentPosition = viewPager.currentItem
            lorleRiaAdapter.getBanners()?.getOrNull(currentPosition)?.let { tvBannerItem ->
                val eventParams = Bundle().apply {
                    putString("banner_order", (currentPosition + 1).toString())
                    if (currentPosition - 1 >= 0) {
                        putString(
                            "previous_banner_id",
                            lorleRiaAdapter.getBanners()?.getOrNull(currentPosition - 1)?.id.toString()
                        )
                    }
                }
                logBannerEvent(
                    this,
                    tvBannerItem,
                    "view_banner",
                    "section",
                    eventParams
                )
            }
        }
    }

    private fun handleTvBannerClick(tvBannerItem: TvBanner, bannerAdapterPosition: Int?) {
        // Clicks are handled only when the banner has both an instance and an instance id. A
        // missing adapter position is logged as order 1.
        if (tvBannerItem.instance != null && tvBannerItem.instanceId != null) {
            handleBannerNavigation(tvBannerItem)
            logTvBannerClick(tvBannerItem, bannerAdapterPosition ?: 0)
        }
    }

    /**
     * Category and brand targets are handled on this screen. Every other instance type goes to the
     * delegate. An instance id that is not an integer parses to null, matches nothing, and the
     * click has no effect.
     */
    private fun handleBannerNavigation(tvBannerItem: TvBanner) {
        val instanceType = getTvBannerInstanceId(tvBannerItem)

        when (instanceType) {
            "category_id" -> {
                viewModel.categoriesEvent.value?.find { it.id == tvBannerItem.instanceId?.toIntOrNull() }?.let {
                    selectCategory(it)
                }
            }

            "brand_id" -> {
                // For a brand, the banner's categoryId finds the parent category first, and the
                // brand is then looked up among that category's brands.
                viewModel.categoriesEvent.value?.find { it.id == tvBannerItem.categoryId }?.let { category ->
                    category.brands?.find { it.id == tvBannerItem.instanceId?.toIntOrNull() }
                        ?.let { brand ->
                            selectBrandInCategory(category, brand)
                        }
                }
            }

            else -> {
                handleBannerNavigation(
                    this,
                    instanceType,
                    tvBannerItem
                )
            }
        }
    }

    /**
     * The seller name is the view model seller's name in marketplace mode, where a missing seller
     * gives the text null, and velrerel otherwise. The event is logged from inside apply, once the
     * bundle is filled.
     */
    private fun logCategoryEvent(category: Category) {
        Bundle().apply {
            putString("flow_type", "seller")
            putString("seller_id", getSellerId()?.toString())
            putString(
                "seller_name",
                if (fragmentArgs.isMarketplace)
                    viewModel.seller?.name.toString()
                else "velrerel"
            )
            putString("category_id", category.id.toString())
            putString("category_name", category.name)
            logEvent("view_category", this)
        }
    }

    /**
     * The count is hidden until the brand's products arrive and show it again.
     */
    private fun selectBrand(brand: Brand) {
        logBrandEvent(brand)
        binding.tvProductsCount.setGone()
        viewModel.selectBrand(brand)
    }

    override fun updateCartProducts(
        products: List<Product>,
        totalCart: Double
    ) {
        // In seller mode the base cart update is replaced by hiding the nav bar layout, since the
        // seller cart bar shows the cart there.
        if (fragmentArgs.sellerId != -1) {
            hideNavBarLayout()
        } else {
            super.updateCartProducts(products, totalCart)
        }
    }

    /**
     * Unlike selectCategory, this keeps the current minimum height, count and category title, and
     * does not log a category event.
     */
    private fun selectBrandInCategory(parent: Category, brand: Brand) {
        binding.appBarLayout.setExpanded(true)
        updateSectionVisibility(parent.id == -1)
        viewModel.selectCategoryAndBrand(parent, brand)
    }

    /**
     * Dynamic brands log only their name under a separate event. A brand id of -1 logs
     * view_all_brands with just the selected category. Other brands add their id, name and rank,
     * the rank only when the view model computes one. If no category is selected, category_id is
     * the text null.
     */
    private fun logBrandEvent(brand: Brand) {
        if (brand.isDynamicBrand == true) {
            logEvent("dynamic_brand", bundleOf("brand_name" to brand.name))
            return
        }
        Bundle().apply {
            putString(
                "category_id",
                viewModel.categoriesEvent.value?.find { it.isSelected }?.id.toString()
            )
            if (brand.id == -1) {
                logEvent("view_all_brands", this)
            } else {
                putString("brand_id", brand.id.toString())
                putString("brand_name", brand.name)
                viewModel.calculateBrandRank(brand)?.let {
                    putString("brand_rank", it.toString())
                }
                // A null Int? turns into the text null, so both tests catch a missing id.
                // Crashlytics records it and the event is still logged.
                if (brand.id == null || brand.id.toString() == "null") {
                    FirebaseCrashlytics.getInstance().recordException(Throwable("Brand id is null in event logging"))
                }
                logEvent("view_brand", this)
            }
        }
    }

    private fun logTvBannerClick(tvBannerItem: TvBanner, bannerAdapterPosition: Int) {
        // Banner order is 1-based, so adapter position 0 is logged as 1.
        val eventParams = bundleOf(
            "banner_order" to (bannerAdapterPosition + 1).toString()
        )
        logBannerEvent(
            this,
            tvBannerItem,
            "click_top_banner",
            "section",
            eventParams
        )
    }

    private fun logGoToCartEvent() {
        val cartSource = "cbs"
        val seller = viewModel.seller

        // The closed and busy flags fall back to false when the seller or its status is missing.
        // conditions_achieved is null while there is no cart state.
        val goToCartEventParams = bundleOf(
            "source" to cartSource,
            "seller_name" to seller?.name,
            "seller_id" to seller?.id,
            "conditions_achieved" to viewModel.cartState?.meetsMinimumOrder(),
            "is_seller_closed" to seller?.sellerStatus?.isClosed.orFalse(),
            "is_seller_busy" to seller?.sellerStatus?.isBusy.orFalse()
        )
        logEvent("go_to_cart", goToCartEventParams)
    }

    /**
     * Only when the seller is closed or busy are products without available quantity flagged
     * OutOfStockMP, in place. With no seller or status, nothing changes.
     */
    private fun markOutOfStockProducts(data: List<Product>) {
        if (viewModel.seller?.sellerStatus?.let { it.isClosed || it.isBusy } == true) {
            data.forEach { product ->
                if (!ProductsUtils.hasAvailableQuantity(product)) product.productOutOfStockStatus =
                    ProductOutOfStockStatus.OutOfStockMP
            }
        }
    }

    /**
     * Forwarded unchanged to the delegate, as are the two overrides that follow.
     */
    override fun handleBannerNavigation(
        fragment: BaseFragment<*, *>,
        instanceKey: String,
        tvBannerItem: TvBanner
    ) {
        tvBannerDelegate.handleBannerNavigation(fragment, instanceKey, tvBannerItem)
    }

    override fun getTvBannerInstanceId(tvBannerItem: TvBanner): String {
        return tvBannerDelegate.getTvBannerInstanceId(tvBannerItem)
    }

    override fun logBannerEvent(
        fragment: BaseFragment<*, *>,
        tvBannerItem: TvBanner,
        eventName: String,
        source: String,
        optionalBundle: Bundle?,
        rank: Int?
    ) {
        tvBannerDelegate.logBannerEvent(fragment, tvBannerItem, eventName, source, optionalBundle, rank)
    }
}
