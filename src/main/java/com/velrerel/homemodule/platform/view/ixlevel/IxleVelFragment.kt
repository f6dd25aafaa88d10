/*
 * Shows a paged product list for one banner campaign, with the campaign's image and name as a
 * header. onViewCreated wires the binding, creates PageInfo and the adapter, registers the
 * LiveData observers and then requests page 1. Later pages are requested by scrolling to the end
 * of the list, and each response goes through onProductsLoaded, which replaces or appends rows and
 * advances PageInfo. Quantity changes are logged with the banner id and forwarded to the shared
 * interactions view model, whose stock events update the row at selectedPosition.
 */
package com.velrerel.homemodule.platform.view.ixlevel

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.velrerel.basemodule.base.platform.view.CustomLoadeMoreView
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.homemodule.databinding.FragmentIxleVelBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.view.GarreTroBottomSheetDialog
import app.util.ToastUtil
import app.util.normalizeDigits
import layouts.LayoutIds
import marketplace.MarketplaceKind as ProductSourceType
import app.res.DimenRes
import app.res.DrawableIds
import app.res.StringIds
import app.res.ResourceIdTable as Strings

/**
 * The fragment is its own binding handler and also the adapter's cart interaction listener, so row
 * cart actions come back through the overrides below.
 */
class IxleVelFragment :
    BaseProductFragment<FragmentIxleVelBinding, IxleVelViewModel>(),
    IxleVelFragmentHandler {
    private val navArgs by navArgs<IxleVelFragmentArgs>()

    val args
        get() = navArgs

    override fun getLayoutId() = LayoutIds.fragmentIxleVel
    private lateinit var productsAdapter: ProductsAdapter
    private lateinit var pageInfo: PageInfo
    /**
     * Index of the row last clicked, or -1 before any click; the stock-status handlers check it
     * against the adapter's indices before they use it.
     */
    private var selectedPosition: Int = -1
    /**
     * The last product whose quantity changed. It must be assigned before the replacement dialog
     * opens, because reading an unset lateinit property throws.
     */
    private lateinit var product: Product
    /**
     * Stays 0 until onViewCreated reads the navigation arguments; it is the id sent with every
     * page request and every analytics bundle.
     */
    private var bannerId: Int = 0
    private lateinit var campaignImage: String
    private lateinit var campaignName: String

    /**
     * Paging cursor. currentPage is the next page to request, and loading stops once it passes
     * lastPage.
     */
    class PageInfo {
        var lastPage: Int = 0
        var requesting: Boolean = false
        var currentPage: Int = 1
            private set

        fun nextPage() {
            currentPage++
        }
    }

    private fun setupLoadMore() {
        // ProductsAdapter has no load-more module: the list asks for more when scrolled to its end.
        getBinding<FragmentIxleVelBinding>().itemsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false only
                // when the list cannot scroll further down.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) onLoadMore()
            }
        })
    }

    private fun onLoadMore() {
        // The requesting flag stops a second request while one is in flight. For example, with
        // lastPage 3, a currentPage of 4 ends paging.
        if (!pageInfo.requesting && pageInfo.currentPage <=
            pageInfo.lastPage
        )
            requestNextPage()

    }

    /**
     * campaignImage and campaignName must both be assigned before this runs, because both are
     * lateinit. The placeholder is shown while the image loads and also if the load fails.
     */
    private fun bindCampaignHeader() {
        Glide.with(this).load(campaignImage)
            .placeholder(DrawableIds.campaignPlaceholder)
            .error(DrawableIds.campaignPlaceholder)
            .into(getBinding<FragmentIxleVelBinding>().headerImage)

        getBinding<FragmentIxleVelBinding>().titleView.text = campaignName
    }

    private fun requestNextPage() {
        // The flag is cleared again by onProductsLoaded or by the errorLiveData observer, and
        // either one allows the next scroll to request a page.
        pageInfo.requesting = true
        getViewModel<IxleVelViewModel>().loadIxleVel(
            pageInfo.currentPage,
            bannerId
        )
    }

    private fun showReplacementDialog(response: ApiResponse<*>) {
        // A replacement with a null id shows a fixed toast instead of the dialog.
        if ((response.data as Product).id != null) {
            val dialog = GarreTroBottomSheetDialog { replacement ->
                onRecommendedProductAdded(replacement)
            }
            val b = Bundle()
            // The dialog receives the current product and its proposed replacement under these two
            // keys. Choosing the replacement calls back into onRecommendedProductAdded.
            b.putParcelable("product", product)
            b.putParcelable("product_replacement", response.data as Parcelable)
            dialog.arguments = b
            dialog.show(
                (context as AppCompatActivity).supportFragmentManager,
                dialog.tag
            )
        } else {
            ToastUtil.showLong(activity, "منتج غير متاح")
        }
    }

    private fun onRecommendedProductAdded(product: Product) {
        // Finds the row by product id, redraws it, and records the change under the
        // "recommended_sku" source.
        val indexOfProduct = productsAdapter.data.indexOfFirst {
            it.id == product.id
        }
        productsAdapter.notifyItemChanged(indexOfProduct)
        onProductQuantityChanged(
            product,
            true,
            "recommended_sku"
        )
    }

    private fun onBannerChanged(it: TvBanner?) {
        it?.let {
            // A fetched banner overwrites the header values that came from the navigation
            // arguments, and the header is then redrawn.
            campaignImage = it.campaignImage!!
            campaignName = it.campaignName!!
            bindCampaignHeader()
        }
    }

    private fun onErrorDismissed(it: Boolean?) {
        showError(getString(Strings.errorMessage))
    }

    private fun onOutOfStockStatusChanged(it: ProductOutOfStockStatus) {
        // Applies the status pushed by the shared view model to the row that was last clicked.
        if (selectedPosition in productsAdapter.data.indices) {
            productsAdapter.data[selectedPosition].productOutOfStockStatus =
                it
            productsAdapter.notifyItemChanged(
                selectedPosition
            )
        }
    }

    private fun onOutOfStockStatusReset(it: Unit) {
        if (selectedPosition in productsAdapter.data.indices) {
            // Sets the last clicked row back to WillNotify.
            productsAdapter.data[selectedPosition].productOutOfStockStatus =
                ProductOutOfStockStatus.WillNotify
            productsAdapter.notifyItemChanged(
                selectedPosition
            )
        }
    }

    private fun onProductsLoaded(response: ProductsResponse?) {
        response?.let {
            pageInfo.lastPage = it.lastPage
            pageInfo.requesting = false

            // Each product from the response is wrapped with the default view type before it
            // reaches the adapter.
            val products = it.products.map { Product(it, Product.defaultViewType()) }
            // Page 1 replaces the whole list. Any other page is appended to the rows already
            // loaded.
            if (it.currentPage == 1)
                productsAdapter.replaceItems(
                    products
                )
            else
                productsAdapter.replaceItems(
                    productsAdapter.data + products
                )

            // total is used both to pick the plural form and as the format argument, and the
            // digits are normalized after formatting.
            getBinding<FragmentIxleVelBinding>().descriptionView
                .text = normalizeDigits(
                resources.getQuantityString(
                    StringIds.productsCount, it.total,
                    it.total,
                    getString(Strings.productsLabel)
                )
            )

            // A short page means the list has no more items. For example, with perPage 20 and
            // lastPage 5, page 2 returning 12 items sets lastPage to 2, and nextPage then moves
            // currentPage to 3, so onLoadMore stops.
            if (
                it.products.size < it.perPage
            ) {
                pageInfo.lastPage = it.currentPage
            }

            pageInfo.nextPage()
        }
    }

    private fun observeViewModelEvents() {
        val viewModel = getViewModel<IxleVelViewModel>()

        viewModel.getProductsData().observe(viewLifecycleOwner, Observer {
            onProductsLoaded(it)
        })

        getViewModel<IxleVelViewModel>().loading.observe(viewLifecycleOwner, Observer {
            onLoadingVisibilityChanged(it)
        })

        getViewModel<IxleVelViewModel>().getValidationEvent().observe(viewLifecycleOwner, Observer {
            showReplacementDialog(it as ApiResponse<*>)
        })

        viewModel.getBannerData().observe(viewLifecycleOwner, Observer {
            onBannerChanged(it)
        })

        viewModel.getErrorData().observe(viewLifecycleOwner, Observer {
            onErrorDismissed(it)
        })

        // A failed request only clears the in-flight flag, so the next scroll to the bottom tries
        // the same page again.
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            pageInfo.requesting = false
        })

        getFirebaseInteractionsViewModel().stockStatusEvent.observe(viewLifecycleOwner, Observer {
            onOutOfStockStatusChanged(it)
        })

        getFirebaseInteractionsViewModel().outOfStockEvent.observe(viewLifecycleOwner, Observer {
            onOutOfStockStatusReset(it)
        })
    }

    private fun onLoadingVisibilityChanged(it: Boolean) {
        if (it)
            showLoading()
        else
            hideLoading()
    }

    private fun setupAdapter() {
        productsAdapter = ProductsAdapter(
            currency = appPrefs().getCurrency() ?: "ج.م",
            productCartInteractionListener = this,
            addedAt = "banner_campaign",
            productsListener = { product, position ->
                onProductClicked(product, position)
            }
        )
        val rv = getBinding<FragmentIxleVelBinding>().itemsList
        rv.adapter = productsAdapter
        applyBottomPadding(
            rv,
            resources.getDimension(DimenRes.listBottomPadding)
        )
        setupLoadMore()
    }

    private fun onProductClicked(it: Product, position: Int) {
        selectedPosition = position
        navigateToProductDetails(
            it.id ?: 0, "banner_campaign", position + 1, null, null
        )
    }

    private fun onProductItemSelected(
        it: Product,
        position: Int,
        isIncrease: Boolean
    ) {
        product = it
        selectedPosition = position
        if (it.isBundle)
            updateOutOfStockItem(
                position,
                productsAdapter.data,
                productsAdapter
            )
        else
            onProductQuantityChanged(
                it,
                isIncrease,
                "banner_campaign"
            )
    }

    override fun isProductOutOfStock(product: Product, isComplete: Boolean, sourceName: String) {
        val b = Bundle()
        // The analytics bundle carries the banner id as a string.
        b.putString("banner_id", bannerId.toString())
        logOutOfStockEvent(product, isComplete, sourceName, b)
    }

    override fun initViewModel() {
        setViewModel(
            ViewModelProviders.of(
                this, IxleVelViewModelFactory(
                    requireContext()
                )
            ).get(
                IxleVelViewModel::class.java
            )
        )
    }

    override fun onCloseClick() {
        activity?.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the value means a later observer receives null, which onProductsLoaded skips,
        // instead of applying the last response again.
        getViewModel<IxleVelViewModel>().getProductsData().value = null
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
        status: SellerStatus?,
        type: ProductSourceType?
    ) {
        val b = Bundle()
        // The product is stored so that the replacement dialog can pass it as the original
        // product.
        this.product = product
        b.putString("banner_id", bannerId.toString())
        logOnProductQuantityChangedEvent(
            product = product,
            isIncrease = isIncrease,
            sourceName = sourceName,
            stepQuantity = stepQuantity,
            optionalBundle = b,
            rankNumber = rankNumber,
            flowType = flowType
        )
        // The shared view model receives every quantity change; its stock events then come back
        // through the observers registered in observeViewModelEvents.
        getFirebaseInteractionsViewModel().changeProductQuantity(product)

        showOnboardingOnFirstIncrease(isIncrease, product.quantity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding<FragmentIxleVelBinding>().setViewModel(
            getViewModel<IxleVelViewModel>()
        )
        getBinding<FragmentIxleVelBinding>().setHandler(this)
        // PageInfo and the adapter must exist before the observers are registered, because every
        // product, error and stock callback reads them.
        pageInfo = PageInfo()

        setupAdapter()

        observeViewModelEvents()

        // The campaign fields are assigned from the arguments before bindCampaignHeader, which
        // reads them.
        bannerId = args.bannerId
        campaignName = args.campaignName
        campaignImage = args.campaignImage

        bindCampaignHeader()

        // Banner details are fetched when the arguments lack the name or the image
        if (campaignName.isEmpty() || campaignImage.isEmpty())
            getViewModel<IxleVelViewModel>().validateCampaign(
                bannerId
            )

        // The first page is requested directly with page 1, and later pages go through
        // requestNextPage.
        getViewModel<IxleVelViewModel>().loadIxleVel(
            1,
            bannerId
        )
    }
}
