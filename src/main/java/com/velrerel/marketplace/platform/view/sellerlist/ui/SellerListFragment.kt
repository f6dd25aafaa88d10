/*
 * Shows a list of sellers or companies in a Compose screen and passes each UI callback from that
 * screen to the view model. Sort and segment filtering run as a round trip: a click asks the view
 * model to load options, a LiveData observer opens the matching bottom sheet with those options,
 * and the sheet's answer comes back through a fragment result listener that updates the view
 * model. The view model's entity type, set on tab change, decides which list's selections and
 * options are used at every step.
 */
package com.velrerel.marketplace.platform.view.sellerlist.ui

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.seller.ui2.SellerListScreen
import app.settings3.AppConfig
import app.settings3.Tab
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.marketplace.R
import com.velrerel.marketplace.databinding.FragmentSellerListBinding
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SortModel
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType
import com.velrerel.marketplace.platform.view.sellerlist.model.SellerSegmentUiModel
import com.velrerel.marketplace.platform.view.sellerlist.viewmodel.SellerListViewModel
import com.velrerel.marketplace.platform.view.sellerlist.viewmodel.SellerListViewModelFactory

class SellerListFragment : BaseFragment<SellerListViewModel, FragmentSellerListBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_seller_list

    override fun initViewModel() {
        val context = requireContext()
        val factory = SellerListViewModelFactory(context)
        // ViewModelProvider scopes the view model to this fragment, so it outlives configuration
        // changes; the factory is what supplies the context to its constructor.
        setViewModel(ViewModelProvider(this, factory).get(SellerListViewModel::class.java))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are registered after super.onViewCreated because they bind to
        // viewLifecycleOwner, which only exists once the fragment's view has been created.
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupContent()
        registerResultListeners()
    }

    // Results delivered by the segment filter and sort bottom sheets
    private fun registerResultListeners() {

        // The key must match the one the segment bottom sheet sets its result under, or this
        // listener never fires.
        setFragmentResultListener("FILTER_BY_SEGMENTS") { _, bundle ->

            @Suppress("DEPRECATION")
            val selectedSellerSegments =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    // API 33 and newer use the typed overload; older versions fall back to the
                    // deprecated untyped call, which is why the deprecation warning is suppressed.
                    bundle.getParcelableArrayList(
                        "SELECTED_SELLER_SEGMENTS",
                        SellerSegmentUiModel::class.java
                    )
                else
                    bundle.getParcelableArrayList<SellerSegmentUiModel>(
                        "SELECTED_SELLER_SEGMENTS"
                    )

            // A missing list becomes an empty list, so an absent result clears the segment
            // selection rather than leaving it unchanged.
            viewModel.updateSellerSegments(
                selectedSellerSegments?.toList()
                    ?: listOf()
            )
        }

        setFragmentResultListener("FILTER_BY_SORT_ITEMS") { _, bundle ->

            @Suppress("DEPRECATION")
            val selectedSortItem =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    bundle.getParcelable("SELECTED_SORT_ITEM", SortModel::class.java)
                else
                    bundle.getParcelable<Parcelable>("SELECTED_SORT_ITEM") as? SortModel

            viewModel.updateSort(selectedSortItem)
        }
    }


    private fun getMoreSellersUponData(sellerListEntityType: SellersListEntityType) {

        viewModel.loadNextItems(sellerListEntityType)
    }

    private fun setupContent() {
        val composeView = binding.composeView
        // The composition is disposed together with the fragment's view lifecycle rather than the
        // fragment itself, so it is rebuilt whenever the view is recreated.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            val uiState = viewModel.getUiState()
            SellerListScreen(
                onSellerClick = ::onSellerClick,
                onSearchClick = ::onSearchClick,
                onSortClick = ::onSortClick,
                onCanceledClick = ::onCancelSortClick,
                getMoreSellerUponData = ::getMoreSellersUponData,
                state = uiState,
                onTabChanged = ::onTabChanged,
                onVelrerelItemClick = ::onVelrerelItemClick,
                onFilterBySegmentsClicked = ::onFilterBySegmentsClicked
            )
        }
    }

    /**
     * Names and ids go into two parallel comma-joined strings; for segments (id 1, "A") and (id 2,
     * "B") this logs "A,B" and "1,2", and an empty selection logs two empty strings.
     */
    private fun publishSelectedSegments(selectedSegments: List<SellerSegmentUiModel>) {
        logEvent(
            "Choose_Segment_Filter",
            bundleOf(
                "filters_selected_names" to selectedSegments.joinToString(",") { it.name },
                "filters_selected_ids" to selectedSegments.map { it.id }
                    .joinToString(",")
            )
        )
    }

    /**
     * Every parameter is a fixed literal, so the logged event is identical on each call.
     */
    private fun logSellerListViewed() {
        logEvent(
            "view_seller",
            bundleOf(
                "source" to "sellers_list",
                "seller_name" to "acme",
                "seller_id" to null,
                "is_seller_closed" to false
            )
        )
    }

    private fun observeViewModel() {
        viewModel.apply {
            getLoadingState().observe(viewLifecycleOwner, { isLoading ->
                if (isLoading) showLoading() else hideLoading()
            })

            // A null or empty list opens nothing, so the sort sheet appears only when at least one
            // option was loaded.
            getCompaniesResult().observe(viewLifecycleOwner) { sortList ->
                if (!sortList.isNullOrEmpty())
                    navigateToSortOptions(sortList)
            }

            // The segment sheet is likewise skipped when no segments came back.
            getSellersResult().observe(viewLifecycleOwner) { categoriesList ->
                if (!categoriesList.isNullOrEmpty())
                    navigateToSegmentFilter(categoriesList)
            }
        }
    }

    private fun onSellerClick(peltaVoModel: PeltaVoModel) {
        val action = SellerListFragmentDirections.actionToSellerLandingFragment(
            sellerId = peltaVoModel.id,
            source = "sellers_list"
        )
        navigateSafely(findNavController(), action)
    }

    private fun onSearchClick() {
        val action = SellerListFragmentDirections.actionToSearchSellerFragment(
            source = "sellers_list"
        )
        navigateSafely(findNavController(), action)
    }

    private fun onSortClick() {
        val entityType = viewModel.getEntityType()

        viewModel.loadSortItems(entityType)
    }

    private fun onCancelSortClick() {
        viewModel.clearSearch()
    }

    private fun onFilterBySegmentsClicked() {
        val entityType = viewModel.getEntityType()
        viewModel.loadSellerSegments(entityType)
    }

    private fun onVelrerelItemClick() {
        // The limited flavor returns before logging or navigating, so a click there has no effect.
        if (AppConfig.isLimitedFlavor()) return
        logSellerListViewed()
        navigateSafely(findNavController(), SellerListFragmentDirections.actionToModuleLoadingDialog())
    }

    private fun onTabChanged(pageTypeValue: Int) {
        val sellersListEntityType: SellersListEntityType

        // Only the SellerTrades tab value maps to SELLER; any other value, known or not, is
        // treated as COMPANY.
        if (pageTypeValue == Tab.SellerTrades.value) {
            logScreenView("display_sellers", javaClass.simpleName, Bundle())
            sellersListEntityType = SellersListEntityType.SELLER
        } else {
            logScreenView("display_companies", javaClass.simpleName, Bundle())
            sellersListEntityType = SellersListEntityType.COMPANY
        }

        viewModel.setEntityType(sellersListEntityType)
    }

    private fun navigateToSegmentFilter(sellerSegment: List<SellerSegmentUiModel>) {
        // Each tab keeps its own segment selection, so the current entity type decides which
        // stored selection is preselected in the sheet; a null selection becomes an empty list.
        val selectedSellerSegments =
            (if (viewModel.getEntityType() == SellersListEntityType.SELLER)
                viewModel.getUiState().sellers.selectedSellerSegments
            else
                viewModel.getUiState().companies.selectedSellerSegments) ?: emptyList()

        // The event logs the selection as it stands before the sheet opens, not the one the user
        // goes on to choose.
        publishSelectedSegments(selectedSellerSegments)
        val directions = SellerListFragmentDirections.actionToSellerSegmentBottomSheetFragment(
            sellerEntityType = viewModel.getEntityType(),
            selectedSellerSegments = selectedSellerSegments.toTypedArray(),
            sellerSegments = sellerSegment.toTypedArray()
        )

        navigateSafely(findNavController(), directions)

    }

    private fun navigateToSortOptions(
        sortItemsList: List<SortModel>
    ) {
        // An explicitly chosen sort wins; otherwise the first option flagged isDefault is
        // preselected, and if no option is flagged, null is passed as the selected item.
        val currentSort = viewModel.getCurrentSort() ?: sortItemsList.firstOrNull { it.isDefault }

        val directions = SellerListFragmentDirections.actionToSortItemsBottomSheetFragment(
            sellerEntityType = viewModel.getEntityType(),
            sortItems = sortItemsList.toTypedArray(),
            selectedSortItem = currentSort
        )

        navigateSafely(findNavController(), directions)

    }

    companion object
}
