/*
 * Shows a bottom sheet whose Compose content lists the sort options passed in through navigation
 * arguments, and sends the chosen option back to its caller as a fragment result before closing.
 * onCreate copies the arguments into fields. onCreateView inflates the binding. onViewCreated then
 * hosts SortDialog in the binding's compose view, which reads those fields. Confirming passes an
 * event to logEvent, stores the choice, publishes it under SELECTED_ITEM_REQUEST_KEY and
 * dismisses. Closing logs a different event and dismisses with no result.
 */
package com.velrerel.marketplace.platform.view.sellerlist.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import app.seller.ui2.SortDialog
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.marketplace.databinding.FragmentSortItemsBottomSheetBinding
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SortModel
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType
import theme.R

/**
 * Bottom sheet that lets the user pick a [SortModel] from a list of available
 * [SortItemsBottomSheetFragmentArgs.sortItems].
 *
 * The selected sort is delivered as a fragment result under [SELECTED_ITEM_REQUEST_KEY],
 * stored in the result bundle under [SELECTED_ITEM_BUNDLE_KEY].
 */
class SortItemsBottomSheetFragment : BaseBottomSheetDialog() {

    companion object {
        const val SELECTED_ITEM_BUNDLE_KEY = "SELECTED_SORT_ITEM"
        const val SELECTED_ITEM_REQUEST_KEY = "FILTER_BY_SORT_ITEMS"
    }

    /**
     * The delegate reads the fragment's arguments bundle when it is first accessed, which happens
     * in onCreate.
     */
    private val navArgs by navArgs<SortItemsBottomSheetFragmentArgs>()
    /**
     * This is assigned in onCreateView, so initComposeView must only run after it, or the access
     * throws.
     */
    private lateinit var binding: FragmentSortItemsBottomSheetBinding
    private var sortItems: List<SortModel> = listOf()
    private var selectedSort: SortModel? = null
    private var sellerEntityType: SellersListEntityType? = null

    /**
     * The steps run in order: log the pick, remember it, publish the result, then close. A result
     * listener registered for SELECTED_ITEM_REQUEST_KEY receives the option, which may be null,
     * under SELECTED_ITEM_BUNDLE_KEY.
     */
    private fun applySelectedSort(selectedSort: SortModel?) {
        onItemPicked(selectedSort)
        this.selectedSort = selectedSort
        setFragmentResult(
            SELECTED_ITEM_REQUEST_KEY, bundleOf(
                SELECTED_ITEM_BUNDLE_KEY to selectedSort
            )
        )
        dismiss()
    }

    private fun configureDialog(dialog: Dialog) {
        // A tap outside the sheet dismisses it without calling onCloseClick, so no dismiss event
        // is logged and no result is set.
        dialog.setCanceledOnTouchOutside(true)
    }

    private fun initComposeView() {
        binding.composeView.apply {
            // This ties disposal of the composition to the fragment's view lifecycle rather than
            // to the view detaching from its window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val isConfirmEnabled: MutableState<Boolean> =
                    remember {
                        mutableStateOf(false)
                    }
                // The fields are read when the content composes. A null sellerEntityType falls
                // back to SELLER, and model preselects the current sort.
                SortDialog(
                    sortItems,
                    sellerEntityType ?: SellersListEntityType.SELLER,
                    ::onCloseClick,
                    model = selectedSort,
                    onConfirmClick = { option ->
                        isConfirmEnabled.value = false
                        applySelectedSort(option)
                    })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        // A missing or null array becomes an empty list, so SortDialog always receives a non-null
        // list.
        this.sortItems = navArgs.sortItems?.toList() ?: listOf()
        this.selectedSort = navArgs.selectedSortItem
        this.sellerEntityType = navArgs.sellerEntityType
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            configureDialog(dialog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSortItemsBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initComposeView()
        // This logs the page view each time the view is created, including after the view is
        // recreated.
        onPageView()
    }

    private fun onPageView() {
        logEvent("view_sort_options")
    }

    private fun onItemPicked(sortModel: SortModel?) {
        // If nothing was picked, "order_by" is stored with a null value.
        logEvent("confirm_sort_option", bundleOf("order_by" to sortModel?.eventKey))
    }

    private fun onCloseClick() {
        // No fragment result is set on this path, so listeners receive nothing.
        logEvent("dismiss_sort_options")
        dismiss()
    }
}
