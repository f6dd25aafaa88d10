/*
 * Shows discounted products in a two-column grid that loads more pages as the user scrolls down.
 * onViewCreated builds the adapter, the scroll listener and the LiveData observers before it asks
 * CytaViaViewModel for the first page, so the first emission reaches an adapter that is ready.
 * Each products emission replaces the adapter contents with the emitted list and clears the
 * loadingMore flag that the scroll listener set. A click stores the tapped position in the view
 * model's selectedIndex. The stock-status observers later use that index to update and redraw that
 * one card.
 */
package com.velrerel.cytavia.platform.view

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.DimenRes
import app.res.NetworkProvider
import app.util.ToastUtil
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.cytavia.databinding.FragmentCytaViaListingBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import layouts.ChargeInputStatus

/**
 * Shows the paged grid of discounted SKUs.
 */
class CytaViaListingFragment : BaseProductFragment<ViewDataBinding, BaseViewModel>() {

    /**
     * Kept as a field because the scroll listener reads its child, item and first-visible counts
     * on every scroll event.
     */
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var productsAdapter: ProductsAdapter

    override fun getLayoutId(): Int = ChargeInputStatus.cytaViaListing

    /**
     * The order matters: the scroll listener and the observers use the lateinit layoutManager and
     * productsAdapter, so setupRecyclerView must run first. The first page is requested only after
     * the observers are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        addLoadMoreListener()
        observeViewModelEvents()
        // Load first page
        (viewModel as CytaViaViewModel).loadFirstPage()
        (binding as FragmentCytaViaListingBinding).backButton.setOnClickListener {
            onBackClicked()
        }
    }

    /**
     * The view model is scoped to this fragment through the factory. Every later cast of viewModel
     * to CytaViaViewModel depends on this setup.
     */
    override fun initViewModel() {
        setViewModel(
            ViewModelProvider(
                this,
                CytaViaViewModelFactory(requireContext())
            )[CytaViaViewModel::class.java]
        )
    }

    /**
     * Observes all LiveData from ViewModel and maps them to UI.
     */
    private fun observeViewModelEvents() {
        // Observe error events
        (viewModel as CytaViaViewModel).errorLiveData.observe(viewLifecycleOwner) { errorMessage ->
            showErrorAndGoBack((errorMessage as? Throwable)?.message ?: errorMessage?.toString())
        }

        // Observe expiry date
        (viewModel as CytaViaViewModel).expiryDateLiveData.observe(viewLifecycleOwner) { expiryDate ->
            showExpirationTime(expiryDate)
        }

        // Observe loading state
        (viewModel as CytaViaViewModel).loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            setLoadingState(isLoading)
        }

        // Observe products list
        (viewModel as CytaViaViewModel).productsLiveData.observe(viewLifecycleOwner) { products ->
            appendProducts(products)
        }

        // Observe offer name
        (viewModel as CytaViaViewModel).offerNameLiveData.observe(viewLifecycleOwner) { offerName ->
            showTitle(offerName)

        }

        // Writes the emitted stock status into the card the user last tapped. The write is skipped
        // while the list is empty or while no card has been selected, which is selectedIndex -1.
        getFirebaseInteractionsViewModel().stockStatusEvent.observe(viewLifecycleOwner){
            if (productsAdapter.data.size > 0 && (viewModel as CytaViaViewModel).selectedIndex != -1) {
                productsAdapter.data[(viewModel as CytaViaViewModel).selectedIndex].productOutOfStockStatus = it
                productsAdapter.notifyItemChanged((viewModel as CytaViaViewModel).selectedIndex)
            }
        }

        // The same guard applies here, but this handler always marks the selected card as
        // WillNotify instead of using the emitted value.
        getFirebaseInteractionsViewModel().outOfStockEvent.observe(viewLifecycleOwner) {
            if (productsAdapter.data.size > 0 && (viewModel as CytaViaViewModel).selectedIndex != -1) {
                productsAdapter.data[(viewModel as CytaViaViewModel).selectedIndex].productOutOfStockStatus =
                    ProductOutOfStockStatus.WillNotify
                productsAdapter.notifyItemChanged((viewModel as CytaViaViewModel).selectedIndex)
            }
        }
    }

    private fun showTitle(offerName: String?){
        (binding as FragmentCytaViaListingBinding).titleText.text = offerName
    }

    /**
     * When the message is null, no toast is shown and the screen stays open. Otherwise the listing
     * is popped after the toast.
     */
    private fun showErrorAndGoBack(message: String?) {
        message?.let {
            ToastUtil.showLong(requireContext(), message)
            findNavController().popBackStack()
        }
    }

    /**
     * Shows the expiration time UI.
     */
    private fun showExpirationTime(expiryDate: String?) {
        (binding as FragmentCytaViaListingBinding).expirationTimeLayout.setVisible()
        (binding as FragmentCytaViaListingBinding).expirationTimeText.text = expiryDate
    }

    /**
     * Updates loading state in the base class loading view.
     */
    private fun setLoadingState(isLoading: Boolean) {
        setLoading(isLoading) // Base class method
    }

    /**
     * Shows the products list after a page has loaded.
     */
    private fun appendProducts(products: ArrayList<Product>) {
        // Clean up pagination state
        (viewModel as CytaViaViewModel).loadingMore = false
        (binding as FragmentCytaViaListingBinding).loadMoreLoadingView.setGone()

        (binding as FragmentCytaViaListingBinding).cytaViaRecyclerView.scheduleLayoutAnimation()
        // Render the full products list
        productsAdapter.replaceItems(products)
    }

    private fun onBackClicked() {
        findNavController().popBackStack()
    }

    /**
     * Asks for the next page when a downward scroll reaches the last loaded row, there are more
     * items than are loaded, and no load is already running.
     */
    private fun addLoadMoreListener() {
        (binding as FragmentCytaViaListingBinding).cytaViaRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // The count of loaded products compared with total stops paging once every product
                // has loaded. The loadingMore check stops duplicate requests from later scroll
                // events.
                if (dy > 0 && (viewModel as CytaViaViewModel).products.size < (viewModel as CytaViaViewModel).total &&
                    !(viewModel as CytaViaViewModel).loadingMore
                ) {
                    // For example, with limit 20 and 20 items loaded, a first visible position of
                    // 14 with 6 children gives 20 >= 20, so the next page loads. A first page
                    // shorter than limit never triggers paging. loadingMore is set before the
                    // call, and appendProducts clears it again.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount &&
                        firstVisibleItemPosition >= 0 && totalItemCount >= (viewModel as CytaViaViewModel).limit
                    ) {
                        (binding as FragmentCytaViaListingBinding).loadMoreLoadingView.setVisible()
                        (viewModel as CytaViaViewModel).loadingMore = true
                        (viewModel as CytaViaViewModel).loadNextPage()
                    }
                }
            }
        })
    }

    private fun setupRecyclerView() {
        // The fallback currency literal is used when the view model's currency is null. The
        // "sku_discounts" tag matches the source passed to product details.
        productsAdapter = ProductsAdapter(
            currency = (viewModel as CytaViaViewModel).currency ?: "ج.م",
            productCartInteractionListener = this,
            addedAt = "sku_discounts",
            productsListener = { product, position -> onProductClicked(product, position) }
        )

        // The span count of 2 gives two cards per row. In the paging example above, one visible
        // row therefore covers two items.
        layoutManager = GridLayoutManager(requireContext(), 2)
        (binding as FragmentCytaViaListingBinding).cytaViaRecyclerView.apply {
            this.layoutManager = this@CytaViaListingFragment.layoutManager
            adapter = productsAdapter
            // This animation plays again each time appendProducts calls scheduleLayoutAnimation.
            layoutAnimation = AnimationUtils.loadLayoutAnimation(requireContext(),NetworkProvider.gridLayoutAnimation)
        }

        applyBottomPadding(
            (binding as FragmentCytaViaListingBinding).cytaViaRecyclerView,
            resources.getDimension(DimenRes.bottomPadding)
        )
    }

    /**
     * Saving the position lets the stock-status observers find this card again. Details receive a
     * 1-based position, so index 0 becomes 1. A null product id is sent as 0.
     */
    private fun onProductClicked(product: Product, position: Int) {
        (viewModel as CytaViaViewModel).selectedIndex = position
        navigateToProductDetails(product.id ?: 0, "sku_discounts", position + 1, null, null)
    }

    private fun onProductSelected(
        product: Product,
        position: Int,
        isFromSuggestedAddons: Boolean
    ) {
        // Set in viewModel
        (viewModel as CytaViaViewModel).selectedProduct = product
        (viewModel as CytaViaViewModel).selectedIndex = position

        // Bundles update their stock state through the adapter's data list. Other products go
        // through the quantity-change path with the same "sku_discounts" source.
        if (product.isBundle) {
            val products = productsAdapter.data
            updateOutOfStockItem(position, products, productsAdapter)
        } else {
            onProductQuantityChanged(product, true, "sku_discounts")
        }
    }

}
