/*
 * Shows a paged list of bundles backed by a BundlesViewModel scoped to the activity, not to the
 * fragment. onViewCreated creates the page counter, the adapter and the observers in that order,
 * and only then requests the first page. Each response either replaces or extends the list and
 * then advances pageInfo. Load-more requests use pageInfo.page, so page numbers come from how many
 * responses have arrived. onPause nulls the response LiveData so that a recreated view does not
 * replay the old page.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.base.platform.view.CustomLoadeMoreView
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.databinding.FragmentBundlesBinding
import com.velrerel.homemodule.platform.view.bundle.newbundles.adapters.NewBundlesAdapter
import com.velrerel.talabatbase.core.models.bundle.BundlesResponse
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import resources.LayoutIds

@Instrumented
class BundlesFragment : BaseProductFragment<ViewDataBinding, BaseViewModel>() {
    private lateinit var bundlesAdapter: NewBundlesAdapter
    private val args by navArgs<BundlesFragmentArgs>()
    private lateinit var pageInfo: BaseFragment.PageInfo


    companion object {}

    override fun getLayoutId(): Int = LayoutIds.fragmentBundles

    override fun initViewModel() {
        setViewModel(ViewModelProviders.of(requireActivity(), BundlesViewModelFactory(requireContext())).get(BundlesViewModel::class.java))
    }

    override fun onPause() {
        super.onPause()
        (getViewModel() as BundlesViewModel).bundlesResponse.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pageInfo = BaseFragment.PageInfo()
        // The adapter must exist before the observers, because handleBundlesResponse uses the
        // lateinit bundlesAdapter.
        setupAdapter()
        observeViewModel()
        (getViewModel() as BundlesViewModel).loadBundles(pageInfo.page)

        getBinding<FragmentBundlesBinding>().backIcon.setOnClickListener { navigateBack(it) }

        trackSectionOpened()
    }

    private fun configureLoadMore() {
        // Scrolling to the end triggers onLoadMore on its own, and load-more stays off while the
        // first page does not fill the screen.
        bundlesAdapter.loadMoreModule.isAutoLoadMore = true
        bundlesAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        bundlesAdapter.loadMoreModule.loadMoreView = CustomLoadeMoreView()
        bundlesAdapter.loadMoreModule.isEnableLoadMore = true
        bundlesAdapter.loadMoreModule.setOnLoadMoreListener { onLoadMore() }
    }

    // Loads the next page only up to page 20
    private fun onLoadMore() {
        // Pages past 20 are not requested, and load-more is ended.
        if (pageInfo.page <= 20) loadBundles() else bundlesAdapter.loadMoreModule.loadMoreEnd()
    }

    private fun loadBundles() {
        (getViewModel() as BundlesViewModel).loadBundles(pageInfo.page)
    }

    private fun trackSectionOpened() {
        val bundle = Bundle()

        // -1 is the default that BundlesFragmentArgs uses when no rank was passed, and it is
        // logged as the string "null".
        if (args.rankHomePage == -1) {
            bundle.putString("rank_homepage", "null")
        } else {
            bundle.putString("rank_homepage", args.rankHomePage.toString())
        }

        logEvent("open_bundles_section", bundle)
    }

    private fun navigateBack(view: View) {
        findNavController().apply {
            // A NavHostController is popped through New Relic's NavigationController so the
            // navigation is instrumented; any other controller pops directly.
            if (this is NavHostController) NavigationController.popBackStack(this) else popBackStack()
        }
    }

    private fun observeViewModel() {
        with(getViewModel() as BundlesViewModel) {
            // Observe bundles response
            bundlesResponse.observe(viewLifecycleOwner) { handleBundlesResponse(it) }

            // Observe loading state
            loading.observe(viewLifecycleOwner) { handleLoading(it) }
        }
    }

    /**
     * A null response, such as the one set in onPause, does nothing. The server's currentPage
     * decides whether the list is replaced or extended. A short page ends load-more: for example,
     * perPage 10 with 7 bundles calls loadMoreEnd. A page of 10 calls loadMoreComplete.
     */
    private fun handleBundlesResponse(apiResponse: ApiResponse<BundlesResponse>?) = apiResponse?.let {
        pageInfo.lastPage = it.data.lastPage
        bundlesAdapter.loadMoreModule.isEnableLoadMore = true
        if (it.data.currentPage == 1) {
            bundlesAdapter.setList(it.data.bundles)
        } else {
            bundlesAdapter.addData(it.data.bundles)
        }

        if (it.data.bundles.size < it.data.perPage) {
            bundlesAdapter.loadMoreModule.loadMoreEnd()
        } else {
            bundlesAdapter.loadMoreModule.loadMoreComplete()
        }

        // Checks the adapter's whole list rather than this page, so an empty later page does not
        // hide bundles already shown.
        if (bundlesAdapter.data.isEmpty()) {
            getBinding<FragmentBundlesBinding>().bundlesRecyclerView.setGone()
            getBinding<FragmentBundlesBinding>().emptyListLayout.emptyBundlesContainer.setVisible()
            logEvent("no_offered_bundles", Bundle())
        } else {
            getBinding<FragmentBundlesBinding>().bundlesRecyclerView.setVisible()
            getBinding<FragmentBundlesBinding>().emptyListLayout.emptyBundlesContainer.setGone()
        }
        // The counter advances only after a non-null response, so a failed or pending load keeps
        // requesting the same page.
        pageInfo.nextPage()
    }

    private fun handleLoading(isLoading: Boolean) =
        if (isLoading) showLoading()
        else hideLoading()


    private fun setupAdapter() {
        // The currency falls back to "EGP" when preferences hold none. The two method references
        // handle position changes and bundle taps.
        bundlesAdapter = NewBundlesAdapter(
            getAppPreferences().getCurrency() ?: "EGP",
            this,
            "bundles_section",
            this@BundlesFragment::handlePositionChange,
            this@BundlesFragment::openBundleVersion
        )

        getBinding<FragmentBundlesBinding>().bundlesRecyclerView.adapter = bundlesAdapter

        configureLoadMore()
    }

    private fun handlePositionChange(position: Int) {
        val newBundlesList = bundlesAdapter.data
        // Passes the adapter's live list, so the base class works on the data that is currently
        // shown.
        updateOutOfStockItem(position, newBundlesList, bundlesAdapter)
    }


    private fun openBundleVersion(bundleVersion: NewBundleVersion) {
        // The source tag "bundles_section" goes along with the chosen version to the details
        // screen.
        navigateTo(findNavController(), NewBundleDetailsDirections.toNewBundleDetails(
            "bundles_section", bundleVersion
        ))
    }
}
