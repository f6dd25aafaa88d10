/*
 * Hosts the seller search screen by hosting a Compose SearchScreen inside a data-binding layout
 * and wiring its callbacks to a SellersSearchViewModel. The view model comes from a factory in
 * initViewModel and is cast back on each use, so every callback relies on getViewModel() holding
 * that type. Once the view is created it observes loading, sets the Compose content, logs the open
 * event with the navigation source, then loads search history. Picking a seller or the Velrerel
 * item saves search history before navigating away.
 */
package com.velrerel.marketplace.platform.view.searchsellers

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.search.SearchScreen
import app.ui.resources.MenuIds
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.marketplace.databinding.FragmentSearchSellerBinding
import com.velrerel.marketplace.platform.view.core.data.models.draneto.DraneToHistory
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

@Instrumented
class SearchSellerFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {
    /**
     * Read lazily from the fragment's arguments; only used as the analytics source.
     */
    private val args : SearchSellerFragmentArgs by navArgs()
    override fun getLayoutId(): Int = MenuIds.fragmentSearchSeller

    override fun initViewModel() {
        // The factory supplies a Context to the view model; the fragment-scoped provider returns
        // the same instance across configuration changes.
        val factory = SellersSearchViewModelFactory(requireContext())
        setViewModel(ViewModelProvider(this, factory).get(SellersSearchViewModel::class.java))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLoading()
        setupCompose()
        trackOpenSearch()
        (getViewModel() as SellersSearchViewModel).loadSearchHistory()
    }
    private fun trackOpenSearch() {
        trackEvent(
            "open_search",
            bundleOf(
                "flow_type" to "marketplace",
                "source" to args.source
            )
        )
    }


    private fun setupCompose() {
        val composeView = (getBinding() as FragmentSearchSellerBinding).composeView
        // Ties the composition to the fragment's view lifecycle, so it is released when the view
        // is destroyed even if the fragment stays on the back stack.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            SearchScreen(
                onSellerItemClicked = this::onSellerItemClicked,
                getMoreSellersUponData = this::getMoreSellersUponData,
                onVelrerelItemClicked = this::onVelrerelItemClicked,
                onSearchHistoryItemDeleteClicked = this::onSearchHistoryItemDeleteClicked,
                onSearchHistoryItemClicked = this::onSearchHistoryItemClicked,
                onSearchTextChanged = this::onSearchTextChanged,
                onBackPressed = this::onBackPressed,
                screenState = (getViewModel() as SellersSearchViewModel).getState()
            )
        }
    }

    private fun onBackPressed() {
        findNavController().apply {
            // NavHostController pops go through the New Relic NavigationController so the
            // navigation is instrumented; other controllers pop directly.
            if (this is NavHostController){
                NavigationController.popBackStack(this)
            }else
                this.popBackStack()

        }
    }

    private fun observeLoading() {
        (getViewModel() as SellersSearchViewModel).getLoadingLiveData().observe(viewLifecycleOwner, Observer {
                if (it) { showLoading() } else { hideLoading() }
            })
    }

    private fun onVelrerelItemClicked() {
        (getViewModel() as SellersSearchViewModel).saveSearchHistory()
        navigateToVelrerel(findNavController())
    }

    private fun getMoreSellersUponData() {
        (getViewModel() as SellersSearchViewModel).startSearchWithDelay()
    }

    private fun onSearchHistoryItemClicked(searchHistory: DraneToHistory) {
        // History entries with a null keyword are ignored; otherwise the keyword is fed back as if
        // it were typed.
        searchHistory.keyword?.let { (getViewModel() as SellersSearchViewModel).onSearchQueryChanged(it) }
    }
    private fun onSearchHistoryItemDeleteClicked(searchHistory: DraneToHistory) {
        searchHistory.keyword?.let { (getViewModel() as SellersSearchViewModel).search(it) }
    }

    private fun onSearchTextChanged(searchQuery: String) {
        (getViewModel() as SellersSearchViewModel).onSearchQueryChanged(searchQuery)
    }

    private fun onSellerItemClicked(peltaVoModel: PeltaVoModel) {
        (getViewModel() as SellersSearchViewModel).saveSearchHistory()
        // Passes the seller id and the fixed source "sellers_search" to the seller landing
        // destination.
        safeNavigate(
            findNavController(), SellersSearchFragmentDirections.actionToSellerLanding(
                peltaVoModel.id,
                source = "sellers_search"
            )
        )
    }
}
