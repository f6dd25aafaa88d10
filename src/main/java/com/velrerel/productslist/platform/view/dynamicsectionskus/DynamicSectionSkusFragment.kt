/*
 * Shows one dynamic section's products as a paged two-column grid, with a header holding the
 * section name and product count. onViewCreated builds the adapter and grid, then attaches the
 * scroll listener and the observers, and only then gives the section id to the view model and asks
 * for the first page. The scroll listener reads the lateinit layoutManager, so setupRecyclerView
 * must run before it. Each sectionLiveData emission replaces the adapter's items and clears the
 * isLoading flag that the scroll listener sets. A product click stores its row in
 * selectedPosition, and later stock-status events update that row.
 */
package com.velrerel.productslist.platform.view.dynamicsectionskus

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import layouts.LayoutIds
import app.res.DimenRes
import res.NetworkProvider
import app.res.StringIds
import res.TextRes
import app.prefs.currency
import app.util.normalizeDigits
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.productslist.databinding.FragmentDynamicSectionSkusBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.DynamicSectionResponse
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class DynamicSectionSkusFragment : BaseProductFragment<ViewDataBinding, BaseViewModel>() {

    private val navArgs by navArgs<DynamicSectionSkusFragmentArgs>()

    private lateinit var productsAdapter: ProductsAdapter
    private lateinit var layoutManager: GridLayoutManager
    /**
     * Row of the last clicked product, or -1 before any click; the stock-status handlers skip
     * their update while it is -1.
     */
    private var selectedPosition = -1

    override fun getLayoutId(): Int = LayoutIds.fragmentDynamicSectionSkus

    override fun initViewModel() {
        requireContext().let {
            setViewModel(
                ViewModelProvider(this, DynamicSectionViewModelFactory(it))[
                    DynamicSectionViewModel::class.java]
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupScrollListener()
        observeViewModelEvents()
        (mViewModel as DynamicSectionViewModel).run {
            // A sectionId of 0 is the argument default, so it becomes null rather than a filter on
            // id 0.
            setFilterId(navArgs.sectionId.takeIf { it != 0 })
            loadFirstPage()
        }
        (mViewDataBinding as FragmentDynamicSectionSkusBinding).backBtn.setOnClickListener(::onBackClick)
    }

    private fun setupRecyclerView() {
        productsAdapter =
            ProductsAdapter(
                appPrefs().currency,
                this,
                "dynamic_section",
                productsListener = ::onProductClicked
            )
        // Two columns per row, so childCount and itemCount in the scroll listener count grid
        // cells, not rows.
        layoutManager = GridLayoutManager(requireContext(), 2)
        (mViewDataBinding as FragmentDynamicSectionSkusBinding).dynamicSectionRv.run {
            this.layoutManager = this@DynamicSectionSkusFragment.layoutManager
            adapter = productsAdapter
            layoutAnimation = AnimationUtils.loadLayoutAnimation(requireContext(), NetworkProvider.gridItemsAnimation)
            applyBottomPadding(
                this,
                this@DynamicSectionSkusFragment.resources.getDimension(DimenRes.listBottomPadding)
            )
        }
    }

    private fun setupScrollListener() {
        (mViewDataBinding as FragmentDynamicSectionSkusBinding).dynamicSectionRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val viewModel = mViewModel as DynamicSectionViewModel

                // Only downward scrolls count, and only while the loaded products are fewer than
                // the server's totalCount.
                if (dy > 0 && viewModel.getProducts().size < viewModel.totalCount) {
                    // Loads when the last visible cell reaches the end, for example 6 visible from
                    // position 14 with 20 items gives 20 >= 20. The limit check stops a short
                    // first page from asking for more.
                    if (!viewModel.isLoading && (visibleItemCount + firstVisibleItemPosition >= totalItemCount)
                        && firstVisibleItemPosition >= 0 && totalItemCount >= viewModel.limit
                    ) {
                        (mViewDataBinding as FragmentDynamicSectionSkusBinding).loadMoreLoadingView.setVisible()
                        // Set before the request so later scroll callbacks in the same gesture
                        // cannot start a second page; onSectionLoaded clears it.
                        viewModel.isLoading = true
                        viewModel.loadNextPage()
                    }
                }
            }
        })
    }

    private fun observeViewModelEvents() {
        (mViewModel as DynamicSectionViewModel).loading.observe(viewLifecycleOwner, ::onLoadingChanged)
        (mViewModel as DynamicSectionViewModel).nameLiveData.observe(viewLifecycleOwner, ::showEmptyMessage)
        (mViewModel as DynamicSectionViewModel).sectionLiveData.observe(viewLifecycleOwner, ::onSectionLoaded)
        // Both stock events act on selectedPosition, the row opened most recently.
        getFirebaseInteractionsViewModel().stockStatusEvent.observe(viewLifecycleOwner, ::updateOutOfStockStatus)
        getFirebaseInteractionsViewModel().outOfStockEvent.observe(viewLifecycleOwner, ::markSelectedInStock)
        (mViewModel as DynamicSectionViewModel).logoutEvent.observe(viewLifecycleOwner, ::navigateBack)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        showLoading(isLoading)
    }

    private fun showEmptyMessage(message: String?) {
        (mViewDataBinding as FragmentDynamicSectionSkusBinding).sectionNameTv.text = message
        (mViewDataBinding as FragmentDynamicSectionSkusBinding).emptyLayout.setVisible()
        (mViewDataBinding as FragmentDynamicSectionSkusBinding).productsLayout.setGone()
    }

    private fun onSectionLoaded(section: DynamicSectionResponse) {
        trackSectionView()
        (mViewDataBinding as FragmentDynamicSectionSkusBinding).run {
            loadMoreLoadingView.setGone()
            emptyLayout.setGone()
            productsLayout.setVisible()
            sectionNameTv.text = section.name
            // totalCount is passed twice: once to pick the plural form and once as the first
            // format argument, followed by the items label.
            productsCountTv.text = normalizeDigits(resources.getQuantityString(
                StringIds.productsCount,
                (mViewModel as DynamicSectionViewModel).totalCount,
                (mViewModel as DynamicSectionViewModel).totalCount,
                getString(TextRes.itemsLabel)
            ))
        }
        (mViewModel as DynamicSectionViewModel).isLoading = false
        (mViewDataBinding as FragmentDynamicSectionSkusBinding).dynamicSectionRv.scheduleLayoutAnimation()
        // Replaces the whole adapter list with this emission's products, and a null list shows an
        // empty grid.
        productsAdapter.replaceItems(section.products ?: listOf())
    }

    private fun updateOutOfStockStatus(status: ProductOutOfStockStatus) {
        if (productsAdapter.data.size > 0 && selectedPosition != -1) {
            productsAdapter.data[selectedPosition].productOutOfStockStatus = status
            productsAdapter.notifyItemChanged(selectedPosition)
        }
    }

    //TODO duplicated code
    private fun markSelectedInStock(it: Unit) {
        if (productsAdapter.data.size > 0 && selectedPosition != -1) {
            // The outOfStockEvent sets the row to WillNotify, whatever status it had before.
            productsAdapter.data[selectedPosition].productOutOfStockStatus =
                ProductOutOfStockStatus.WillNotify
            productsAdapter.notifyItemChanged(selectedPosition)
        }
    }

    private fun navigateBack(it: Any?) {
        findNavController().popBackStack()
    }

    private fun onProductClicked(productBean: Product, position: Int) {
        selectedPosition = position
        // A missing id is sent as 0. The position goes with it so that the status returned later
        // matches this row.
        navigateToProductDetails(productBean.id ?: 0, "dynamic_section", position, null, null)
    }

    private fun onProductActionClicked(product: Product, position: Int, isAddToCart: Boolean) {
        selectedPosition = position
        if (product.isBundle) {
            updateOutOfStockItem(position, productsAdapter.data, productsAdapter)
        } else {
            addProductToCart(product)
        }
    }

    private fun onBackClick(view: View) {
        findNavController().popBackStack()
    }

    private fun trackSectionView() {
        // Runs from onSectionLoaded, so the value is the section just delivered, and a screen view
        // is logged on every emission.
        val sectionName = (mViewModel as DynamicSectionViewModel).sectionLiveData.value?.name
        val bundle = bundleOf(
            "section_name" to sectionName,
            "source" to navArgs.source
        )
        // -1 is the argument default for no rank, so rank_homepage is left out of the bundle in
        // that case.
        if (navArgs.rankHomePage != -1) {
            bundle.putString(
                "rank_homepage",
                navArgs.rankHomePage.toString()
            )
        }
        logScreenView("dynamic_section", "DynamicSectionSkusFragment", bundle)
    }

}
