/*
 * Runs a product search screen. Text typed into the toolbar field becomes a query that is written
 * into the view model's product and category query flows, and the observed results fill a paged
 * product grid and a category list. When pre-search is enabled, the screen shows recommended
 * keywords and products, search history and onboarding balloons before a query is typed. Cart
 * snapshots from the shared interactions view model and the marketplace sync state are reconciled
 * into the quantities held by the product adapter. The navigation arguments select the velrerel
 * flow, the marketplace flow without a seller or a single-seller marketplace flow, and that choice
 * changes titles, analytics fields, the footer and product-details navigation.
 */
package com.velrerel.homemodule.platform.view.search

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.cart.utils.mergeDuplicateProducts
import app.cart.utils.mergeSellerProducts
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.homemodule.R
import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.homemodule.core.data.models.SearchHistoryItem
import com.velrerel.homemodule.core.data.models.SearchRequest
import com.velrerel.homemodule.core.data.models.requests.SaveSearchHistoryRequest
import com.velrerel.homemodule.databinding.FragmentSearchBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse
import com.velrerel.talabatbase.core.models.responses.ProductsSearchResponse
import com.velrerel.talabatbase.core.models.responses.Seller
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.view.GarreTroBottomSheetDialog
import com.velrerel.utility.SingleLiveEvent
import com.skydoves.balloon.Balloon
import extensions.orFalse
import app.seller.footer.sellerFooter as SellerCartFooter
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import search.recommendations.SearchRecommendationsProductsAndKeywords
import marketplace.ShopMode as CartViewType
import marketplace.MarketplaceKind as ProductSourceType
import app.util.BalloonFactory
import app.util.gone
import app.util.visible

/**
 * The view model comes from initViewModel, which uses a factory built from the navigation
 * arguments. All view setup runs from onViewCreated in a fixed order, so the seller is stored in
 * the view model before anything calls sellerId().
 */
internal class SearchFragment : BaseProductFragment<FragmentSearchBinding, SearchViewModel>() {

    /**
     * Supplies isMarketplace, the URL-encoded seller JSON and the source used in analytics. The
     * code reads these through requestSearchArgs.
     */
    private val navArgs by navArgs<SearchFragmentArgs>()

    /**
     * Holds the running quantity-sync coroutine. syncCartProducts and updateProductQuantities
     * cancel it before launching a new one, so only the newest cart snapshot writes into the
     * adapter.
     */
    private var searchJob: Job? = null
    /**
     * The JVM getter name is set explicitly because the default getter name would clash with the
     * private getBalloonBuilder method. The lazy delegate delays creation until first use in
     * initViews, when the view lifecycle owner exists.
     */
    @get:JvmName("balloonBuilderValue")
    private val balloonBuilder: Balloon.Builder by lazy { getBalloonBuilder() }
    /**
     * Both balloons stay null unless pre-search is enabled, so every use goes through a safe call.
     */
    private var keywordOnboardingBalloon: Balloon? = null
    private var productOnboardingBalloon: Balloon? = null
    /**
     * Holds the trimmed field text from the most recent performSearch. History saving and the
     * search and no_results analytics read it.
     */
    private var searchKeyword: String = ""
    /**
     * Becomes false when a query of three or more characters is sent and true again when a product
     * response is handled. The keyboard search action is ignored while it is false.
     */
    private var isSearchIdle = true
    /**
     * Tracks the next page to request and whether the last page has arrived. Scrolling and
     * onProductsResponse both read and advance it.
     */
    private val paginationState = PaginationState()
    /**
     * Set to false when a page request goes out and back to true on the next product response.
     * Repeated scroll callbacks near the bottom therefore send only one loadMore.
     */
    private var canLoadMore = true
    /**
     * Position of the last product whose stock was checked, or -1 for none. The stock-status
     * observers write into the search adapter row at this index.
     */
    private var selectedProductIndex = -1
    /**
     * Holds the activity window's soft input mode from onCreate, restored in onDestroy, because
     * hideKeyboard and the history handler overwrite it.
     */
    private var softInputMode: Int? = null
    /**
     * Recomputed on every text change and read by performSearch to decide whether to log a search
     * event. For example, typing one character at the end gives before=0 and count=1, so nothing
     * is logged.
     */
    private var shouldLogSearch = true
    /**
     * True when the last text change removed more characters than it inserted. It is sent as the
     * delete field of the search event.
     */
    private var isTextDeleting = true
    internal lateinit var searchProductsAdapter: ProductsAdapter
    private lateinit var searchCategoriesAdapter: SearchCategoriesAdapter
    private lateinit var searchHistoryAdapter: SearchHistoryAdapter
    private lateinit var recommendedProductsAdapter: ProductsAdapter
    /**
     * The last product passed to a change handler. onReplacementResponse reads it, so one of those
     * handlers must run first or the lateinit access throws.
     */
    private lateinit var product: Product


    /**
     * With pre-search, both balloons are built and recommendations are requested only while no
     * keyword is set. Without pre-search, the empty view shows and open_search is logged at once,
     * whereas pre-search logs it when the field gains focus.
     */
    private fun initViews() {
        if (viewModel.isPreSearchEnabled()) {
            // Both balloons come from the one shared builder, so each build call sets its own
            // preference name just before building.
            keywordOnboardingBalloon = balloonBuilder.setPreferenceName("Keyword_Onboarding").build()
            productOnboardingBalloon = balloonBuilder.setPreferenceName("product_Onboarding").build()
            if (searchKeyword.isEmpty()) {
                viewModel.loadRecommendations()
            }
        } else {
            binding.searchEmptyView.visible()
            logSearchOpened()
        }
        logScreenView("search", "search_fragment", Bundle())
        // The velrerel cart view is hidden in the marketplace flow.
        setSourceType(if (requestSearchArgs().isMarketplace) CartViewType.HIDDEN else CartViewType.VELREREL)
        // The seller must be stored before setCategoryId, because sellerId() reads it back from
        // the view model.
        viewModel.setSeller(parseSeller(requestSearchArgs().seller))
        viewModel.setCategoryId(sellerId())
        updateSellerTitle()
        bindClickListeners()
        setupSearchEditText()
        setupScrollListeners()
    }

    private fun bindClickListeners() {
        binding.searchToolbar.btnClose.setOnClickListener(this::onCloseClicked)
        binding.searchToolbar.btnClearSearch.setOnClickListener(this::onClearClicked)
    }

    /**
     * The result is the search_products_from text, a space, then the text chosen below. A seller
     * whose name is null therefore yields the prefix followed by a trailing space.
     */
    private fun updateSellerTitle() {
        binding.searchToolbar.tvSearchTitle.text = when {
            // Title order: velrerel outside the marketplace, a buying-cycle title for the marketplace
            // without a seller, and the seller's name otherwise (empty if the name is null).
            !requestSearchArgs().isMarketplace -> {
                getString(R.string.search_within_velrerel)
            }

            sellerId() == null -> {
                getString(R.string.search_within_buying_cycle)
            }

            else -> {
                viewModel.getSeller()?.name ?: ""
            }
        }.let {
            "${getString(R.string.search_products_from)} $it"
        }
    }

    /**
     * Pagination watches the outer NestedScrollView rather than the product RecyclerView, and
     * requests the next page once the bottom of the products layout is scrolled into view.
     */
    private fun setupScrollListeners() {
        var paginatedProductRecyclerView: ConstraintLayout? = null
        binding.nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                // Find the view only once or ensuring it's not null
                if (paginatedProductRecyclerView == null && binding.ProductsLayout != null) {
                    val parent = binding.nestedScrollView.getChildAt(0) as ViewGroup
                    for (i in 0 until parent.childCount) {
                        if (parent.getChildAt(i).id == binding.ProductsLayout.id) {
                            paginatedProductRecyclerView = parent.getChildAt(i) as ConstraintLayout
                            break
                        }
                    }
                }

                // Example: a layout bottom of 3000, a scroll view height of 1800 and scrollY of
                // 1250 give 3000 − 3050 = −50. That is at most 0, so a page is requested unless
                // the last page was already reached.
                paginatedProductRecyclerView?.let { view ->
                    val bottomDetector = view.bottom -
                        (binding.nestedScrollView.height + binding.nestedScrollView.scrollY)

                    // Condition for loading more products
                    if (bottomDetector <= 0 && !paginationState.isLastPage && canLoadMore) {
                        // The flag is cleared before the request so that scroll events arriving
                        // before the response do not trigger more loadMore calls.
                        canLoadMore = false
                        loadMore()
                    }
                }
            }
        )

        // The listener returns false so the scroll view still handles the drag. The only side
        // effect is hiding the keyboard on movement.
        binding.nestedScrollView.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                hideKeyboard()
            }
            false
        }
        // Dragging the history list also hides the keyboard, matching the main scroll view.
        binding.searchHistoryLayout.rvSearchHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard()
                }
            }
        })
    }

    /**
     * Every text change, including programmatic setText from chips and history, ends in
     * performSearch. That makes the watcher the single path from field text to query.
     */
    private fun setupSearchEditText() {
        binding.searchToolbar.searchEditTxt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.searchToolbar.btnClearSearch.visibility =
                    if (s == null || s.isEmpty()) View.GONE else View.VISIBLE
                // Example: logSearchEvent sets the same text "milk" that is already present, so
                // before=4 and count=4. Both flags become false, which prevents the watcher from
                // logging the search a second time.
                isTextDeleting = before > count
                shouldLogSearch = isTextDeleting || (before < count && before != 0)
                // Text shorter than three characters after trimming clears the results instead of
                // querying.
                performSearch()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        // The last action time lives in a captured local. Example: presses at 1000 ms and 1400 ms
        // are 400 ms apart, so the second is ignored, and its timestamp still resets the 600 ms
        // window.
        var lastClickTime = 0L
        binding.searchToolbar.searchEditTxt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                // A search also waits for isSearchIdle, so the action does nothing while a
                // first-page request is awaiting its response.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L &&
                    isSearchIdle
                ) {
                    hideKeyboard()
                    performSearch()
                }
                lastClickTime = SystemClock.elapsedRealtime()
                // Returning true consumes the search action, so the keyboard's default handling
                // does not run.
                return@setOnEditorActionListener true
            }
            false
        }
        // Only the pre-search flow reacts to focus. History loads only while the field is empty,
        // and open_search is logged with source Pre-search on every focus gain.
        binding.searchToolbar.searchEditTxt.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus && viewModel.isPreSearchEnabled()) {
                    if (binding.searchToolbar.searchEditTxt.text?.toString()
                            ?.isEmpty() == true
                    ) viewModel.loadSearchHistory()
                    logSearchOpened("Pre-search")
                }
            }
    }

    /**
     * Chips are appended to the group, which is not cleared here. The click handler derives the
     * rank from the chip's position in the group.
     */
    private fun addKeywordChip(recommendedKeyword: String) {
        val keywordGroup = binding.searchRecommendationLayout.layoutRecommendedKeywords.chipsGroupSearchKeyword
        // Inflating with attachToRoot false and then calling addView gives the chip the group's
        // layout params without adding it twice.
        val chip = layoutInflater.inflate(
            R.layout.layout_search_keyword,
            keywordGroup,
            false
        ) as Chip
        chip.text = recommendedKeyword
        chip.setOnClickListener { chipView ->
            onKeywordChipClicked(
                keywordGroup,
                chipView
            )
        }
        keywordGroup.addView(chip)
    }

    /**
     * A blank title keeps whatever title the layout already shows. The keyword section is made
     * visible even when the list is null.
     */
    private fun showRecommendedKeywords(title: String?, recommendationsKeywords: List<String>?) {
        if (!title.isNullOrBlank()) {
            binding.searchRecommendationLayout.layoutRecommendedKeywords.tvKeywordsTitle.text = title
        }
        binding.searchRecommendationLayout.layoutRecommendedKeywords.visible()
        recommendationsKeywords?.forEach { keyword ->
            addKeywordChip(keyword)
        }
    }


    /**
     * Ranks in both events are 1-based, so position 0 is logged as rank 1. Tapping an entry hides
     * history, and logSearchEvent puts the keyword in the field, which runs the search through the
     * text watcher.
     */
    private fun setupSearchHistoryAdapter() {
        searchHistoryAdapter = SearchHistoryAdapter(
            deleteListener = { searchHistory, position ->
                viewModel.deleteSearchHistory(searchHistory.keyword.toString())
                logEvent(
                    "Delete_SHistory", bundleOf(
                        "Keyword" to searchHistory.keyword, "keyword_rank" to position + 1
                    )
                )
            },
            listener = { _, searchHistory, position ->
                binding.searchHistoryLayout.gone()
                logSearchEvent("history", position + 1, searchHistory.keyword)
            })
        binding.searchHistoryLayout.rvSearchHistory.adapter = searchHistoryAdapter

    }

    /**
     * Callers pass the list only when it is non-empty, which the non-null assertion below relies
     * on. Items are copied with the horizontal linear type before being shown.
     */
    private fun showRecommendedProducts(title: String?, recommendations: List<Product>?) {
        if (!title.isNullOrBlank()) {
            binding.searchRecommendationLayout.layoutRecommendedProducts.tvProductsTitle.text = title
        }
        binding.searchRecommendationLayout.layoutRecommendedProducts.visible()
        recommendedProductsAdapter.replaceItems(toRecommendedProducts(recommendations!!))
    }

    /**
     * The recommended adapter has no seller id or name and tags additions as Pre-search.
     * Out-of-stock taps go to onRecommendedProductSelected.
     */
    private fun setupRecommendedProductsAdapter() {
        val currency = getAppPreferences().getCurrency() ?: "\u062c.\u0645"
        val isArabic = isCurrentLanguage("ar")

        recommendedProductsAdapter = ProductsAdapter(
            currency = currency,
            productCartInteractionListener = this,
            addedAt = "Pre-search",
            outOfStockListener = ::onRecommendedProductSelected
        )

        binding.searchRecommendationLayout.layoutRecommendedProducts.rvRecommendedProducts.adapter =
            recommendedProductsAdapter
    }

    override fun getLayoutId(): Int = R.layout.fragment_search

    /**
     * This and the two bundle-navigation overrides below add one step to the base behaviour: the
     * current keyword is saved to history after the base call.
     */
    override fun isProductOutOfStock(
        product: Product,
        isComplete: Boolean,
        sourceName: String
    ) {
        super.isProductOutOfStock(product, isComplete, sourceName)
        saveSearchHistory()
    }

    override fun navigateToBundleDetails(
        bundleId: Int,
        bundlePosition: Int,
        sourceName: String,
        eventComponentId: Int?
    ) {
        super.navigateToBundleDetails(bundleId, bundlePosition, sourceName, eventComponentId)
        saveSearchHistory()
    }

    override fun navigateToDynamicBundleDetails(
        bundleId: Int,
        bundlePosition: Int,
        sourceName: String,
        eventComponentId: Int?
    ) {
        super.navigateToDynamicBundleDetails(bundleId, bundlePosition, sourceName, eventComponentId)
        saveSearchHistory()
    }

    /**
     * The window's soft input state is also forced to always hidden, so the keyboard is not
     * reopened when the window regains focus. onSearchHistoryChanged switches it back to visible.
     */
    override fun hideKeyboard() {
        super.hideKeyboard()
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    /**
     * The view model is scoped to this fragment, so isMarketplace and the seller id are fixed the
     * first time it is created.
     */
    override fun initViewModel() {
        val isMarketplace = requestSearchArgs().isMarketplace
        // The seller is parsed again here because the view model does not exist yet, so
        // viewModel.getSeller() cannot be used.
        val sellerId = parseSeller(requestSearchArgs().seller)?.id
        val factory = SearchViewModelFactory(isMarketplace, sellerId, requireContext())
        viewModel = ViewModelProvider(this, factory)[SearchViewModel::class.java]
    }

    /**
     * The keyword is saved before either navigation. With a seller, details open through the
     * marketplace deep link; otherwise the base class handles navigation.
     */
    override fun navigateToProductDetails(
        productId: Int,
        sourceName: String,
        productOrder: Int,
        eventComponentId: Int?,
        sellerId: Int?
    ) {
        saveSearchHistory()
        if (this.sellerId() != null) {
            openProductDetails(productId, sourceName, productOrder, eventComponentId)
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

    private fun requestSearchArgs() = navArgs

    private fun getBalloonBuilder(): Balloon.Builder = BalloonFactory.createBalloon(
        R.layout.layout_onboarding_balloon,
        requireContext(),
        viewLifecycleOwner,
        f1 = 0.85f
    )

    /**
     * "marketplace" only for the marketplace without a seller. Both the velrerel and single-seller
     * flows report "seller".
     */
    private fun getFlowType() =
        if (requestSearchArgs().isMarketplace &&
            sellerId() == null
        ) "marketplace" else "seller"

    /**
     * The mode is read before this screen changes it. If no activity is attached, the value stays
     * null and nothing is restored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        softInputMode = activity?.window?.attributes?.softInputMode

    }

    /**
     * Restores the window mode captured in onCreate before the fragment is torn down.
     */
    override fun onDestroy() {
        softInputMode?.let { activity?.window?.setSoftInputMode(it) }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    /**
     * The caller's seller name and seller status are replaced by those of the view model's seller.
     * The other arguments pass through unchanged, and the keyword is saved afterwards.
     */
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
        productSourceType: ProductSourceType?
    ) {
        val name = viewModel.getSeller()?.name
        super.onProductQuantityChanged(
            product,
            isIncrease,
            sourceName,
            stepQuantity,
            rankNumber,
            originalOutOfStockProductId,
            eventComponentId,
            sellerId,
            name,
            flowType,
            salesOrderId,
            isEditing,
            viewModel.getSeller()?.sellerStatus,
            productSourceType
        )
        saveSearchHistory()
    }

    /**
     * The order matters. initViews stores the seller before the footer and adapters read
     * sellerId(), and the observers are registered last because their handlers use the adapters
     * created just before.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupSellerFooter()
        setupSearchProductsAdapter()
        observeViewModelEvents()
        if (!requestSearchArgs().isMarketplace) {
            applyBottomPadding(
                binding.scrollContentLayout,
                resources.getDimension(R.dimen.search_content_bottom_padding)
            )
        }
    }

    /**
     * Observers are bound to the view lifecycle. Which ones are registered depends on the
     * marketplace flag, the pre-search setting and the save-history setting, all read once here.
     */
    private fun observeViewModelEvents() {
        getFirebaseInteractionsViewModel().cartLiveData.observe(viewLifecycleOwner) {
            onCartResponse(it)
        }
        if (requestSearchArgs().isMarketplace) {
            // Null product lists in the sync map are replaced with empty lists before
            // onRecommendationsLoaded reads them by seller id.
            viewModel.getMarketPlaceSyncState().observe(viewLifecycleOwner) {
                onRecommendationsLoaded(it?.mapValues { entry -> entry.value.orEmpty() })
            }
        }
        if (!viewModel.isPreSearchEnabled()) {
            if (binding.searchToolbar.searchEditTxt != null) {
                binding.searchToolbar.searchEditTxt.requestFocus()
                showKeyboard(binding.searchToolbar.searchEditTxt)
            }
        } else {
            // The merged value is cast to a pair of the history event and a Boolean LiveData.
            // onSearchHistoryChanged reads both parts.
            viewModel.getHistoryMerger().observe(viewLifecycleOwner) {
                @Suppress("UNCHECKED_CAST")
                onSearchHistoryChanged(it as Pair<SingleLiveEvent<List<SearchHistoryItem>>, MutableLiveData<Boolean>>)
            }
            viewModel.getRecommendationsEvent().observe(viewLifecycleOwner) {
                onRecommendationsResponse(it)
            }
        }
        // The empty callback only keeps this LiveData active while the view exists. Results are
        // delivered through getProductsResultEvent.
        viewModel.getProductsFlow().observe(viewLifecycleOwner) {}
        viewModel.getProductsResultEvent().observe(viewLifecycleOwner) { response ->
            onProductsResponse(response)
        }
        viewModel.getCategoriesFlow().observe(viewLifecycleOwner) { response ->
            onSuggestionsState(response)
        }
        viewModel.getLoadingLiveData().observe(viewLifecycleOwner) { isLoading -> onLoadingChanged(isLoading) }
        viewModel.getLoadMoreLoading().observe(viewLifecycleOwner) { onSearchButtonVisibility(it) }
        getFirebaseInteractionsViewModel().stockStatusEvent.observe(viewLifecycleOwner) {
            onOutOfStockChanged(it)
        }
        getFirebaseInteractionsViewModel().outOfStockEvent.observe(viewLifecycleOwner) {
            onOutOfStockReset(it)
        }
        // The value of this event is passed to onSaveHistory, which logs Save_SHistory only when
        // it is true.
        if (viewModel.isSaveHistoryEnabled()) {
            viewModel.getDeleteHistoryEvent().observe(viewLifecycleOwner) { onSaveHistory(it) }
        }
    }


    /**
     * Same three-way split as the title: velrerel, marketplace without a seller, and a single
     * marketplace seller.
     */
    private fun getProductSourceType() = when {
        !requestSearchArgs().isMarketplace -> ProductSourceType.VELREREL
        sellerId() == null -> ProductSourceType.MARKETPLACE_CBS
        else -> ProductSourceType.MARKETPLACE
    }

    /**
     * Null when no seller was decoded from the arguments. Every branch uses this to tell the
     * marketplace-wide flow from a single seller.
     */
    private fun sellerId() = viewModel.getSeller()?.id

    private fun getSellerName(): String {
        return if (!requestSearchArgs().isMarketplace) "velrerel" else
            (viewModel.getSeller()?.name ?: "")
    }

    /**
     * The search adapter carries the seller id and name and tags additions as search. Its
     * out-of-stock taps route to onSearchProductSelected.
     */
    private fun setupSearchProductsAdapter() {
        val currency = getAppPreferences().getCurrency() ?: "\u062c.\u0645"
        val productSourceType = getProductSourceType()
        val isArabic = isCurrentLanguage("ar")

        searchProductsAdapter = ProductsAdapter(
            currency = currency,
            productCartInteractionListener = this,
            addedAt = "search",
            sellerId = sellerId(),
            sellerName = this.getSellerName(),
            outOfStockListener = ::onSearchProductSelected
        )
        binding.rvSearchProducts.adapter = searchProductsAdapter
        // The layout animation is attached only when shouldAnimateNavigation allows it.
        // onProductsResponse replays it for each first page.
        if (shouldAnimateNavigation()) {
            binding.rvSearchProducts.layoutAnimation =
                AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_animation)
        }

        // Tapping a category saves the keyword and opens the category's details.
        searchCategoriesAdapter = SearchCategoriesAdapter({ _, category, _ ->
            openCategory(category)
        })
        binding.rvSearchCategories.adapter = searchCategoriesAdapter

        // The recommended-products and history adapters exist only with pre-search. Only
        // pre-search paths touch those lateinit fields.
        if (viewModel.isPreSearchEnabled()) {
            setupRecommendedProductsAdapter()
            setupSearchHistoryAdapter()
        }

    }

    /**
     * The footer exists only for a single seller. It draws nothing while the view model's summary
     * is null, and tapping it opens that seller's cart.
     */
    private fun setupSellerFooter() {
        if (sellerId() == null) return
        binding.sellerFooterComposeView.visible()
        binding.sellerFooterComposeView.apply {
            // Ties the composition to the view tree lifecycle, so it is disposed with the
            // fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The summary is read inside the composition. When it is null, the compose view is
                // visible but draws nothing.
                viewModel.getSummary()?.let { footerState ->
                    SellerCartFooter(
                        Modifier
                            .shadow(
                                dimensionResource(R.dimen.seller_footer_elevation),
                                RoundedCornerShape(
                                    topStart = dimensionResource(R.dimen.seller_footer_corner_radius),
                                    topEnd = dimensionResource(R.dimen.seller_footer_corner_radius)
                                )
                            )
                            .background(Color.Transparent)
                            .padding(top = 2.dp),
                        footerState
                    ) { navigateToCart() }
                }
            }
        }
    }

    /**
     * Rows whose id appears in neither cart are set to 0. Only rows whose quantity actually
     * changes are written back with setData.
     */
    private fun syncCartProducts(
        marketPlaceCartProducts: List<Product>,
        velrerelCart: List<Product>
    ) {
        // When both carts and the list are empty, the method returns early. With rows shown, empty
        // carts reset their quantities to 0.
        if (marketPlaceCartProducts.isEmpty() && velrerelCart.isEmpty() && searchProductsAdapter.data.isEmpty()) return
        searchJob?.cancel()

        searchJob = lifecycleScope.launch {
            // The velrerel cart comes first, so when both carts hold the same product id, firstOrNull
            // takes the velrerel quantity.
            val cart = velrerelCart + marketPlaceCartProducts
            // Example: the velrerel cart holds id 7 with quantity 3 and the marketplace cart holds
            // id 7 with quantity 5, so row 7 becomes 3. A row already showing 3 is left untouched.
            searchProductsAdapter.data.forEachIndexed { index, cartItem ->
                val quantity = cart.firstOrNull { it.id == cartItem.id }
                    ?.quantity ?: 0
                if (cartItem.quantity != quantity) {
                    cartItem.quantity = quantity
                    searchProductsAdapter.setData(index, cartItem)
                }
            }
        }
    }

    /**
     * The argument is URL-encoded JSON. A null argument, or any decoding or parsing failure,
     * returns null, and the screen then behaves as the no-seller flow.
     */
    private fun parseSeller(sellerJson: String?): Seller? {
        return sellerJson?.let {
            try {
                val decoded = URLDecoder.decode(it, "UTF-8")
                Gson().fromJson(decoded, Seller::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * The whole seller is serialized and URL-encoded so it fits in one query parameter, and the
     * name is encoded separately. A null sellerId or eventComponentId appears in the link as the
     * text null.
     */
    private fun openProductDetails(
        productId: Int,
        productSourceName: String,
        productOrder: Int,
        eventComponentId: Int?
    ) {
        val sellerJson = Gson().toJson(viewModel.getSeller())
        // Encoding keeps JSON characters such as & and = from splitting the deep link's query
        // string.
        val encodedSeller = URLEncoder.encode(sellerJson, "UTF-8")
        val deepLink =
            "myApp://marketPlaceProductDetailsFragment?seller=$encodedSeller&skuId=$productId&sellerId=${sellerId()}" +
                "&sellerName=${Uri.encode(viewModel.getSeller()?.name)}&source=$productSourceName&productOrder=$productOrder" +
                "&eventComponentId=$eventComponentId"
        val uri = Uri.parse(deepLink)
        navigateToUri(findNavController(), uri, getNavOptions())
    }

    /**
     * noProducts means the product recommendations are hidden. Both the button label and the chain
     * to product onboarding require products to exist and the product balloon to be showing at the
     * moment this method starts.
     */
    private fun showKeywordOnboarding(noProducts: Boolean) {
        // Captured once, so later changes to the product balloon do not alter this balloon's
        // button or dismiss behaviour.
        val productBalloonShowing = productOnboardingBalloon?.isShowing == true
        keywordOnboardingBalloon?.getContentView()
            ?.findViewById<TextView>(R.id.textView)
            ?.text = getString(R.string.search_products_header_title)

        keywordOnboardingBalloon?.getContentView()
            ?.findViewById<Button>(R.id.buttonPrimary)
            ?.apply {
                text = if (!noProducts && productBalloonShowing) {
                    getString(R.string.search_products_recommendation_products)
                } else {
                    getString(R.string.search_products_skip_intro)
                }
                setOnClickListener {
                    keywordOnboardingBalloon?.dismiss()
                    trackEvent("Keyword_Onboarding", Bundle())
                    if (!noProducts && productBalloonShowing) {
                        showProductOnboarding()
                    }
                }
            }

        keywordOnboardingBalloon?.showAlignBottom(
            binding.searchRecommendationLayout.layoutRecommendedKeywords.keywordsContainer
        )

        // The dismiss listener is registered on the keyword balloon. It chains to product
        // onboarding on the same condition as the button.
        keywordOnboardingBalloon?.setOnBalloonDismissListener {
            if (!noProducts && productBalloonShowing) {
                showProductOnboarding()
            }
        }
    }

    /**
     * The product balloon's button only dismisses it and logs product_Onboarding. The anchor is
     * the recommended-products container.
     */
    private fun showProductOnboarding() {
        productOnboardingBalloon?.getContentView()
            ?.findViewById<TextView>(R.id.textView)
            ?.text = getString(R.string.search_products_onboarding_title)

        productOnboardingBalloon?.getContentView()
            ?.findViewById<Button>(R.id.buttonPrimary)
            ?.apply {
                text = getString(R.string.search_products_skip_intro)
                setOnClickListener {
                    productOnboardingBalloon?.dismiss()
                    trackEvent("product_Onboarding", Bundle())
                }
            }

        balloonBuilder.setPreferenceName("product_Onboarding").setOnBalloonDismissListener {
            if (keywordOnboardingBalloon?.isShowing == true) showKeywordOnboarding(true)
        }

        productOnboardingBalloon?.showAlignBottom(
            binding.searchRecommendationLayout.layoutRecommendedProducts.productsContainer
        )
    }

    /**
     * The source defaults to the navigation argument's source. The pre-search focus handler passes
     * Pre-search instead.
     */
    private fun logSearchOpened(source: String? = null) {
        logEvent(
            "open_search", bundleOf(
                "source" to (source ?: requestSearchArgs().source),
                "seller_name" to getSellerName(),
                "seller_id" to sellerId(),
                "flow_type" to getFlowType()
            )
        )
    }

    /**
     * Same fields as open_search under another event name, always using the argument's source. It
     * is logged whenever the recommendations panel is shown.
     */
    private fun logPresearchOpened() {
        logEvent(
            "Open_Presearch", bundleOf(
                "source" to requestSearchArgs().source,
                "seller_name" to getSellerName(),
                "seller_id" to sellerId(),
                "flow_type" to getFlowType()
            )
        )
    }

    /**
     * The source is fixed as sellers_search. orFalse reports closed and busy as false when the
     * seller status is missing.
     */
    private fun logGoToCart() {
        logEvent(
            "go_to_cart", bundleOf(
                "source" to "sellers_search",
                "seller_name" to viewModel.getSeller()?.name,
                "seller_id" to viewModel.getSeller()?.id,
                "conditions_achieved" to viewModel.getSummary()?.meetsMinimumOrder(),
                "is_seller_closed" to viewModel.getSeller()?.sellerStatus?.isClosed.orFalse(),
                "is_seller_busy" to viewModel.getSeller()?.sellerStatus?.isBusy.orFalse()
            )
        )
    }

    /**
     * Puts the keyword into the field, which runs the search through the watcher before the bundle
     * is built. search_keyword therefore already holds the new trimmed text.
     */
    private fun logSearchEvent(
        sourceName: String?,
        rankNumber: Int?,
        keyword: String?
    ) {
        // Example: from an empty field, setText("milk") gives before=0 and count=4. The watcher
        // sets the flag to false again, so performSearch does not log this search a second time.
        shouldLogSearch = false
        binding.searchToolbar.searchEditTxt.setText(keyword)
        binding.searchToolbar.searchEditTxt.setSelection(keyword?.length ?: 0)
        // Rank is added only when supplied. The delete value is isTextDeleting as left by the
        // setText call above.
        val bundle = Bundle().apply {
            putString("delete", isTextDeleting.toString())
            putString("search_keyword", searchKeyword)
            putString("source", sourceName)
            rankNumber?.let { putInt("Rank", it) }
            putString("seller_id", sellerId()?.toString())
            putString("seller_name", getSellerName())
            putString("flow_type", getFlowType())
        }
        logEvent("search", bundle)
    }

    /**
     * Reachable only from the seller footer, which exists only when a seller is set. The id path
     * segment therefore holds that seller's id.
     */
    private fun navigateToCart() {
        logGoToCart()
        val deepLink = Uri.parse("myApp://cartFragment/${viewModel.getSeller()?.id}/search")
        navigateToUri(findNavController(), deepLink, null)
    }

    /**
     * Opens the packing-units bottom sheet through a deep link keyed only by the product id.
     */
    private fun openPackingUnitDetails(product: Product, position: Int) {
        openDeepLink(
            findNavController(),
            Uri.parse("myApp://sellerPackingUnitsBottomSheet?productId=${product.id}")
        )
    }

    /**
     * Category id and name must both be non-null, or the assertions throw. The keyword is saved
     * before navigating.
     */
    private fun openCategory(categoryItem: Category) {
        saveSearchHistory()
        val directions = SearchFragmentDirections.toCategoryDetails(
            categoryId = categoryItem.id!!,
            title = categoryItem.name!!,
            source = "search"
        )
        navigateWithDirections(findNavController(), directions)
    }

    /**
     * Resets paging, empties the product and category lists and shows the empty view. The count
     * label is hidden because the count is 0.
     */
    private fun clearSearchResults() {
        paginationState.resetPagination()
        searchProductsAdapter.replaceItems(emptyList())
        showProductsCount(products = emptyList(), count = 0)
        showCategories(emptyList())
        binding.noResultsView.gone()
        binding.searchEmptyView.visible()
        // With pre-search and an empty field, history is requested, and onSearchHistoryChanged
        // decides whether it replaces the empty view. One or two characters leave the empty view.
        if (viewModel.isPreSearchEnabled() && binding.searchToolbar.searchEditTxt.text?.isEmpty() == true) {
            viewModel.loadSearchHistory()
        }
    }


    /**
     * The container is hidden for an empty list. A mutable copy is submitted, so the adapter does
     * not share the caller's list.
     */
    private fun showCategories(it: List<Category>) {
        binding.categoriesContainer.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        searchCategoriesAdapter.submitItems(it.toMutableList())
    }

    /**
     * Nothing is saved while searchKeyword is empty or history saving is disabled.
     */
    private fun saveSearchHistory() {
        if (searchKeyword.isEmpty()) return
        if (viewModel.isSaveHistoryEnabled()) {
            viewModel.saveSearchHistory(SaveSearchHistoryRequest(searchKeyword))
        }
    }

    /**
     * The keyword is taken from the field on every call, whether it came from typing, the keyboard
     * action, a chip or history.
     */
    private fun performSearch() {
        searchKeyword = binding.searchToolbar.searchEditTxt.text.toString().trim()
        // Example: "  ab " trims to "ab", which has length 2 and clears the results; "abc" has
        // length 3 and searches.
        if (!TextUtils.isEmpty(searchKeyword) && searchKeyword.length > 2) {
            isSearchIdle = false
            paginationState.resetPagination()
            // Posting null replaces the last held result. onProductsResponse ignores null values.
            viewModel.getProductsResultEvent().postValue(null)
            // The page-1 request carries the current time, so two requests for the same keyword
            // and page still differ in that field. The category query receives the same keyword.
            lifecycleScope.launch {
                viewModel.getProductQueryFlow().value = SearchRequest(
                    1,
                    searchKeyword,
                    System.currentTimeMillis()
                )
                viewModel.getCategoryQueryFlow().value = searchKeyword
            }
            // shouldLogSearch was set by the watcher for this change, so plain typing at the end
            // of the text does not log.
            if (shouldLogSearch) {
                logSearchEvent(null, null, searchKeyword)
            }
            binding.noResultsView.gone()
            binding.searchEmptyView.gone()
        } else {
            clearSearchResults()
        }
    }

    /**
     * Example: after the page-1 response, nextPage moves currentPage to 2, so this requests page
     * 2. The request uses the untrimmed field text and no timestamp.
     */
    private fun loadMore() {
        lifecycleScope.launch {
            if (binding.searchToolbar.searchEditTxt != null) {
                viewModel.getProductQueryFlow().value = SearchRequest(
                    paginationState.currentPage,
                    binding.searchToolbar.searchEditTxt.text.toString()
                )
            }
        }
    }

    /**
     * The pair holds the history event and a Boolean LiveData. Only a false value is acted on;
     * true or null leaves the screen unchanged.
     */
    private fun onSearchHistoryChanged(historyObservable: Pair<SingleLiveEvent<List<SearchHistoryItem>>, MutableLiveData<Boolean>>) {
        // The recommendations panel is hidden before history is shown, so the two never appear
        // together.
        if (historyObservable.second.value == false) {
            val searchHistories = historyObservable.first.value
            binding.searchRecommendationLayout.gone()
            val searchDialog = dialog
            // The field is focused and the keyboard forced visible only when the fragment's dialog
            // exists and is not showing.
            if (searchDialog != null && !searchDialog.isShowing) {
                binding.searchToolbar.searchEditTxt.requestFocus()
                requireActivity().window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                )
                showKeyboard(binding.searchToolbar.searchEditTxt)
            }
            if (searchHistories?.isNotEmpty()!!) {
                binding.searchHistoryLayout.visible()

                binding.searchRecommendationLayout.gone()

                searchHistoryAdapter.submitItems(searchHistories.toMutableList())
            } else {
                binding.searchRecommendationLayout.gone()
                binding.searchHistoryLayout.gone()
                binding.searchEmptyView.visible()
            }
        }
    }

    /**
     * When keywords and products are both empty, history is loaded instead of the panel, and the
     * event reports both as missing.
     */
    private fun onRecommendationsResponse(it: SearchRecommendationsProductsAndKeywords) {
        // Keywords and products are checked separately below, so the panel can show just one of
        // them.
        if (it.keywords.isNullOrEmpty() && it.products.isNullOrEmpty()) {
            viewModel.loadSearchHistory()
            binding.searchRecommendationLayout.gone()
            logEvent(
                "No_SRecommednations", bundleOf(
                    "Keywords" to "Yes",
                    "product" to "Yes"
                )
            )
        } else {
            showRecommendationsPanel()

            val keywordsHidden = if (it.keywords.isNullOrEmpty()) {
                binding.searchRecommendationLayout.layoutRecommendedKeywords.gone()
                true
            } else {
                showRecommendedKeywords(it.keywordTitle, it.keywords?.map { keyword -> keyword.toString() })
                false
            }

            // Product recommendations are always hidden in the marketplace flow, even when the
            // response contains some.
            val productsHidden = if (it.products
                    .isNullOrEmpty() || requestSearchArgs().isMarketplace
            ) {
                binding.searchRecommendationLayout.layoutRecommendedProducts.gone()
                true
            } else {
                showRecommendedProducts(it.productsTitle, it.products?.filterIsInstance<Product>())
                false
            }

            // Keyword onboarding takes priority. Product onboarding starts directly only when
            // keywords are hidden and products are shown.
            if (viewModel.isOnboardingEnabled()) {
                if (!keywordsHidden) {
                    showKeywordOnboarding(productsHidden)
                } else if (!productsHidden) {
                    showProductOnboarding()
                }
            }

            // Partial results are also logged, with Yes marking each missing part.
            if (keywordsHidden || productsHidden) {
                logEvent(
                    "No_SRecommednations", bundleOf(
                        "Keywords" to if (keywordsHidden) "Yes" else "No",
                        "product" to if (productsHidden) "Yes" else "No"
                    )
                )
            }
        }
    }

    /**
     * Showing the panel hides the empty view and logs Open_Presearch each time.
     */
    private fun showRecommendationsPanel() {
        binding.searchRecommendationLayout.visible()
        binding.searchEmptyView.gone()
        logPresearchOpened()
    }

    /**
     * Null responses are ignored, so the null posted by performSearch does not clear the list.
     */
    private fun onProductsResponse(it: ProductsSearchResponse?) {
        it?.let { response ->
            if (viewModel.isPreSearchEnabled()) {
                binding.searchRecommendationLayout.gone()
                binding.searchHistoryLayout.gone()
            }
            // A response that arrives after the field has been cut below three characters clears
            // the results instead of showing stale products.
            if (binding.searchToolbar.searchEditTxt.text.toString().trim().length < 3) {
                clearSearchResults()
            } else {
                paginationState.currentPage = response.currentPage
                canLoadMore = true

                // Page 1 replaces the list and replays the animation. Later pages are appended to
                // the current rows.
                if (paginationState.currentPage == 1) {
                    paginationState.resetPagination()
                    searchProductsAdapter.replaceItems(toSearchProducts(response))
                    if (shouldAnimateNavigation()) {
                        binding.rvSearchProducts.scheduleLayoutAnimation()
                    }
                } else {
                    searchProductsAdapter.replaceItems(searchProductsAdapter.data + toSearchProducts(response))
                }

                paginationState.nextPage()
                // Example: a page with 7 products is treated as the last, so scrolling to the
                // bottom sends no more requests. Exactly 10 leaves paging open.
                paginationState.isLastPage = response.products.size < 10
                if (response.products.isNotEmpty())
                    showProductsCount(response.products, response.total)
                // An empty first page hides the products layout and shows the no-results view. An
                // empty later page changes nothing visible.
                if (response.products.isEmpty() && response.currentPage == 1) {
                    binding.ProductsLayout.gone()
                    binding.noResultsView.visible()
                    logEvent("no_results", bundleOf("Keyword" to searchKeyword))
                }
                // Re-enables the keyboard search action that performSearch disabled.
                isSearchIdle = true
            }
        }

    }

    /**
     * The products layout is visible only when products exist. The count is inserted as text into
     * the search_results format.
     */
    private fun showProductsCount(products: List<Product>, count: Int) {
        binding.ProductsLayout.isVisible = products.isNotEmpty()
        binding.productsCountTextView.text =
            String.format(Locale.ENGLISH, getString(R.string.search_results), "$count")
        binding.productsCountTextView.visible()

        // The label is hidden at 0, which is the value clearSearchResults passes.
        if (count == 0) {
            binding.productsCountTextView.gone()
        }
    }

    /**
     * Only a CategoriesResult is handled. Its list is filtered to Category items, or the results
     * are cleared when the field has fallen below three characters.
     */
    private fun onSuggestionsState(it: Any?) {
        if (it != null) {
            if (viewModel.isPreSearchEnabled()) {
                binding.searchRecommendationLayout.gone()
                binding.searchHistoryLayout.gone()
            }

            when (it) {
                is CategoriesResult -> {
                    if (binding.searchToolbar.searchEditTxt.text.toString().trim().length < 3)
                        clearSearchResults()
                    else showCategories(it.result.filterIsInstance<Category>())

                }

                else -> {}
            }
        }
    }

    /**
     * Each item becomes a grid Product. In the marketplace flow, out-of-stock items are marked
     * OutOfStockMP.
     */
    private fun toSearchProducts(response: ProductsSearchResponse): List<Product> {
        return response.products.map { productDto ->
            Product(
                productDto,
                Product.getTypeGrid()
            ).apply {
                if (isOutOfStock && requestSearchArgs().isMarketplace) {
                    productOutOfStockStatus = ProductOutOfStockStatus.OutOfStockMP
                }
            }
        }
    }

    /**
     * Recommended items are copied with the horizontal linear type for the pre-search row.
     */
    private fun toRecommendedProducts(products: List<Product>): List<Product> {
        return products.map { product ->
            Product(product, Product.getTypeLinearHorizontal())
        }
    }

    /**
     * Reacts only in the marketplace flow without a seller. The incoming cart is combined with the
     * merged products of the current sync state, or an empty map when there is none.
     */
    private fun onCartResponse(it: CartFireStoreResponse) {
        if (requestSearchArgs().isMarketplace &&
            sellerId() == null
        ) {
            saveSearchHistory()
            syncCartProducts(
                marketPlaceCartProducts = mergeSellerProducts(
                    (viewModel.getMarketPlaceSyncState().value ?: emptyMap()).mapValues { entry -> entry.value.orEmpty() }
                ),
                velrerelCart = it.products
            )
        }
    }


    /**
     * Unlike syncCartProducts, there is no early return, and only one cart is searched. Rows
     * missing from it are set to 0.
     */
    private fun updateProductQuantities(cart: List<Product>) {
        searchJob?.cancel()

        searchJob = lifecycleScope.launch {
            searchProductsAdapter.data.forEachIndexed { index, product ->
                val quantity = cart.firstOrNull { it.id == product.id }?.quantity ?: 0
                if (product.quantity != quantity) {
                    product.quantity = quantity
                    searchProductsAdapter.setData(index, product)
                }
            }
        }
    }

    /**
     * Receives the marketplace sync map keyed by seller id text. The keyword is saved after either
     * branch.
     */
    private fun onRecommendationsLoaded(it: Map<String, List<Product>>?) {
        // Without a seller, the merged marketplace cart is combined with the velrerel cart. With a
        // seller, only that seller's items update quantities.
        if (sellerId() == null) {
            syncCartProducts(
                marketPlaceCartProducts = mergeSellerProducts(it!!), velrerelCart = getCartProducts2()
            )
        } else {
            viewModel.updateSummary(it!!)
            // The map key is the seller id as text, so a missing entry resets every row to 0.
            val sellerProducts = it[viewModel.getSeller()?.id.toString()]
            updateProductQuantities(mergeDuplicateProducts(sellerProducts ?: emptyList()))
        }

        saveSearchHistory()
    }


    /**
     * The response data is cast to Product. When it has an id, a bottom sheet opens with the
     * current product field and the replacement; otherwise a message is shown.
     */
    private fun onReplacementResponse(it: ApiResponse<*>) {
        if ((it.data as Product).id != null) {
            val bottomSheetFragment =
                GarreTroBottomSheetDialog { product -> onReplacementAdded(product) }

            bottomSheetFragment.arguments = Bundle().apply {
                putParcelable("product", product)
                putParcelable("product_replacement", it.data as Parcelable)
            }
            // Show the bottom sheet fragment
            bottomSheetFragment.show(
                (context as AppCompatActivity).supportFragmentManager, bottomSheetFragment.tag
            )
        } else {
            showMessage(getString(R.string.could_not_refresh_screen))
        }
    }

    /**
     * Finds the replaced row by id, refreshes it and reports an increase with source
     * recommended_sku. The remaining parameters keep their defaults.
     */
    private fun onReplacementAdded(product: Product) {
        val index = searchProductsAdapter.data.indexOf(
            searchProductsAdapter.data.firstOrNull { it.id == product.id })
        searchProductsAdapter.notifyItemChanged(index)

        onProductQuantityChanged(product, true, "recommended_sku")
    }

    /**
     * The keyboard is hidden whenever loading starts. The progress bar and text toggle together.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading == true) {
            hideKeyboard()
            binding.searchLoadingLayout.progressBar.visible()
            binding.searchLoadingLayout.tvSearchTxt.visible()
        } else {
            hideLoading()
            binding.searchLoadingLayout.progressBar.gone()
            binding.searchLoadingLayout.tvSearchTxt.gone()
        }
    }

    /**
     * isInvisible keeps the view's space in the layout, so nothing around it moves when it
     * toggles.
     */
    private fun onSearchButtonVisibility(isVisible: Boolean) {
        binding.searchActionView.isInvisible = !isVisible
    }

    /**
     * Hides the keyboard before leaving the screen, then logs close_search.
     */
    private fun onCloseClicked(view: View) {
        hideKeyboard()
        findNavController().popBackStack()
        logEvent("close_search", Bundle())
    }

    /**
     * Clearing the text runs the watcher, which calls clearSearchResults. With pre-search, history
     * is then requested and the empty view hidden again.
     */
    private fun onClearClicked(view: View) {
        binding.searchToolbar.searchEditTxt.setText("")
        if (viewModel.isPreSearchEnabled()) {
            shouldLogSearch = true
            viewModel.loadSearchHistory()
            binding.searchEmptyView.gone()
        }
    }

    /**
     * The rank is the chip's 1-based position in its group. The search runs through logSearchEvent
     * setting the field text.
     */
    private fun onKeywordChipClicked(
        keywordGroup: ChipGroup,
        view: View
    ) {
        val keyword = view as Chip
        val indexOfChild: Int = keywordGroup.indexOfChild(keyword)
        hideKeyboard()
        binding.searchRecommendationLayout.gone()
        logSearchEvent("recommendations", indexOfChild + 1, keyword.text.toString())
    }

    /**
     * Marks the tapped recommended row as out of stock in its adapter and checks its stock. A null
     * id is checked as 0.
     */
    private fun onRecommendedProductSelected(
        product: Product,
        position: Int
    ) {
        selectedProductIndex = position
        updateOutOfStockItem(position, recommendedProductsAdapter.data, recommendedProductsAdapter)
        getFirebaseInteractionsViewModel().checkStockStatus(product.id ?: 0)
    }

    /**
     * Bundles open bundle details using the id of the recommended adapter's row at that position.
     * Other products are added to the cart.
     */
    private fun onRecommendedProductChanged(
        product: Product,
        position: Int,
        isDeleted: Boolean
    ) {
        this.product = product
        selectedProductIndex = position
        if (product.isBundle) {
            val recommendedProductsCurrentList =
                recommendedProductsAdapter.data
            navigateToBundleDetails(recommendedProductsCurrentList[position].id ?: 0, position, "Pre-search", null)
        } else {
            addProductToCart(
                product
            )
        }
    }

    /**
     * Same as the recommended handler, applied to the search adapter's rows.
     */
    private fun onSearchProductSelected(
        product: Product,
        position: Int
    ) {
        selectedProductIndex = position
        updateOutOfStockItem(position, searchProductsAdapter.data, searchProductsAdapter)
        getFirebaseInteractionsViewModel().checkStockStatus(product.id ?: 0)
    }

    /**
     * Bundles open bundle details with the search adapter's row id and source search. Other
     * products are added to the cart.
     */
    private fun onSearchProductChanged(
        product: Product,
        position: Int,
        isDeleted: Boolean
    ) {
        this.product = product
        selectedProductIndex = position
        if (product.isBundle) {
            val productsCurrentList = searchProductsAdapter.data
            navigateToBundleDetails(productsCurrentList[position].id ?: 0, position, "search", null)
        } else {
            addProductToCart(
                product
            )
        }
    }

    /**
     * Logs Save_SHistory with the retailer id and current keyword only when the event value is
     * true.
     */
    private fun onSaveHistory(saveHistory: Boolean) {
        if (saveHistory) logEvent(
            "Save_SHistory", bundleOf(
                "retailer_id" to retailerId, "Keyword" to searchKeyword
            )
        )
    }

    /**
     * Writes the reported status into the search adapter row at selectedProductIndex. It does
     * nothing when the list is empty or no index is set.
     */
    private fun onOutOfStockChanged(it: ProductOutOfStockStatus) {
        if (searchProductsAdapter.data.size > 0 && selectedProductIndex != -1) {
            searchProductsAdapter.data.apply {
                this[selectedProductIndex].productOutOfStockStatus = it
                searchProductsAdapter.notifyItemChanged(selectedProductIndex)
            }
        }
    }

    /**
     * Resets that same row to WillNotify under the same guards as the status handler above.
     */
    private fun onOutOfStockReset(it: Unit) {
        if (searchProductsAdapter.data.size > 0 && selectedProductIndex != -1) {
            searchProductsAdapter.data.apply {
                this[selectedProductIndex].productOutOfStockStatus = ProductOutOfStockStatus.WillNotify
                searchProductsAdapter.notifyItemChanged(selectedProductIndex)
            }
        }
    }

    /**
     * After each response, currentPage holds the page to request next, and isLastPage stops
     * further requests.
     */
    class PaginationState {
        var isLastPage = false
        var currentPage = 1

        /**
         * Called once per handled product response, after the page has been shown.
         */
        fun nextPage() {
            currentPage++
        }

        /**
         * Returns to page 1 with paging open, used for new queries and cleared results.
         */
        fun resetPagination() {
            currentPage = 1
            isLastPage = false
        }
    }
}
