/*
 * Shows one product's details from the integer "id" argument, along with a list of
 * per-packing-unit rows and a paged list of similar products. onViewCreated asks the view model
 * for the product. Its LiveData then drives onProductLoaded, which binds the header, starts the
 * price countdown, builds the packing-unit adapter and requests the first similar page.
 * onSimilarProductsLoaded fills or appends to the similar list and advances paginationState, and
 * the scroll listener asks for further pages. packingUnitProducts, currentProduct and
 * mOutOfStockProduct are shared between the quantity dialog, the stored-selection callback and the
 * stock observers, which all rebuild the packing-unit rows through buildPackingUnitProducts.
 */
package com.velrerel.homemodule.platform.view.productdetails

import com.velrerel.homemodule.databinding.FragmentProductDetailsBinding
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.prefs.AppPreferences
import app.res.DimenRes
import app.res.ResourceIdTable
import app.res.ViewIds
import app.settings3.EventType
import app.util.ImageLoader
import app.util.ToastUtil
import app.util.setBindingGone
import app.util.setBindingVisible
import app.util.setGone
import app.util.setVisible
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.view.AddMoreQuantityListener
import com.velrerel.talabatbase.platform.view.AddingMoreQuantityBottomSheetDialog
import com.velrerel.talabatbase.platform.view.ProductPackingUnitsAdapter
import com.velrerel.talabatbase.platform.view.GarreTroBottomSheetDialog
import com.velrerel.talabatbase.platform.view.OutOfStockBottomSheetDialog
import com.velrerel.talabatbase.platform.view.ProductUnitsInteractionListener
import com.velrerel.talabatbase.utility.ProductsFirestoreHelper
import com.velrerel.talabatbase.utility.ProductsUtils
import bramefen.ProductBundleAnalytics
import layouts.LayoutIds

class ProductDetailsFragment : BaseProductFragment<FragmentProductDetailsBinding, ProductDetailsViewModel>(), ProductUnitsInteractionListener {

    /**
     * Assigned only by onSimilarProductSelected and read by onReplacementLoaded, so that read
     * throws UninitializedPropertyAccessException until a similar product has been selected.
     */
    private lateinit var product: Product
    /**
     * Filled from the "id" argument and parsed with toInt, so it must hold digits.
     */
    private var productId: String = ""
    /**
     * Cache of per-unit product copies that the packing-unit adapter displays; it is built once,
     * synced on later calls and emptied in onDestroyView.
     */
    private var packingUnitProducts: ArrayList<Product> = arrayListOf()
    /**
     * Tracks the similar-products page to request next and also gates onProductLoaded, which only
     * binds while currentPage is 1.
     */
    private val paginationState = PaginationState()
    /**
     * Set true only when a full similar page arrives and cleared before each scroll-triggered
     * request, so repeated scroll events at the bottom send one request.
     */
    private var canLoadMoreSimilar = false

    /**
     * The product last bound; if it is set before the view exists, onViewCreated binds it before
     * the network result arrives.
     */
    var currentProduct: Product? = null

    private lateinit var productsAdapter: ProductsAdapter
    /**
     * Null until onProductLoaded calls setupPackingUnitsAdapter, which is why the stored-selection
     * callback and stock observers use null-safe calls on it.
     */
    private var packingUnitsAdapter: ProductPackingUnitsAdapter? = null
    /**
     * Set by isProductOutOfStock (complete case) and onPackingUnitSelected; both stock observers
     * read it, so an event before either assignment throws.
     */
    private lateinit var mOutOfStockProduct: Product

    override fun getLayoutId(): Int {
        return LayoutIds.fragmentProductDetails
    }

    override fun initViewModel() {
        viewModel = ViewModelProviders
            .of(this, ProductDetailsViewModelFactory(requireContext()))
            .get(ProductDetailsViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache makes the next buildPackingUnitProducts create fresh copies for the
        // new view instead of syncing old ones.
        packingUnitProducts.clear()
        canLoadMoreSimilar = false
        // Together with clearing the similar-products value, this means a recreated view reloads
        // the similar list from page 1 and does not replay the old response into a new adapter.
        paginationState.reset()
        viewModel.getSimilarProducts().value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreen("SKU_summary", "SKU_summary_class", Bundle())
        // Throws if the "id" argument is missing; a non-numeric value fails in toInt on the next
        // line.
        productId = arguments?.getString("id")!!
        currentProduct?.let { bindProduct(it) }
        viewModel.loadProductDetails(productId.toInt())
        setupSimilarProductsAdapter()
        setupToolbar("", binding.root)
        val bundle = Bundle()
        bundle.putString("product_id", productId)
        observeViewModel()
        applyBottomPadding(binding.contentLayout, resources.getDimension(DimenRes.scrollContentBottomPadding))
    }

    override fun isProductOutOfStock(product: Product, isComplete: Boolean, sourceName: String, position: Int) {
        super.isProductOutOfStock(product, isComplete, sourceName)
        if (isComplete) {
            mOutOfStockProduct = product
            getFirebaseInteractionsViewModel().checkStockStatus(product.id ?: 0)
            showOutOfStockDialog(product)
        }
    }

    override fun onProductQuantityChangedPackingUnit(product: Product, isIncrease: Boolean, sourceName: String) {
        onProductQuantityChanged(product, isIncrease, sourceName)
        ProductBundleAnalytics.logExpandPackingUnit(product, isIncrease, ::logEvent)
    }

    private fun observeViewModel() {
        // All observers use viewLifecycleOwner, so they detach with the view and re-register on
        // the next onViewCreated, receiving each LiveData's latest value again.
        viewModel.getProductEvent().observe(viewLifecycleOwner, ::onProductLoaded)
        viewModel.getProductNotFound().observe(viewLifecycleOwner, ::onCloseRequested)
        viewModel.getSimilarProducts().observe(viewLifecycleOwner, ::onSimilarProductsLoaded)
        // Shows or hides the base class's loading indicator as the view model's loading flag
        // changes.
        viewModel.loading.observe(viewLifecycleOwner, ::onLoadingChanged)

        getFirebaseInteractionsViewModel().stockStatusEvent.observe(
            viewLifecycleOwner,
            Observer(::onOutOfStockStatusChanged)
        )
        getFirebaseInteractionsViewModel().outOfStockEvent.observe(
            viewLifecycleOwner,
            Observer(::onOutOfStockNotificationReceived)
        )
    }

    private fun onBackClicked(view: View?) {
        val bundle = Bundle()
        bundle.putString("product_id", productId)
        logEvent("close_sku_summary_page", bundle)
        requireActivity().onBackPressed()
    }

    private fun setupSimilarProductsAdapter() {
        // Falls back to a fixed currency string when none is stored.
        val currency = appPreferences().getCurrency() ?: "ج.م"

        val flowEnabled: Boolean = getFlowEnabled()

        productsAdapter = ProductsAdapter(
            currency,
            this,
            "similar_skus_section",
            productsListener = { product, position -> onSimilarProductSelected(product, position, true) }
        )

        val productsRecyclerView = binding.similarProducts.productList
        productsRecyclerView.adapter = productsAdapter

        // The list asks for its next page when it is scrolled to its end.
        productsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list cannot move further down; clearing
                // the flag first stops further scroll callbacks from requesting the same page.
                if (!recyclerView.canScrollVertically(1) && canLoadMoreSimilar) {
                    canLoadMoreSimilar = false
                    loadMoreSimilarProducts()
                }
            }
        })
    }

    private fun onSimilarProductSelected(product: Product, position: Int, isChecked: Boolean) {
        // Remembers the tapped similar product so onReplacementLoaded can pass it to the
        // replacement dialog.
        this.product = product
    }

    private fun bindProduct(product: Product) {
        this.currentProduct = product

        // Kotlin binds the elvis operator before the comparison, so a product with 2 units shows
        // the info text, while 1 unit or a null list hides it.
        if (product.packingUnits?.size ?: 0 > 1) {
            binding.productDetailsInfoText.setVisible()
        } else {
            binding.productDetailsInfoText.setGone()
        }

        // -1 means no unit is chosen yet: with units [A, B, C] and default B the index becomes 1,
        // and if no unit matches the default it falls back to 0. A null unit list throws here.
        if (product.selectedPackingUnitPosition == -1) {
            product.selectedPackingUnitPosition = product.packingUnits!!.indexOfFirst {
                it.id == product.defaultUnit?.id
            }

            if (product.selectedPackingUnitPosition == -1) {
                product.selectedPackingUnitPosition = 0
            }
        }

        binding.root.findViewById<AppCompatImageView>(ViewIds.backButton).setOnClickListener(this::onBackClicked)

        // Throws if the product has no id; the stored selection is applied asynchronously by the
        // callback.
        loadProductFromFirestore(product.id!!)

        // For name " Rice ", unit name "5 kg" and description "bag", the title reads "Rice , 5 kg
        // bag".
        binding.productDetailsTitle.text = "${product.name!!.trim()}" + " , " +
                "${product.packingUnits!![product.selectedPackingUnitPosition].name}" +
                "  " +
                "${product.packingUnits!![product.selectedPackingUnitPosition].description}"

        // The summary image wins over the general image; if both are null the image view keeps
        // whatever it showed before.
        if (product.summaryPageImage != null) {
            ImageLoader.loadImage(product.summaryPageImage, binding.productDetailsImage)
        } else {
            product.image?.let {
                ImageLoader.loadImage(it, binding.productDetailsImage)
            }
        }
        
        binding.productDetailsInfoLayout.visibility = View.VISIBLE
    }

    // Restores the selected packing unit and quantity stored for this product.
    private fun loadProductFromFirestore(productId: Int) {
        ProductsFirestoreHelper.checkProductExists(getUser()?.id, productId, object : ProductsFirestoreHelper.GetProductExist {
            override fun getProduct(product: Product?) {
                // A product with no stored entry keeps the selection chosen in bindProduct.
                product ?: return
                // The stored position and quantity are applied only when that index exists among
                // the current units: a stored index of 2 with 3 units applies, while 5 is ignored.
                this@ProductDetailsFragment.currentProduct?.packingUnits?.forEachIndexed { index: Int, packingUnit: PackingUnit ->

                    if (index == product.selectedPackingUnitPosition) {
                        this@ProductDetailsFragment.currentProduct?.selectedPackingUnitPosition = index
                        this@ProductDetailsFragment.currentProduct?.quantity = product.quantity
                    }

                }

                // The callback can arrive before onProductLoaded builds the adapter; in that case
                // the values already written to currentProduct are picked up when
                // setupPackingUnitsAdapter runs.
                if(packingUnitsAdapter != null) {
                    packingUnitsAdapter?.setExpandedPosition(this@ProductDetailsFragment.currentProduct?.selectedPackingUnitPosition ?: -1)
                    packingUnitsAdapter?.setDisplayedProducts(buildPackingUnitProducts(this@ProductDetailsFragment.currentProduct ?: Product()))
                }
            }
        })
    }

    private fun setupPackingUnitsAdapter() {
        val currency = AppPreferences(requireContext()).getCurrency()

        val flowEnabled: Boolean = getFlowEnabled()

        // The initial rows come from currentProduct, so bindProduct has to run before this setup,
        // as onProductLoaded does.
        packingUnitsAdapter = ProductPackingUnitsAdapter(
            currentProduct?.let { buildPackingUnitProducts(it) },
            this,
            "sku_summary_page",
            requireContext(),
            currency,
            moreQuantityListener = ::onAddQuantityRequested,
            notifyBackInStockListener = ::onPackingUnitSelected,
            showSkuAlternativesListener = { productId, packingUnitId, hasSkus, hasSellers ->
                onShowAlternativesClicked(productId, packingUnitId, null, hasSkus, hasSellers)
            }
        )

        binding.productDetailsList.layoutManager = LinearLayoutManager(requireContext())
        binding.productDetailsList.adapter = packingUnitsAdapter
    }

    private fun onAddQuantityRequested(product: Product) {
        showAddQuantityDialog(product)
    }

    /**
     * Records the product for the stock observers, reloads the cart and then registers a
     * back-in-stock request for the selected unit.
     */
    private fun onPackingUnitSelected(product: Product, position: Int) {
        mOutOfStockProduct = product
        getFirebaseInteractionsViewModel().reloadCart()

        getFirebaseInteractionsViewModel().notifyBackInStock(
            productId = product.id ?: 0,
            packingUnitId = product.packingUnits?.get(product.selectedPackingUnitPosition)?.id
        )
    }

    // One product copy per packing unit; on later calls only the selected unit's copy is synced.
    private fun buildPackingUnitProducts(product: Product): ArrayList<Product> {
        // On the sync path only the copy at the selected index changes: with selection 1 and
        // quantity 3, packingUnitProducts[1] gets quantity 3 and the product's stock status, and
        // the other copies stay as they were.
        if (packingUnitProducts.isNotEmpty()) {
            packingUnitProducts.forEachIndexed { index, item ->
                if (product.selectedPackingUnitPosition == index) {
                    item.quantity = product.quantity
                    item.selectedPackingUnitPosition = product.selectedPackingUnitPosition
                    item.productOutOfStockStatus = product.productOutOfStockStatus
                }
            }
        } else {
            // On the build path each unit gets its own copy with quantity 0 and its index as
            // selection, so 3 units give copies at positions 0, 1 and 2. The same list instance is
            // returned every time.
            packingUnitProducts = ArrayList()
            var position = 0
            product.packingUnits!!.forEach {
                val copy = Product(product, Product.defaultViewType())
                copy.quantity = 0
                copy.selectedPackingUnitPosition = position
                packingUnitProducts.add(copy)
                position++
            }
        }
        return packingUnitProducts
    }

    private fun loadSimilarProducts() {
        // Requests the current page, leaving out the bound product and the cart products; throws
        // if no product is bound.
        viewModel.loadSimilarProducts(withIgnoredProducts(currentProduct!!, getCartProducts2()), paginationState.currentPage)
    }

    private fun loadMoreSimilarProducts() {
        // With lastPage 3, pages 1 to 3 load and currentPage then reaches 4, so nothing is
        // requested and canLoadMoreSimilar stays false.
        if (paginationState.currentPage <= paginationState.lastPage) {
            loadSimilarProducts()
        } else {
        }
    }

    private fun updateCountdown(product: Product) {
        val packingUnits = product.packingUnits
        if (packingUnits != null) {
            // When the soonest upcoming price change is in the future, a countdown is shown whose
            // completion re-runs this method to find the next change or hide the view. A null unit
            // list leaves the view untouched.
            val millis = ProductsUtils.getSoonestUpcomingMillis(packingUnits)

            if (millis != null && millis > 0) {
                val countdownView = binding.upcomingPriceCountDown
                countdownView.setVisible()
                countdownView.setTitleText(getString(ResourceIdTable.upcomingPriceTitle) + getString(ResourceIdTable.upcomingPriceTitleSuffix))
                countdownView.startCountDown(millis) { updateCountdown(product) }
            } else {
                binding.upcomingPriceCountDown.setGone()
            }
        }
    }

    private fun showAddQuantityDialog(product: Product) {
        val quantityListener = object : AddMoreQuantityListener {
            override fun onProductQuantityChanged(
                newQty: Int,
                position: Int,
                increase: Boolean,
                sourceName: String
            ) {

                val previousQty = product.quantity

                // A missing maximum counts as 0. With a maximum of 10, a request for 12 sets the
                // quantity to 10, computes the difference against 10, shows a toast and reports
                // the product through isProductOutOfStock with isComplete false.
                if (newQty <= product.packingUnits?.get(product.selectedPackingUnitPosition)?.maximumAvailableQuantity ?: 0) {
                    val diff =
                        ProductsUtils.getQuantityDifference(
                            product,
                            newQty
                        )
                    product.quantity = newQty

                    // Compares against the previous quantity, so an unchanged quantity is reported
                    // as an increase.
                    onProductQuantityChanged(product, previousQty <= newQty, sourceName, diff)

                } else {
                    val diff =
                        ProductsUtils.getQuantityDifference(
                            product,
                            product.packingUnits?.get(product.selectedPackingUnitPosition)?.maximumAvailableQuantity ?: 0
                        )
                    product.quantity = product.packingUnits?.get(product.selectedPackingUnitPosition)?.maximumAvailableQuantity ?: 0
                    ToastUtil.showShort(
                        context,
                        getString(ResourceIdTable.maxQuantityReached)
                    )

                    // In the capped branch the increase flag still compares with the requested
                    // quantity, not the capped one.
                    onProductQuantityChanged(
                        product,
                        previousQty <= newQty,
                        sourceName,
                        diff
                    )
                    isProductOutOfStock(product, false, sourceName)
                }

                // The dialog's product becomes the bound product, and its quantity is synced into
                // its unit's copy in the packing-unit list.
                currentProduct = product
                packingUnitsAdapter?.setDisplayedProducts(
                    buildPackingUnitProducts(currentProduct ?: Product()))
            }

            override fun onDialogViewDestroyed() {

            }
        }
        val addingMoreQuantityBottomSheetDialog = AddingMoreQuantityBottomSheetDialog(quantityListener, "sku_summary_page")
        val bundle = Bundle()

        // The dialog opens showing the product's current quantity.
        bundle.putInt("product_quantity", product.quantity)
        addingMoreQuantityBottomSheetDialog.arguments = bundle

        addingMoreQuantityBottomSheetDialog.show(childFragmentManager, addingMoreQuantityBottomSheetDialog.tag)
    }

    private fun showOutOfStockDialog(product: Product) {
        val outOfStockDialog = OutOfStockBottomSheetDialog()
        // The dialog receives the product as a Parcelable under "product".
        outOfStockDialog.arguments = Bundle().apply { putParcelable("product", product) }
        outOfStockDialog.show(childFragmentManager, outOfStockDialog.tag)
    }

    private fun onProductLoaded(product: Product) {
        // Products arriving after the first similar-products page has loaded are ignored.
        // onDestroyView resets the page to 1, so a product delivered to a recreated view is bound
        // again.
        if (paginationState.currentPage == 1) {
            // The discount-tier view is logged only for products that have at least one unit and
            // discount tiers.
            if (product.packingUnits?.size ?: 0 != 0 && ProductsUtils.hasDiscountTiers(product)) {
                ProductBundleAnalytics.logPackingUnitView(
                    packingUnitsModel = null,
                    product = product,
                    logEvent = ::logEvent
                )
            }

            // bindProduct has to come before setupPackingUnitsAdapter because the adapter builds
            // its rows from currentProduct.
            bindProduct(product)
            updateCountdown(product)
            setupPackingUnitsAdapter()
            viewModel.loadSimilarProducts(
                withIgnoredProducts(
                    product, getCartProducts2()
                ), paginationState.currentPage
            )

            // Both arguments must exist or these lines throw; an empty order is skipped, and a
            // non-empty one must be numeric for toInt.
            val position = arguments?.getString("productOrder")!!
            val source = arguments?.getString("source")!!
            val fireBundle = Bundle()

            fireBundle.putString(
                "product_id",
                productId
            )

            if (!TextUtils.isEmpty(position)) {
                fireBundle.putString("order", position)
                fireBundle.putInt("position", position.toInt())
            }

            if (!TextUtils.isEmpty(source)) {
                fireBundle.putString("source", source)
            }

            fireBundle.putString(
                "category_id",
                "${product.categoryId}"
            )
            // A missing "eventComponentId" is logged as the text "null" by the string template.
            fireBundle.putString(
                "component_id",
                "${arguments?.getString("eventComponentId")}"
            )
            fireBundle.putString(
                "brand_id",
                "${product.brandId}"
            )
            fireBundle.putString(
                "eventType",
                EventType.CLICKED_EVENT.value
            )

            fireBundle.putString(
                "productsId",
                "${product.id}"
            )

            logEvent("open_sku_summary_page", fireBundle)
        }
    }

    private fun onCloseRequested(finish: Boolean) {
        // Any emission closes the screen, whatever the flag's value.
        activity?.onBackPressed()
    }

    private fun onSimilarProductsLoaded(response: ProductsResponse?) {
        // The null value written in onDestroyView is ignored here, so no stale page is replayed
        // into the new adapter.
        response?.let { productsResponse ->
            if (productsResponse.products.isEmpty()) {
                binding.similarProducts.setBindingGone()
            } else {
                binding.similarProducts.setBindingVisible()
            }

            // lastPage comes from each response and bounds loadMoreSimilarProducts.
            paginationState.lastPage = productsResponse.lastPage
            val mappedResults = productsResponse.products.map {
                Product(it, Product.listViewType())
            }

            // isFirstPage is read before nextPage runs: page 1 replaces the list, and a second
            // page of 20 after a first of 20 makes 40 rows.
            if (paginationState.isFirstPage) {
                productsAdapter.replaceItems(mappedResults)
            } else {
                productsAdapter.replaceItems(productsAdapter.data + mappedResults)
            }

            // With perPage 20, a page of 12 products stops further requests, while a full page of
            // 20 allows the next scroll to load more.
            if (productsResponse.products.size < productsResponse.perPage) {
                canLoadMoreSimilar = false
            } else {
                canLoadMoreSimilar = true
            }

            paginationState.nextPage()
        }
    }

    private fun onReplacementLoaded(it: ApiResponse<*>) {
        // Casts the response data to Product; the dialog pairs the last selected similar product
        // with the replacement and is shown on the activity's fragment manager, so the context
        // must be an AppCompatActivity.
        if ((it.data as Product).id != null) {
            val garreTroBottomSheetDialog = GarreTroBottomSheetDialog(this::onReplacementSelected)
            val bundle = Bundle()
            bundle.putParcelable("product", product)
            bundle.putParcelable("product_replacement", it.data as Parcelable)
            garreTroBottomSheetDialog.arguments = bundle

            garreTroBottomSheetDialog.show((context as AppCompatActivity).supportFragmentManager, garreTroBottomSheetDialog.tag)

        } else {
            ToastUtil.showLong(activity, "منتج غير متاح")
        }
    }

    private fun onReplacementSelected(product: Product) {
        val currentList = productsAdapter.data
        // Refreshes the similar-list row whose id matches the chosen replacement, then adds the
        // replacement as an increase from the recommended source.
        val selectedProduct = productsAdapter.data.firstOrNull { it.id == product.id }
        val index = currentList.indexOf(selectedProduct)
        productsAdapter.notifyItemChanged(index)
        onProductQuantityChanged(product, true, "recommended_sku")
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun onOutOfStockStatusChanged(it: ProductOutOfStockStatus) {
        // The status is always stored on the tracked product, but the packing-unit rows are
        // rebuilt only when that product is the one on screen.
        mOutOfStockProduct.productOutOfStockStatus = it
        if (mOutOfStockProduct.id != currentProduct?.id) return
        val newList = buildPackingUnitProducts(mOutOfStockProduct)
        packingUnitsAdapter?.setDisplayedProducts(newList)
    }

    private fun onOutOfStockNotificationReceived(it: Unit) {
        // The tracked product is marked WillNotify, and the rows are rebuilt only if it is the
        // displayed product.
        mOutOfStockProduct.productOutOfStockStatus = ProductOutOfStockStatus.WillNotify
        if (mOutOfStockProduct.id != currentProduct?.id) return
        val newList = buildPackingUnitProducts(mOutOfStockProduct)
        packingUnitsAdapter?.setDisplayedProducts(newList)
    }

    override fun updateCart(product: Product, sourceName: String) {

    }

    /**
     * currentPage is the next page to request and only nextPage or reset can change it. Starting
     * at 1 with lastPage 2, the pages requested are 1 and then 2.
     */
    class PaginationState {
        var lastPage = 0
        var currentPage = 1
            private set

        val isFirstPage: Boolean
            get() = currentPage == 1

        fun nextPage() {
            currentPage++
        }

        fun reset() {
            currentPage = 1
        }
    }
}
