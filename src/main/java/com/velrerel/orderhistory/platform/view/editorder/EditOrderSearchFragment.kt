/*
 * Searches products to add to an order that is being edited, and shows them in a paged list.
 * Typing or the keyboard's search action calls search(), which sends a page-1 request into the
 * view model's search flow. Responses arrive through getProductsResponse() and either replace or
 * extend the adapter rows, then move PageState on. Scrolling to the end of the results asks for
 * the next page. Choosing a product hands it back to the previous screen and closes this one.
 * setupListeners() must run before setupProductsAdapter(), because it fills productIds, which the
 * adapter receives as its excluded ids.
 */
package com.velrerel.orderhistory.platform.view.editorder

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.res.R
import app.util.setGone
import app.util.setVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.orderhistory.core.data.models.requests.EditOrderSearchRequest
import com.velrerel.orderhistory.databinding.FragmentEditOrderSearchBinding
import com.velrerel.orderhistory.platform.view.editorder.v2.SearchProductCartInteractionListener
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import java.util.Locale
import kotlinx.coroutines.launch
import orderhistory.R as OrderHistoryR

class EditOrderSearchFragment : BaseProductFragment<ViewDataBinding, BaseViewModel>(),
    SearchProductCartInteractionListener {

    private var selectedProduct: Product? = null
    /**
     * Replaced in setupListeners() by the lists from the arguments, then sent with every search
     * request. productIds also goes to the adapter as excluded ids.
     */
    private var productIds = arrayListOf<Int>()
    private var bundleIds = arrayListOf<Int>()
    /**
     * Also written by observers that hold an index into the adapter's data, so it is reset
     * whenever a fresh page-1 search replaces the rows.
     */
    private lateinit var searchProductsAdapter: SearchProductsAdapter
    /**
     * -1 means no row is selected in the current results. The stock-status updates check for it before
     * indexing.
     */
    private var selectedIndex = -1
    /**
     * Cleared when a search is sent and set again only when a response for a query of 3 or more
     * characters arrives. It gates only the keyboard search action; text changes call search()
     * regardless.
     */
    private var canSearch = true
    /**
     * Stops repeated scroll events from asking for the same next page twice. It is cleared when a
     * page is requested and restored when any valid response arrives.
     */
    private var canLoadMore = true
    /**
     * page holds the next page to request, and each response sets it to currentPage + 1. lastPage
     * turns true once a response brings fewer than 10 products.
     */
    private val paginationState = PageState()

    /**
     * Returns the field's own list object, so changes made through it are seen by the adapter and
     * by later requests.
     */
    fun getBundleIds(): ArrayList<Int> {
        return this.bundleIds
    }

    fun getProductIds(): ArrayList<Int> {
        return this.productIds
    }

    class PageState {
        var page = 1
        var lastPage = false

        fun reset() {
            page = 1
            lastPage = false
        }
    }

    override fun getLayoutId(): Int {
        return OrderHistoryR.layout.fragment_edit_order_search
    }

    /**
     * The view model is scoped to this fragment and built through EditOrderViewModelFactory with
     * the fragment's context.
     */
    override fun initViewModel() {
        viewModel = ViewModelProviders.of(
            this,
            EditOrderViewModelFactory(requireContext())
        ).get(EditOrderViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentEditOrderSearchBinding).setViewModel(viewModel as EditOrderViewModel)
        // Must come before setupProductsAdapter(), which reads the productIds assigned here.
        setupListeners()
        setupProductsAdapter()
        observeViewModelEvents()
    }

    private fun showEmptyState() {
        this.paginationState.reset()
        searchProductsAdapter.setList(emptyList())
        updateResultCount(listOf(), 0)
        setGone((binding as FragmentEditOrderSearchBinding).noResultsView)
        setVisible((binding as FragmentEditOrderSearchBinding).searchEmptyView)
    }

    /**
     * Needs at least 3 characters after trimming. For example, "ab" clears the list and shows the
     * empty view, while " abc " sends a page-1 request for "abc". The pagination state and
     * selectedIndex are reset because the rows are about to be replaced.
     */
    private fun search() {
        val query = (binding as FragmentEditOrderSearchBinding)
            .searchLayout
            .searchEditTxt
            .text.toString()
            .trim()

        if (!TextUtils.isEmpty(query) && query.length > 2) {
            this.canSearch = false
            this.paginationState.reset()
            this.selectedIndex = -1

            lifecycleScope.launch {
                (viewModel as EditOrderViewModel).getSearchFlow().tryEmit(
                    EditOrderSearchRequest(
                        1,
                        query,
                        this@EditOrderSearchFragment.getProductIds(),
                        this@EditOrderSearchFragment.getBundleIds()
                    )
                )
            }
            // Both placeholder views stay hidden until the response decides whether noResultsView
            // is needed.
            setGone((binding as FragmentEditOrderSearchBinding).noResultsView)
            setGone((binding as FragmentEditOrderSearchBinding).searchEmptyView)
        } else {
            showEmptyState()
        }
    }

    /**
     * A null id is passed as 0, and productIds is passed as its list text, such as "[3, 7]".
     */
    override fun navigateToSkuAlternatives(product: Product) {
        this.onShowAlternativesClicked(
            product.id ?: 0,
            null,
            this.productIds.toString(),
            true,
            false
        )
    }

    /**
     * isIncrease and sourceName are not used here. The product is stored under "add_new_product"
     * in the saved state of the entry below, which reads it after the pop. If there is no previous
     * entry, nothing is stored, but the screen still closes.
     */
    override fun onProductQuantityChanged(product: Product, isIncrease: Boolean, sourceName: String) {
        findNavController()
            .previousBackStackEntry
            ?.savedStateHandle
            ?.set("add_new_product", product)
        activity?.onBackPressed()
    }

    private fun setupProductsAdapter() {
        // Falls back to a fixed currency label when the preferences hold none.
        searchProductsAdapter = SearchProductsAdapter(
            appPrefs().getCurrency() ?: "ج.م",
            this,
            sourceName = "search",
            isChildPackingUnitPriceEnabled = getFlowEnabled(),
            notifyBackInStockListener = ::onProductSelected,
            outOfStockListener = ::onProductCardClick
        )
        (binding as FragmentEditOrderSearchBinding).productsRecyclerView.apply {
            adapter = searchProductsAdapter
            if (animationsEnabled)
                layoutAnimation = AnimationUtils
                    .loadLayoutAnimation(requireContext(), R.anim.layout_item_animation)
        }
        // Row taps do nothing; actions go through the two listeners passed to the adapter above.
        searchProductsAdapter.setOnItemClickListener(::ignoreItemClick)
        searchProductsAdapter.setExcludedProductsIds(productIds)
    }

    private fun ignoreItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = Unit

    /**
     * Records the row so that a later stockStatusEvent updates that same row.
     */
    private fun onProductSelected(product: Product, index: Int) {
        selectedIndex = index
        getFirebaseInteractionsViewModel().notifyBackInStock(product.id ?: 0)
    }

    private fun onProductCardClick(view: View, product: Product, index: Int) {
        selectedProduct = product
        selectedIndex = index
        // Bundles have their out-of-stock row updated in place, while single products go to the
        // alternatives check in the "edited" mode.
        if (product.isBundle) {
            updateOutOfStockItem(index, searchProductsAdapter.data, searchProductsAdapter)
        } else {
            checkAlternatives(
                product,
                productIds.toString(),
                mode = "edited"
            )
        }
    }

    /**
     * The header is shown only when rows exist. The count uses the server's total rather than the
     * number of rows loaded, so 10 loaded rows with a total of 42 show 42.
     */
    private fun updateResultCount(items: List<Product>, total: Int) {
        (binding as FragmentEditOrderSearchBinding)
            .searchResultsLayout
            .isVisible = items.isNotEmpty()
        (binding as FragmentEditOrderSearchBinding)
            .searchResultsCountText
            .text = String.format(
                Locale.ENGLISH,
                getString(R.string.search_results_count_sub),
                total.toString()
            )
    }

    private fun setupListeners() {
        // The `!!` throws if the arguments or either key is missing, so callers must always supply
        // both lists.
        this.productIds = arguments?.getIntegerArrayList("products_ids")!!
        this.bundleIds = arguments?.getIntegerArrayList("bundles_ids")!!
        (binding as FragmentEditOrderSearchBinding).backButton.setOnClickListener(::onBackClick)
        (binding as FragmentEditOrderSearchBinding)
            .searchLayout.clearSearchButton
            .setOnClickListener(::clearSearchText)
        (binding as FragmentEditOrderSearchBinding)
            .searchLayout.searchEditTxt
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                // Runs on every keystroke. The clear button is shown only while text exists, and
                // search() then either sends a request or shows the empty state.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    (binding as FragmentEditOrderSearchBinding)
                        .searchLayout.clearSearchButton
                        .isVisible = s?.isNotEmpty() == true
                    search()
                }
            }
            )
        (binding as FragmentEditOrderSearchBinding)
            .searchLayout.searchEditTxt
            .setOnFocusChangeListener(::onSearchFocusChanged)
        // Shared by the action listener below to drop repeated presses. A press at 1400 ms after
        // one at 1000 ms differs by 400, which is not over 600, so it is ignored. lastTime moves
        // on every press, ignored ones included. Returning true consumes the search action.
        var lastTime = 0L
        (binding as FragmentEditOrderSearchBinding).searchLayout.searchEditTxt.setOnEditorActionListener { _, actionID, _ ->
            if (actionID == EditorInfo.IME_ACTION_SEARCH) {
                val time = SystemClock.elapsedRealtime()
                if ((time - lastTime > 600L) && canSearch) {
                    hideKeyboard()
                    search()
                }
                lastTime = SystemClock.elapsedRealtime()
                return@setOnEditorActionListener true
            }
            false
        }
        // Cached after the first scroll event that finds the results layout among the scroll
        // content's direct children, so the search runs only until it succeeds.
        var resultsLayout: ConstraintLayout? = null
        (binding as FragmentEditOrderSearchBinding)
            .productsScrollView
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                if (resultsLayout == null && (binding as FragmentEditOrderSearchBinding).searchResultsLayout != null) {
                    val scrollContent =
                        ((binding as FragmentEditOrderSearchBinding).productsScrollView.getChildAt(0) as ViewGroup)
                    for (childIndex in 0 until scrollContent.childCount) {
                        if (scrollContent.getChildAt(childIndex).id == (binding as FragmentEditOrderSearchBinding).searchResultsLayout.id) {
                            resultsLayout = scrollContent.getChildAt(childIndex) as ConstraintLayout
                            break
                        }
                    }
                }
                if (resultsLayout != null) {
                    // This is the lowest content pixel on screen. With a height of 800 and scrollY
                    // of 1200 it is 2000, so a results bottom of 1950 gives differ = -50, which
                    // requests the next page if more pages remain and none is pending.
                    val visibleBottom = ((binding as FragmentEditOrderSearchBinding)
                        .productsScrollView.height + (binding as FragmentEditOrderSearchBinding).productsScrollView.scrollY)
                    val differ = resultsLayout!!.bottom - visibleBottom
                    if (differ <= 0 && !paginationState.lastPage && canLoadMore) {
                        canLoadMore = false
                        loadNextPage()
                    }
                }
            })

        (binding as FragmentEditOrderSearchBinding)
            .productsScrollView
            .setOnTouchListener { view, event -> onTouch(view, event) }
    }

    /**
     * Returns false so the scroll view still handles the gesture; a drag only hides the keyboard.
     */
    private fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            hideKeyboard()
        }
        return false
    }

    private fun onBackClick(view: View) {
        hideKeyboard()
        activity?.onBackPressed()
    }

    /**
     * Setting empty text fires the text watcher, which hides the clear button and shows the empty
     * state.
     */
    private fun clearSearchText(view: View) {
        (binding as FragmentEditOrderSearchBinding).searchLayout.searchEditTxt.setText("")
    }

    /**
     * The hint is removed while the field has focus and restored when focus leaves.
     */
    private fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            (binding as FragmentEditOrderSearchBinding)
                .searchLayout.searchContainer
                .setBackgroundResource(R.drawable.background_search_bar_active)
            (binding as FragmentEditOrderSearchBinding).searchLayout.searchEditTxt.hint = ""
        } else {
            (binding as FragmentEditOrderSearchBinding)
                .searchLayout.searchContainer
                .setBackgroundResource(R.drawable.background_search_bar)
            (binding as FragmentEditOrderSearchBinding).searchLayout.searchEditTxt.setHint(R.string.sales_order_search_products_title)
        }
    }

    private fun observeViewModelEvents() {
        // Opens with the search field focused and the keyboard up.
        if ((binding as FragmentEditOrderSearchBinding).searchLayout.searchEditTxt != null) {
            (binding as FragmentEditOrderSearchBinding)
                .searchLayout.searchEditTxt
                .requestFocus()
            showKeyboard((binding as FragmentEditOrderSearchBinding).searchLayout.searchEditTxt)
        }
        (viewModel as EditOrderViewModel).getSearchResults().observe(
            viewLifecycleOwner,
            ::ignoreUpdate
        )
        (viewModel as EditOrderViewModel)
            .getProductsResponse()
            .observe(viewLifecycleOwner, ::onProductsResponse)
        (viewModel as EditOrderViewModel)
            .loading
            .observe(viewLifecycleOwner, ::onLoadingChanged)
        (viewModel as EditOrderViewModel)
            .getSearchLoading()
            .observe(viewLifecycleOwner, ::onPaginationLoadingChanged)
        // Each event is unwrapped with `!!`, so this observer expects non-null values. The same
        // holds for outOfStockEvent below.
        getFirebaseInteractionsViewModel().stockStatusEvent
            .observe(
                viewLifecycleOwner,
                Observer<ProductOutOfStockStatus?> { productOutOfStockStatus: ProductOutOfStockStatus? ->
                    onStockStatusChanged(
                        productOutOfStockStatus!!
                    )
                })
        getFirebaseInteractionsViewModel().outOfStockEvent
            .observe(
                viewLifecycleOwner,
                Observer<Unit?> { unit: Unit? ->
                    resetSelectedStockStatus(
                        unit!!
                    )
                })
    }

    /**
     * Uses the page set by the last response and the field's current text, along with the same id
     * lists as search().
     */
    private fun loadNextPage() {
        lifecycleScope.launch {
            (binding as FragmentEditOrderSearchBinding).run {
                if (this.searchLayout.searchEditTxt != null)
                    (this@EditOrderSearchFragment.viewModel as EditOrderViewModel).getSearchFlow().tryEmit(
                        EditOrderSearchRequest(
                            this@EditOrderSearchFragment.paginationState.page,
                            searchLayout.searchEditTxt.text.toString().trim(),
                            this@EditOrderSearchFragment.getProductIds(),
                            this@EditOrderSearchFragment.getBundleIds()
                        )
                    )
            }
        }
    }

    private fun ignoreUpdate(u: Any?) = Unit

    /**
     * If the text has dropped below 3 characters while the request was pending, the response is
     * dropped and the empty state is shown instead.
     */
    private fun onProductsResponse(dataWrapper: ProductsResponse?) {
        dataWrapper?.apply {
            val query = (binding as FragmentEditOrderSearchBinding)
                .searchLayout
                .searchEditTxt
                .text.toString()
                .trim()

            if (query.length < 3) {
                showEmptyState()
            } else {
                this@EditOrderSearchFragment.canLoadMore = true
                // For example, 7 products mark the last page, which stops scroll loading; 10
                // products allow another request.
                this@EditOrderSearchFragment.paginationState.lastPage = products.size < 10
                // Page 1 replaces the rows, and later pages append to them.
                if (currentPage == 1) {
                    searchProductsAdapter.setList(mapProducts(dataWrapper))
                    if (animationsEnabled)
                        (binding as FragmentEditOrderSearchBinding).productsRecyclerView.scheduleLayoutAnimation()
                } else {
                    searchProductsAdapter.addData(mapProducts(dataWrapper))
                }
                updateResultCount(items = searchProductsAdapter.data, total = dataWrapper.total)

                // Shown whenever this response has no products.
                if (products.isEmpty()) {
                    setVisible((binding as FragmentEditOrderSearchBinding).noResultsView)
                }
                this@EditOrderSearchFragment.canSearch = true
                // A response for page 2 makes the next scroll request page 3.
                this@EditOrderSearchFragment.paginationState.page = currentPage + 1
            }
        }
    }

    /**
     * Wraps each response product in a new Product with the default view type.
     */
    fun mapProducts(it: ProductsResponse): List<Product> {
        return it.products.map { product -> Product(product, Product.defaultViewType()) }
    }

    private fun onLoadingChanged(b: Boolean) {
        if (b) {
            // Clears old rows so they are not shown under the spinner during a full load.
            searchProductsAdapter.setList(null)
            setVisible((binding as FragmentEditOrderSearchBinding).searchProgressBar)
        } else {
            setGone((binding as FragmentEditOrderSearchBinding).searchProgressBar)
        }
    }

    private fun onPaginationLoadingChanged(b: Boolean) {
        if (b)
            (binding as FragmentEditOrderSearchBinding).paginationProgressBar.visibility = View.VISIBLE
        else
            (binding as FragmentEditOrderSearchBinding).paginationProgressBar.visibility = View.INVISIBLE
    }

    private fun onStockStatusChanged(status: ProductOutOfStockStatus) {
        // Changes only the row recorded by selectedIndex and redraws just that item; it does
        // nothing when no row is selected or the list is empty.
        if (searchProductsAdapter.data.size > 0 && selectedIndex != -1) {
            searchProductsAdapter.data[selectedIndex].productOutOfStockStatus = status
            searchProductsAdapter.notifyItemChanged(selectedIndex)
        }
    }

    private fun resetSelectedStockStatus(it: Unit) {
        if (searchProductsAdapter.data.size > 0 && selectedIndex != -1) {
            // Puts the selected row back to WillNotify when the out-of-stock event fires.
            searchProductsAdapter.data[selectedIndex].productOutOfStockStatus =
                ProductOutOfStockStatus.WillNotify
            searchProductsAdapter.notifyItemChanged(selectedIndex)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen loses the foreground.
        hideKeyboard()
    }
}
