/*
 * Shows a paged reorder product list and a recommended-products strip. onViewCreated wires the
 * buttons, builds both adapters and the scroll listener, requests cart products, then observes the
 * view model's ViewState. renderState turns each state into visibility changes and adapter
 * contents, so both adapters must be assigned before observation starts. selectedPosition is
 * shared with the stock-status observers and names the single reorder row they rewrite.
 */
package com.velrerel.productslist.platform.view.telvino

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.productslist.databinding.FragmentTelviNoBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import commonres.Anims
import commonres.Dimens
import commonres.Plurals
import commonres.Strings
import app.util.normalizeDigits
import app.util.setBindingGone
import app.util.setBindingVisible
import app.util.setGone
import app.util.setOnScrolledToBottomListener
import app.util.setVisible
import app.prefs.currency
import injection.ProductsListInjector
import productslistres.Layouts

class TelviNoFragment : BaseProductFragment<FragmentTelviNoBinding, TelviNoViewModel>() {
    private lateinit var reorderProductsAdapter: ProductsAdapter
    private lateinit var recommendedProductsAdapter: ProductsAdapter
    /**
     * -1 means no row is selected, and both stock-status handlers do nothing while it stays -1.
     */
    private var selectedPosition: Int = -1

    override fun getLayoutId(): Int = Layouts.fragmentTelviNo

    override fun initViewModel() {
        attachViewModel(ProductsListInjector.provideTelviNoViewModel(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupRecommendedAdapter()
        setupReorderAdapter()
        setupScrollListener()
        // The request goes out before the observers are attached. A LiveData observer gets the
        // latest value once it becomes active, so a result that arrives in between still renders.
        viewModel.fetchCartProducts()
        observeViewModelEvents()
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.goHomeButton.setOnClickListener { onReorderHpRedirect(it) }
    }

    private fun setupRecommendedAdapter() {
        recommendedProductsAdapter =
            ProductsAdapter(
                currency = appPrefs().currency.ifEmpty { "ج.م" },
                productCartInteractionListener = this,
                addedAt = "reorder_upsell",
            )
        binding.recommendedSkusContainer.recyclerView.adapter = recommendedProductsAdapter
    }

    private fun onReorderHpRedirect(view: View) {
        logEvent("reorder_hp_redirect")
        navigateToHome()
    }

    private fun setupScrollListener() {
        binding.scrollView.setOnScrolledToBottomListener { onScrolledToBottom() }
    }

    private fun onScrolledToBottom() {
        // Loads another page only when none is in flight and fewer items are loaded than the
        // total. For example, 20 loaded of 45 triggers a load, while 45 of 45 does not. A null
        // list counts as 0.
        if (!viewModel.pageLoading && (viewModel.loadedProducts?.size ?: 0) < viewModel.total) {
            // The flag is set here so that repeated bottom-scroll callbacks cannot start parallel
            // page loads.
            viewModel.pageLoading = true
            // The spinner shown here is hidden again when a TelviNoData state renders.
            binding.loadMoreLoadingView.setVisible()
            viewModel.loadMoreSkus()
        }
    }

    private fun setupReorderAdapter() {
        reorderProductsAdapter =
            ProductsAdapter(
                currency = appPrefs().currency.ifEmpty { "ج.م" },
                productCartInteractionListener = this,
                addedAt = "reorder",
            )
        binding.telviNoContainer.telviNoRv.adapter = reorderProductsAdapter
        // This animation is replayed for every data update through scheduleLayoutAnimation in
        // renderState.
        binding.telviNoContainer.telviNoRv.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(
                requireContext(),
                Anims.gridLayoutAnimation,
            )
        applyBottomPadding(
            binding.telviNoContainer.telviNoRv,
            resources.getDimension(Dimens.listBottomPadding),
        )
    }

    private fun onProductClick(
        product: Product,
        position: Int,
    ) {
        selectedPosition = position
        navigateToProductDetails(product.id ?: 0, "reorder", position, null, null)
        getFirebaseInteractionsViewModel().checkStockStatus(product.id ?: 0)
    }

    private fun onQuantityChanged(
        product: Product,
        position: Int,
        isMaxQtyFromResponse: Boolean,
    ) {
        selectedPosition = position
        if (product.isBundle) {
            updateOutOfStockItem(position, reorderProductsAdapter.data, reorderProductsAdapter)
        } else {
            onProductQuantityChanged(product = product, isIncrease = true, sourceName = "reorder")
        }
    }

    private fun observeViewModelEvents() {
        viewModel.liveData.observe(viewLifecycleOwner) { renderState(it) }

        getFirebaseInteractionsViewModel().stockStatusEvent.observe(viewLifecycleOwner) { updateOutOfStock(it) }

        getFirebaseInteractionsViewModel().outOfStockEvent.observe(viewLifecycleOwner) { markWillNotify() }
    }

    /**
     * Each branch changes only the views it names. EmptyState, for instance, shows the empty
     * layout without hiding the others, so the visible result depends on the order in which states
     * arrive.
     */
    private fun renderState(state: ViewState) {
        when (state) {
            is ViewState.Loading -> {
                showLoading(state.isLoading)
            }
            ViewState.EmptyState -> {
                binding.emptyScreenLayout.setVisible()
            }
            ViewState.RecommendedSkusState.RecommendedSkusEmptyState -> {
                binding.recommendedSkusContainer.setBindingGone()
            }
            is ViewState.RecommendedSkusState.RecommendedSkusData -> {
                binding.recommendedSkusContainer.setBindingVisible()
                // A null list is replaced with an empty one, which clears the strip instead of
                // leaving old items.
                recommendedProductsAdapter.replaceItems(state.productsList ?: arrayListOf())
            }
            ViewState.TelviNoState.TelviNoEmptyState -> {
                logEvent(
                    "reorder_open",
                    bundleOf("source" to "empty"),
                )
                binding.emptyTelviNoLayout.setVisible()
                binding.telviNoContainer.telviNoRv.setGone()
            }
            is ViewState.TelviNoState.TelviNoData -> {
                // The open event is logged only when the state asks for it, so later page loads do
                // not log it again.
                if (state.isLoggingEvent) {
                    logEvent(
                        "reorder_open",
                        bundleOf("source" to "not empty"),
                    )
                }

                binding.emptyTelviNoLayout.setGone()
                binding.loadMoreLoadingView.setGone()
                binding.telviNoContainer.productsLayout.setVisible()
                // total both picks the plural form and fills the count argument, and the label
                // fills the second argument. normalizeDigits then rewrites the digits in the
                // finished text.
                binding.telviNoContainer.skusCountText.text =
                    normalizeDigits(resources.getQuantityString(
                        Plurals.telviNoCount,
                        viewModel.total,
                        viewModel.total,
                        getString(Strings.telviNoCountLabel),
                    ))

                // The animation is scheduled before the items are replaced, so the new rows
                // animate in.
                binding.telviNoContainer.telviNoRv.scheduleLayoutAnimation()
                reorderProductsAdapter.replaceItems(state.productsList ?: emptyList())
            }
        }
    }

    /**
     * Writes the reported status onto the selected row's item in place and refreshes only that
     * row, leaving the rest of the list untouched.
     */
    private fun updateOutOfStock(status: ProductOutOfStockStatus) {
        if (reorderProductsAdapter.data.size > 0 && selectedPosition != -1) {
            reorderProductsAdapter.data[selectedPosition].productOutOfStockStatus = status
            reorderProductsAdapter.notifyItemChanged(selectedPosition)
        }
    }

    /**
     * Same path as updateOutOfStock, but the status is always WillNotify, whatever the event
     * carries.
     */
    private fun markWillNotify() {
        if (reorderProductsAdapter.data.size > 0 && selectedPosition != -1) {
            reorderProductsAdapter.data[selectedPosition].productOutOfStockStatus =
                ProductOutOfStockStatus.WillNotify
            reorderProductsAdapter.notifyItemChanged(selectedPosition)
        }
    }

    private fun onBackClick(view: View) {
        // Leaves by popping the navigation back stack.
        findNavController().popBackStack()
    }
}
