/*
 * Shows a bottom-sheet list of service categories whose items the user toggles, then returns the
 * selection to the caller as a fragment result. The navigation arguments supply the category
 * array, an analytics source tag and an initial scroll position. One `filters` array is shared by
 * the adapter, the clear handler, the confirm handler and the enabled-state check, so edits made
 * through any of them are seen by all. Each button and item toggle logs an analytics event tagged
 * with the source before acting.
 */
package com.velrerel.emoneymodule.platform.view.servicesfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentServicesFilterBinding
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiDataModel
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiItemDataModel
import app.emoney.filter.toFilterResults

class ServicesFilterFragment : BaseBottomSheetDialog() {
    lateinit var mViewDataBinding: FragmentServicesFilterBinding
    private val args: ServicesFilterFragmentArgs by navArgs()
    private lateinit var categoryAdapter: ServiceCategoryFiltersAdapter
    /**
     * Set from the navigation arguments in setupFilterList; the same category objects are handed
     * to the adapter, so a selection flipped in the list also shows up here.
     */
    private var filters = arrayOf<FilterUiDataModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the sheet theme in onCreate, before the dialog is built, so the style is in
        // place when the dialog is created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewDataBinding = FragmentServicesFilterBinding.inflate(LayoutInflater.from(requireContext()), container, false)
        dialog?.setCanceledOnTouchOutside(true)
        return mViewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is set up before the listeners are bound, so the clear button already has the
        // right enabled state when the user can first tap it.
        expandSheet()
        setupFilterList()
        bindListeners()
    }

    private fun bindListeners() = with(mViewDataBinding) {
        backButton.setOnClickListener { handleBackClick(it) }
        clearButton.setOnClickListener { handleCancelClick(it) }
        confirmButton.setOnClickListener { handleConfirmClick(it) }
        closeButton.setOnClickListener { handleCloseClick(it) }
    }

    private fun expandSheet() {
        // Any failure of the cast, for example when the dialog is null or is not a
        // BottomSheetDialog, is swallowed; the sheet then just opens in its default state.
        runCatching {
            val bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun setupFilterList() {
        filters = args.filterData
        categoryAdapter = ServiceCategoryFiltersAdapter(
            filters = filters,
            itemClickListener = ::onServiceToggled
        )

        mViewDataBinding.categoriesRecyclerView.adapter = categoryAdapter
        val layoutManager = mViewDataBinding.categoriesRecyclerView.layoutManager as LinearLayoutManager
        // The offset of 20 pixels is measured from the top of the list, so the item at scrollPos
        // starts slightly below the top edge rather than flush with it.
        layoutManager.scrollToPositionWithOffset(args.scrollPos, 20)
        updateConfirmEnabled()
    }

    private fun trackEvent(eventName: String, bundle: Bundle = bundleOf()) {
        // This writes into the caller's bundle. Callers that pass no bundle get a new empty one
        // for each call.
        bundle.putString("source", args.source)
        logEvent(eventName, bundle)
    }

    private fun handleBackClick(view: View) {
        trackEvent("back_service_menu")
        dismiss()
    }

    private fun handleCancelClick(view: View) {
        trackEvent("cancel_services")
        // Clears every item in place. refresh and re-check run next because the adapter holds the
        // same objects but is not told about the change on its own.
        filters.forEach { category ->
            category.items.forEach { item ->
                item.selected = false
            }
        }
        categoryAdapter.updateFilters(filters)
        updateConfirmEnabled()
    }

    private fun handleConfirmClick(view: View) {
        trackEvent("confirm_service")
        val result = bundleOf().apply {
            // Every category is converted, not only the selected items. Whatever listens for
            // "filter_result" must read the list under this same key.
            putParcelableArrayList("filter_selected_services", filters.toFilterResults())
        }
        setFragmentResult("filter_result", result)
        dismiss()
    }

    private fun handleCloseClick(v: View) {
        trackEvent("back_service_menu")
        dismiss()
    }


    /**
     * Called by the adapter after a toggle. The event name comes from the item's current selected
     * flag, so select_service means the item is now selected.
     */
    private fun onServiceToggled(item: FilterUiItemDataModel) {
        val bundle = bundleOf().apply {
            putString("service_name", item.itemTitle)
            putInt("service_id", item.itemId)
        }

        if (item.selected) {
            trackEvent("select_service", bundle)
        } else {
            trackEvent("unselect_service", bundle)
        }

        updateConfirmEnabled()
    }

    private fun updateConfirmEnabled() {
        val isAnySelected = filters.any { category ->
            category.items.any { it.selected }
        }
        // Only the clear button follows the selection; it is enabled while at least one item in
        // any category is selected, and disabled when the array is empty or nothing is selected.
        mViewDataBinding.clearButton.isEnabled = isAnySelected
    }

    companion object
}
