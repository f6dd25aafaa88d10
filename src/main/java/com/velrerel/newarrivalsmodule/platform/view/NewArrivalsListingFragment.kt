/*
 * Shows new-arrival products in a two-column grid and pages in more as the user scrolls down. The
 * scroll listener and onProductsLoaded share the view model's isLoadingMore flag. The listener
 * sets it and shows the footer spinner before fetchNextPage, and each published list clears it and
 * hides the spinner. An error or an empty first page hides the grid and shows an empty view.
 */
package com.velrerel.newarrivalsmodule.platform.view

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import res.AnimRes
import app.res.DimenRes
import app.util.setGone
import app.util.setVisible
import com.velrerel.newarrivalsmodule.R
import com.velrerel.newarrivalsmodule.databinding.FragmentNewArrivalsListingBinding
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

@Instrumented class NewArrivalsListingFragment :
    BaseProductFragment<FragmentNewArrivalsListingBinding, NewArrivalsListingViewModel>() {

    /**
     * Set in setupRecyclerView and read by the scroll listener, so the recycler must be set up
     * before the listener runs.
     */
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var productsAdapter: ProductsAdapter

    override fun getLayoutId(): Int = R.layout.fragment_new_arrivals_listing

    override fun initViewModel() {
        val viewModelFactory = NewArrivalsListingViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, viewModelFactory).get(NewArrivalsListingViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the listener reads layoutManager, and the observers are registered before
        // fetchFirstPage so its results are received.
        setupRecyclerView()
        setupScrollListener()
        observeViewModelEvents()
        viewModel.fetchFirstPage()
        binding.backButton.setOnClickListener { onBackClicked(it) }
    }

    private fun observeViewModelEvents() {
        viewModel.loading.observe(viewLifecycleOwner) {
            onLoadingChanged(it)
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) {
            showProducts(it)
        }

        viewModel.productsLiveData.observe(viewLifecycleOwner) {
            onProductsLoaded(it)
        }
    }

    /**
     * Stores the product because notifyOutOfStock reads mProduct, then sends the request only when
     * the product has an id. position and showDialog are unused.
     */
    private fun onProductClicked(product: Product, position: Int, showDialog: Boolean) {
        viewModel.mProduct = product
        product.id?.let {
            viewModel.notifyOutOfStock()
        }
    }

    private fun setupRecyclerView() {
        productsAdapter =
            ProductsAdapter(
                currency = this.viewModel.currency ?: "\u062c.\u0645",
                productCartInteractionListener = this, addedAt = "new_arrivals_section",
                productsListener = { product: Product, position: Int ->
                    onProductClicked(product, position, false)
                }
            )
        layoutManager = GridLayoutManager(requireContext(), 2)
        binding.productsRecyclerView.layoutManager = layoutManager
        binding.productsRecyclerView.adapter = productsAdapter

        val resId: Int = AnimRes.LAYOUT_ANIMATION
        val animation: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(requireContext(), resId)
        binding.productsRecyclerView.layoutAnimation = animation

        val bottomPadding = resources.getDimension(DimenRes.BOTTOM_PADDING)
        applyBottomPadding(binding.productsRecyclerView, bottomPadding)
    }

    private fun setupScrollListener() {
        binding.productsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Example: limit 20, total 45, 20 loaded, first visible 14, 6 children, 20 items.
                // dy > 0, 20 < 45 and 14 + 6 >= 20, so the next page is fetched at offset 20. The
                // totalItemCount >= limit check keeps a short list from triggering a fetch.
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Request the next page once the end of the list is reached and more items remain
                if (dy > 0 && viewModel.products.size < viewModel.total && (viewModel.isLoadingMore.not()) &&
                    ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount)
                    && firstVisibleItemPosition >= 0 && totalItemCount >= viewModel.limit
                ) {

                    binding.loadMoreLoadingView.setVisible()
                    // Set before the request so that further scroll events cannot start a second
                    // fetch while this one runs.
                    viewModel.isLoadingMore = true
                    viewModel.fetchNextPage()
                }
            }
        })
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        showLoading(isLoading)
    }

    /**
     * Runs on errorEvent and ignores its Unit value. It shows the empty view and hides the grid,
     * and the isInflated check makes the stub inflate only once.
     */
    private fun showProducts(unit: Unit) {
        if (!binding.emptyViewStub.isInflated) {
            binding.emptyViewStub.viewStub?.inflate()
        }
        binding.emptyViewStub.viewStub?.setVisible()
        binding.productsRecyclerView.setGone()
    }

    private fun onProductsLoaded(products: ArrayList<Product>) {
        // Cleared on every published list, including the one republished after a failed next page,
        // so paging can resume.
        viewModel.isLoadingMore = false
        binding.loadMoreLoadingView.setGone()
        (binding.productsRecyclerView.scheduleLayoutAnimation())
        // The layout animation was scheduled just before this call, so the new items animate. The
        // view model sends its whole accumulated list, so the items are replaced, not appended.
        productsAdapter.replaceItems(products)
    }

    private fun onBackClicked(it: View) {
        // A NavHostController is popped through the instrumentation helper, and any other
        // controller is popped directly.
        val navController = findNavController()
        if (navController is NavHostController) {
            NavigationController.popBackStack(navController)
        } else {
            navController.popBackStack()
        }
    }
}
