/*
 * Shows one category as a horizontal row of brands above a list of the selected brand's products,
 * and keeps the two rows, the analytics events and the stock status of a tapped product in step.
 * onViewCreated builds the adapters, registers the observers and waits for the shared guide
 * manager to report completion before calling loadCategory. Brand lists arrive through
 * onBrandsLoaded, which picks the brand; product lists arrive through onProductsLoaded, which is
 * the only place the product adapter is filled. The view model's selectedBrandIndex carries the
 * brand choice across reloads, and the field selectedIndex links a tapped product row to later
 * stock events.
 */
package com.velrerel.homemodule.platform.view.categorydetails

import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.prefs.AppPreferences
import app.res.AnimRes
import app.res.DimenRes
import app.res.ResourceIdTable
import app.res.StringIds
import app.util.normalizeDigits
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.basemodule.HomeGuideManager
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.homemodule.core.data.models.Brand
import com.velrerel.homemodule.databinding.FragmentCategoryDetailsBinding
import com.velrerel.homemodule.platform.view.categorydetails.guide.CbsGuideTourFragment
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.view.GarreTroBottomSheetDialog
import homeres.LayoutIds
import homeres.ViewIds
import marketplace.MarketplaceKind

/**
 * Product screen for a category, built on the shared product fragment base, with the brand type
 * from the view model used as the source name for quantity and stock calls.
 */
class CategoryDetailsFragment :
    BaseProductFragment<FragmentCategoryDetailsBinding, CategoriesDetailsViewModel>() {

    private val navArgs: CategoryDetailsFragmentArgs by navArgs()

    // Shared with the host activity
    private val homeGuideManager: HomeGuideManager by activityViewModels()

    /**
     * Set only by onProductSelected and read by onReplacementProductReceived, so a replacement can
     * only be shown after a product was selected.
     */
    private lateinit var product: Product
    private lateinit var inAnimation: Animation
    private lateinit var outAnimation: Animation
    /**
     * Position of the product row that stock events apply to; -1 means none, and brand changes
     * reset it to -1 because positions from the old list no longer match.
     */
    private var selectedIndex = -1

    // Companies RecyclerView components
    private lateinit var companiesAdapter: CompaniesAdapter
    private lateinit var companiesLayoutManager: LinearLayoutManager
    /**
     * Product list of the current brand: the copy made when brands load, or the list from
     * productsEvent, which onProductsLoaded marks.
     */
    private var products: List<Product>? = null

    /**
     * Assigned in onBrandsLoaded; the overrides below read it, so they rely on brands having
     * loaded first.
     */
    private lateinit var brands: ArrayList<Brand>

    // Products RecyclerView components
    private lateinit var companyProductsAdapter: ProductsAdapter
    override fun getLayoutId(): Int = LayoutIds.categoryDetails

    /**
     * The given sourceName is replaced by the brand type; when the view model has none, the call
     * returns and the base class never runs.
     */
    override fun isProductOutOfStock(product: Product, isComplete: Boolean, sourceName: String) {
        val brandType = viewModel.getBrandType(brands) ?: return
        super.isProductOutOfStock(product, isComplete, brandType)
    }

    /**
     * The factory passes the context to the view model, which is scoped to this fragment.
     */
    override fun initViewModel() {
        viewModel = ViewModelProviders.of(this, CategoryDetailsViewModelFactory(requireContext()))
            .get(CategoriesDetailsViewModel::class.java)
    }

    override fun onProductQuantityChanged(
        product: Product, isIncrease: Boolean,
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
        // Same rule as isProductOutOfStock: a null brand type drops the quantity change entirely.
        val brandType = viewModel.getBrandType(brands) ?: return
        super.onProductQuantityChanged(
            product,
            isIncrease,
            brandType,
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
    }

    override fun onStop() {
        super.onStop()
        // Observers receive the last value again when the view restarts; nulling both makes
        // onBrandsLoaded and onProductsLoaded skip it, so old lists are not applied twice.
        viewModel.apply {
            brandsLiveData.value = null
            productsEvent.value = null
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        setupClickListeners()
        setupRecyclerViews()
        observeViewModelEvents()

        // category_name is added only for a non-empty title; flow_type and seller_name are fixed
        // values and seller_id is always null.
        val eventParamsBundle = Bundle().apply {
            putString("category_id", navArgs.categoryId.toString())
            if (!TextUtils.isEmpty(navArgs.title))
                putString("category_name", navArgs.title)
            putString("source", navArgs.source)
            putString(
                "flow_type",
                "seller"
            )
            putString("seller_id", null)
            putString(
                "seller_name",
                "examplemart"
            )
        }
        logEvent("view_category", eventParamsBundle)

        // إعداد الـ GuideTour
        homeGuideManager.showWelcome()
        // Only a true completion loads the category; false emissions do nothing.
        homeGuideManager.completeEvent.observe(viewLifecycleOwner) { isComplete ->
            if (isComplete) viewModel.loadCategory(navArgs.categoryId)
        }

    }

    /**
     * Besides the two toolbar buttons this logs the brands_page screen and loads the slide
     * animations, so it runs once per view.
     */
    private fun setupClickListeners() {
        logScreen("brands_page", "brands_fragment", Bundle())
        binding.layoutToolbar.btnBrand.setOnClickListener {
            onBrandsButtonClick(it)
        }

        binding.layoutToolbar.ivBack.setOnClickListener {
            onBackButtonClick(it)
        }
        loadAnimations()
    }

    private fun loadAnimations() {
        inAnimation = AnimationUtils.loadAnimation(requireContext(), AnimRes.slide_in)
        outAnimation = AnimationUtils.loadAnimation(requireContext(), AnimRes.slide_out_left)
    }

    /**
     * The clicked view is not used; the brands screen is opened with source "cbs".
     */
    private fun onBrandsButtonClick(view: View) {
        navigate(
            findNavController(),
            ViewIds.destinationBrands, bundleOf("source" to "cbs")
        )
    }

    private fun onBackButtonClick(view: View) {
        activity?.onBackPressed()
    }

    /**
     * A null list is ignored. The cast needs an ArrayList at runtime; any other List type throws
     * ClassCastException.
     */
    private fun onBrandsLoaded(brandList: List<Brand>?) {
        brandList?.let { brandList ->
            brands = brandList as ArrayList<Brand>
            companiesAdapter.setBrands(brands)

            viewModel.let { viewModel ->
                setupCompanySelection(viewModel, brandList)

                // A dynamic link that names a brand missing from the list shows a message and
                // leaves the screen instead of falling back to the first brand.
                if (navArgs.title == "brandFromDynamicLink" && viewModel.selectedBrandIndex == -1) {
                    val message = getString(ResourceIdTable.brand_not_found)
                    showMessage(message)
                    activity?.onBackPressed()
                } else {
                    // -1 (no match) becomes 0. For example, with a brandId that is not in the
                    // list, the index stays 0 and the first brand's products are shown.
                    viewModel.selectedBrandIndex = if (viewModel.selectedBrandIndex == -1) 0 else viewModel.selectedBrandIndex

                    // The brand's products are copied before use, so later changes to the shown
                    // items do not reach the brand objects.
                    brands[viewModel.selectedBrandIndex].products?.let {
                        products = copyProducts(it)
                        updateProductsList(products)
                    }

                    // The arrows read the first and last visible positions, which are known only
                    // after the brand row lays out its new items; the 500 ms delay waits for that.
                    Handler().postDelayed(
                        {
                            updateScrollArrows()
                        },
                        500
                    )
                    showCbsGuideTour()
                    // view_brand is logged with the brand at index 0, whichever brand is selected.
                    val eventParamsBundle = Bundle().apply {
                        putString("category_id", navArgs.categoryId.toString())
                        putString("brand_id", brands[0].id.toString())
                        putString("brand_name", brands[0].name)
                    }
                    // The toString check also matches a null id, so a null id is reported to
                    // Crashlytics as a non-fatal, and the event is still logged.
                    if (brands[0].id.toString() == "null" || brands[0].id == null) {
                        FirebaseCrashlytics.getInstance()
                            .recordException(Throwable("Brand id is null in event logging"))
                    }
                    logEvent("view_brand", eventParamsBundle)
                }
            }

        }
    }

    /**
     * Builds a new list of the same size holding a new Product made from each item with its view
     * type; an empty list gives an empty list.
     */
    private fun copyProducts(products: List<Product>): List<Product> {
        val list: MutableList<Product> = ArrayList(products.size)
        for (product in products) {
            list.add(
                Product(product, product.viewType)
            )
        }
        return list
    }

    private fun setupCompanySelection(
        viewModel: CategoriesDetailsViewModel,
        brands: List<Brand>,
    ) {
        // The brand from the navigation arguments is applied only while the selection is still at
        // its default of 0, so a selection the user has changed is kept when brands load again. If
        // no brand matches, indexOfFirst gives -1, which stays in the view model for
        // onBrandsLoaded to check; the brand row below shows position 0 in that case.
        if (navArgs.brandId != -1
            && viewModel.selectedBrandIndex == 0
        ) {
            viewModel.selectedBrandIndex = brands.indexOfFirst { it.id == navArgs.brandId }
        }
        val selectedIndex =
            if (viewModel.selectedBrandIndex == -1) 0 else viewModel.selectedBrandIndex
        val currentSelectedIndex = selectedIndex
        // The brand row highlights and scrolls to the same index, falling back to 0 when no brand
        // matched.
        companiesAdapter.selectPosition(currentSelectedIndex)
        binding.rvCompanies.scrollToPosition(currentSelectedIndex)
    }

    private fun onBrandClicked(view: View, brand: Brand, selectedIndex: Int) {
        // The update time stays hidden until onProductsLoaded shows it again for the new brand.
        binding.lastUpdateTime.visibility = View.GONE
        viewModel.selectedBrandIndex = selectedIndex
        this.selectedIndex = -1
        // Only updates the count and asks the view model to check the products; the list itself
        // changes when productsEvent emits.
        updateProductsList(brand.products)
        trackBrandSelected(brand, selectedIndex)
    }

    /**
     * Dynamic brands log dynamic_brand by name only. For other brands, position 0 counts as all
     * brands and logs view_all_brands; any other position logs view_brand with id, name and, when
     * the view model finds one, the brand rank.
     */
    private fun trackBrandSelected(brand: Brand, selectedIndex: Int) {
        selectedIndex.let { index ->
            if (brand.isDynamicBrand == true) {
                logEvent(
                    "dynamic_brand",
                    bundleOf("brand_name" to brand.name)
                )
            } else {
                val eventParamsBundle = Bundle().apply {
                    putString("category_id", navArgs.categoryId.toString())
                }
                if (index != 0) {
                    eventParamsBundle.apply {
                        putString("brand_id", brand.id.toString())
                        putString("brand_name", brand.name)
                        viewModel.getBrandRank(brands, brand)?.apply {
                            eventParamsBundle.putString("brand_rank", this.toString())
                        }
                    }
                    // As in onBrandsLoaded, a null id is reported but the event is still sent.
                    if(brand.id.toString() == "null" || brand.id == null) {
                        FirebaseCrashlytics.getInstance()
                            .recordException(Throwable("Brand id is null in event logging"))
                    }
                    logEvent("view_brand", eventParamsBundle)
                } else {
                    logEvent("view_all_brands", eventParamsBundle)
                }
            }
        }
    }

    private fun observeViewModelEvents() {
        // All observers use the view lifecycle, so they stop with the view and are added again
        // each time onViewCreated runs.
        viewModel.run {
            titleLiveData.observe(viewLifecycleOwner) { title ->
                showTitle(title)
            }
            brandsLiveData.observe(viewLifecycleOwner) { brands ->
                onBrandsLoaded(brands)
            }
            notFoundLiveData.observe(viewLifecycleOwner) { notFound ->
                onBackPressedRequested(notFound)
            }
            productsEvent.observe(viewLifecycleOwner) { products ->
                onProductsLoaded(products)
            }
            loadingLiveData().observe(viewLifecycleOwner) { isLoading ->
                onLoadingChanged(isLoading)
            }
            errorLiveData.observe(viewLifecycleOwner) { exception ->
                showErrorState(exception)
            }
            // A stock status result for a tapped product is written to the row at selectedIndex.
            getFirebaseInteractionsViewModel().stockStatusEvent.observe(viewLifecycleOwner) { status ->
                updateSelectedOutOfStockStatus(status)
            }
            // Any out-of-stock event sets the row at selectedIndex to WillNotify.
            getFirebaseInteractionsViewModel().outOfStockEvent.observe(viewLifecycleOwner) {
                clearSelectedOutOfStockStatus(it)
            }
        }
    }

    private fun showTitle(title: String?) {
        binding.layoutToolbar.tvTitle.text = title
    }

    /**
     * The value is not read: any emission, even false or null, leaves the screen.
     */
    private fun onBackPressedRequested(shouldExit: Boolean?) {
        activity?.onBackPressed()
    }

    private fun setupRecyclerViews() {
        val context = requireContext()

        // Setup Companies RecyclerView
        companiesLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A fixed currency text is used when the preferences hold none.
        val currency = getAppPreferences().getCurrency() ?: "ج.م"
        // Tapping an out-of-stock product goes to onProductClicked, which records the row for the
        // stock events.
        companyProductsAdapter = ProductsAdapter(
            currency,
            this, "cbs",
            outOfStockListener = ::onProductClicked
        )
        binding.rvCompanies.layoutManager = companiesLayoutManager
        // Each scroll state change, including the end of a scroll, refreshes the arrow buttons.
        binding.rvCompanies.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                onCompaniesScrolled()
            }
        })
        binding.btnScrollLeft.setOnClickListener { onPreviousBrandsClick(it) }
        binding.btnScrollRight.setOnClickListener { onNextBrandsClick(it) }

        // Disable animations for products RecyclerView
        binding.productsRecyclerView.itemAnimator?.apply {
            if (this is SimpleItemAnimator) {
                supportsChangeAnimations = false
            }
        }

        // Disable animations for companies RecyclerView
        binding.rvCompanies.itemAnimator?.apply {
            if (this is SimpleItemAnimator) {
                supportsChangeAnimations = false
            }
        }

        binding.productsRecyclerView.adapter = companyProductsAdapter
        // With nested scrolling off, the product list scrolls with the enclosing layout instead of
        // on its own.
        binding.productsRecyclerView.isNestedScrollingEnabled = false


        applyBottomPadding(
            binding.productsRecyclerView,
            resources.getDimension(DimenRes.productsBottomPadding)
        )

        // Setup Companies adapter and the products layout animation
        setupCompaniesAdapter()
    }

    private fun setupCompaniesAdapter() {
        companiesAdapter = CompaniesAdapter { view, brand, selectedIndex ->
            onBrandClicked(view, brand, selectedIndex)
        }
        binding.rvCompanies.adapter = companiesAdapter

        // The layout animation is only set when navigation animations are enabled;
        // onProductsLoaded schedules it when it does not scroll to a product.
        if (shouldAnimateNavigation())
            binding.productsRecyclerView.layoutAnimation =
                AnimationUtils.loadLayoutAnimation(requireContext(), AnimRes.layout_animation)
    }

    private fun onPreviousBrandsClick(view: View) {
        // Steps one brand back: with the first visible item at 3 the row scrolls to 2; at 0, or -1
        // before layout, it goes to 0.
        if (companiesLayoutManager.findFirstVisibleItemPosition() > 0) {
            binding.rvCompanies.smoothScrollToPosition(
                companiesLayoutManager.findFirstVisibleItemPosition() - 1
            )
        } else {
            binding.rvCompanies.smoothScrollToPosition(0)
        }
    }

    private fun onNextBrandsClick(view: View) {
        // Steps one brand forward: with the last visible item at 4 the row scrolls to 5.
        binding.rvCompanies.smoothScrollToPosition(
            companiesLayoutManager.findLastVisibleItemPosition() + 1
        )
    }

    private fun onCompaniesScrolled() {
        updateScrollArrows()
    }

    /**
     * Left arrow shows when items are hidden before the first visible one. Right arrow shows when
     * items remain after the last visible one: with 6 brands and the last visible at 3 it shows,
     * at 5 it hides.
     */
    private fun updateScrollArrows() {
        binding.btnScrollLeft.visibility =
            if (companiesLayoutManager.findFirstVisibleItemPosition() > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.btnScrollRight.visibility =
            if (companiesLayoutManager.findLastVisibleItemPosition() < companiesAdapter.itemCount - 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun updateProductsList(products: List<Product>?) {
        // A null list counts as 0 items, and the plural text gets the count twice plus the items
        // label; normalizeDigits then converts its digits.
        val count = products?.size ?: 0
        binding.itemCount.text = normalizeDigits(
            resources.getQuantityString(
                StringIds.itemsCountPlural, count, count, getString(ResourceIdTable.itemsLabel)
            )
        )

        // Null is passed as an empty list.
        viewModel.checkProductsExist(products ?: listOf())
    }

    /**
     * Makes the scroll to a linked product happen once per fragment instance; later product loads
     * start at the top.
     */
    private var hasScrolledToSelected = false

    private fun onProductsLoaded(productList: List<Product>?) {
        productList?.let { productList ->
            this.products = productList

            var selectedIndex = 0

            val ids = navArgs.productsIds
            // productsIds arrives as text such as "[12,34]"; it is skipped when null, empty or the
            // literal "null".
            if (!ids.isNullOrEmpty() && ids != "null") {
                val idList = ids.removeSurrounding("[", "]")
                    .split(",")
                    .map { it.toInt() }

                // Every product whose id is in the list is marked. The scroll target is set only
                // when exactly one id was given: for "[7]" with product 7 at index 3,
                // selectedIndex becomes 3.
                idList.forEach { id ->
                    this.products?.forEachIndexed { index, product ->
                        if (product.id != null && product.id == id) {
                            this.products!![index].isMarked = true
                            if (idList.size == 1) {
                                selectedIndex = index
                            }
                        }
                    }
                }

            }

            // The marks are set on this.products; the adapter receives copies of those marked
            // items.
            companyProductsAdapter.replaceItems(
                copyProducts(this.products!!)
            )

            binding.lastUpdateTime.visibility = View.VISIBLE

            // A match at index 0 is treated like no match, which is fine because that branch
            // scrolls to the top anyway.
            if (selectedIndex != 0 && hasScrolledToSelected == false) {
                binding.productsRecyclerView.smoothScrollToPosition(selectedIndex)
                hasScrolledToSelected = true
            } else {
                binding.productsRecyclerView.scheduleLayoutAnimation()
                binding.productsRecyclerView.scrollToPosition(0)
            }
        }
    }

    private fun onProductClicked(product: Product, position: Int) {
        // The row position is kept so the stock status reply from checkStockStatus can update this
        // row; a null id is checked as 0.
        selectedIndex = position
        getFirebaseInteractionsViewModel().checkStockStatus(product.id ?: 0)
    }
    private fun onProductSelected(product: Product, selectedIndex: Int, isIncrease: Boolean) {
        this.product = product
        this.selectedIndex = selectedIndex
        // Bundles only update their out-of-stock row in the adapter; other products change
        // quantity with source "cbs".
        if (product.isBundle) {
            val items = companyProductsAdapter.data
            updateOutOfStockItem(selectedIndex, items, companyProductsAdapter)
        } else {
            onProductQuantityChanged(product, isIncrease, "cbs")
        }
    }

    private fun onReplacementProductReceived(response: ApiResponse<*>) {
        // The response data is cast to Product; a replacement without an id shows nothing.
        val replacementProduct = response.data as Product
        if (replacementProduct.id != null) {
            val bottomSheetDialog =
                GarreTroBottomSheetDialog(this::onRecommendedProductAdded)
            val data = Bundle().apply {
                // The original product is the one last set by onProductSelected.
                putParcelable("product", product)
                putParcelable("product_replacement", replacementProduct as Parcelable)
            }

            bottomSheetDialog.arguments = data
            bottomSheetDialog.show(childFragmentManager, bottomSheetDialog.tag)
        }
    }

    private fun onRecommendedProductAdded(product: Product) {
        // Refresh the row of the product that was picked as a replacement
        val items = companyProductsAdapter.data
        // The adapter row is found by id and redrawn before the quantity of the chosen replacement
        // is increased with source "recommended_sku".
        val matchingProduct = companyProductsAdapter.data.firstOrNull { it.id == product.id }
        val itemPosition = items.indexOf(matchingProduct)
        companyProductsAdapter.notifyItemChanged(itemPosition)

        onProductQuantityChanged(product, true, "recommended_sku")
    }

    private fun showCbsGuideTour() {
        // The tour is shown only while the preference says it has not been seen, and only when
        // there is more than one brand to show.
        if (!AppPreferences(requireContext()).isCbsGuide()) {
            if (brands.size > 1) {
                val cbsGuideTourFragment = CbsGuideTourFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList("brands_list", brands)
                        // The current products are passed as an ArrayList; a null list is sent as empty.
                        putParcelableArrayList("skus_list", java.util.ArrayList<Product>(products.orEmpty()))
                    }
                }
                // The dialog is attached to the activity's fragment manager, which requires the
                // context to be an AppCompatActivity.
                cbsGuideTourFragment.show(
                    (requireContext() as AppCompatActivity).supportFragmentManager,
                    cbsGuideTourFragment.tag
                )
            }
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) showLoading()
        else hideLoading()
    }

    /**
     * The error state hides the header, brand row and update time;
     * the error itself is not read.
     */
    private fun showErrorState(error: Any?) {
        binding.headerLayout.visibility = View.GONE
        binding.rvCompanies.visibility = View.GONE
        binding.lastUpdateTime.visibility = View.GONE
    }

    private fun updateSelectedOutOfStockStatus(status: ProductOutOfStockStatus) {
        // Both updates are skipped while the list is empty or no row is selected.
        if (companyProductsAdapter.data.isNotEmpty()
            && selectedIndex != -1
        ) {
            companyProductsAdapter.data[selectedIndex].productOutOfStockStatus = status
            companyProductsAdapter.notifyItemChanged(selectedIndex)
        }
    }

    /**
     * The Unit argument carries nothing; only the event itself matters.
     */
    private fun clearSelectedOutOfStockStatus(it: Unit) {
        if (companyProductsAdapter.data.isNotEmpty()
            && selectedIndex != -1
        ) {
            companyProductsAdapter.data[selectedIndex].productOutOfStockStatus =
                ProductOutOfStockStatus.WillNotify
            companyProductsAdapter.notifyItemChanged(selectedIndex)
        }
    }
}
