/*
 * Shows the list of date filter choices passed in through navigation arguments and turns taps into
 * analytics events, navigation and fragment results. setupAdapterAndList builds the adapter and
 * the unselect-all state from the arguments. Depending on filter type, an item click logs a
 * regular choice or opens the range picker in single-day or range mode. Confirm posts the selected
 * item to the activity's fragment manager under date_filter_result, back actions post a close
 * request one level up, and every event logged here gets the source argument added.
 */
package com.velrerel.emoneymodule.platform.view.datefilter

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.emoneymodule.databinding.LayoutEmoneyDateFilterBinding
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiItemDataModel
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import app.emoney.filter.FilterType
import app.emoney.filter.toFilterResult
import resources.Layouts

class DateFilterFragment : BaseEMoneyFragment<BaseViewModel, ViewDataBinding>() {

    companion object {
        private const val BACK_PRESSED_KEY = "back_date_menu"
        private const val BACK_SOURCE = "back_source"
        private const val SELECT_DAY = "select_specific_date"
        private const val SELECT_PERIOD = "select_specific_period"
        private const val SELECTED_DATE_KEY = "selected_date"
        private const val CONFIRM_EVENT_KEY = "confirm_date"
        private const val CONFIRM_SELECTED_DATE_KEY = "selected_date"
        private const val BUTTON = "button"
        private const val ICON = "icon"
        private const val SOURCE_KEY = "source"

    }

    /**
     * Created in setupAdapterAndList and cleared in onDestroyView; handlers that run while it is
     * null return without doing anything.
     */
    private var dateFiltersAdapter: DateFiltersAdapter? = null

    private fun LayoutEmoneyDateFilterBinding.bindClickListeners(){
        ivBack.setOnClickListener(::onBackIconClicked)
        btnConfirm.setOnClickListener(::onConfirmClicked)
        btnBack.setOnClickListener(::onBackButtonClicked)
        tvUnselectAll.setOnClickListener(::onUnselectAllClicked)
    }

    private val navArgs: DateFilterFragmentArgs by navArgs()

    override fun getLayoutId(): Int = Layouts.layoutEmoneyDateFilter

    override fun initViewModel() {
        setViewModel(EmptyViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapterAndList()
        (viewBinding() as LayoutEmoneyDateFilterBinding).bindClickListeners()
    }

    override fun onDestroyView() {
        dateFiltersAdapter = null
        super.onDestroyView()
    }

    override fun handleBackNavigation() {
        // When this screen sits in DateFilterBottomSheet's graph, parentFragment is the
        // NavHostFragment, so its parentFragmentManager is the sheet's child manager, where the
        // sheet listens for this key and dismisses itself. With no parent fragment nothing is
        // posted, and the empty bundle carries nothing.
        parentFragment?.parentFragmentManager?.setFragmentResult("close_date_filter_key", bundleOf())
    }

    private fun onBackIconClicked(view: View) {
        sendEvent(BACK_PRESSED_KEY , bundleOf(BACK_SOURCE to ICON))
        handleBackNavigation()
    }

    private fun onConfirmClicked(view: View) {
        val selectedItem = (dateFiltersAdapter ?: return).findSelectedItem()
        when{
            // Only mandatory mode blocks a confirm with nothing selected; otherwise a null
            // selection is still posted and logged, as a null filter result and a null title.
            shouldBlockConfirmWithNoSelection(selectedItem) -> return
            else -> {
                sendSelectedResult(selectedItem)
                sendConfirmEvent(selectedItem)
            }
        }
    }

    private fun shouldBlockConfirmWithNoSelection(selectedItem: FilterUiItemDataModel?) =
        navArgs.mandatorySelectionMode && selectedItem == null

    private fun sendConfirmEvent(selectedItem: FilterUiItemDataModel?){
        sendEvent(
            CONFIRM_EVENT_KEY,
            bundleOf(CONFIRM_SELECTED_DATE_KEY to selectedItem?.itemTitle)
        )
    }

    private fun sendEvent(eventName:String ,bundle: Bundle){
        // Mutates the caller's bundle, so source is added to every event logged here.
        bundle.putString(SOURCE_KEY, navArgs.source)
        logAnalyticsEvent(eventName,bundle)
    }

    private fun onBackButtonClicked(view: View) {
        sendEvent(
            BACK_PRESSED_KEY,
            bundleOf(
                BACK_SOURCE to BUTTON
            )
        )
        handleBackNavigation()
    }

    private fun onUnselectAllClicked(view: View) {
        // When the adapter is null the whole handler returns. Otherwise the button is disabled
        // afterwards even if no item was selected.
        dateFiltersAdapter?.run {
            val list = this.currentList.toMutableList()
            // Only the first selected item is cleared, and the list is copied with that item
            // replaced by a copy, so the adapter receives a new list rather than a changed one.
            val clearSelectIndex = list.indexOfFirst { it.selected }
            if(clearSelectIndex != -1){
                list[clearSelectIndex] = list[clearSelectIndex].copy(
                    selected = false
                )
                submitList(list)
            }
        } ?: return
        (viewBinding() as LayoutEmoneyDateFilterBinding).tvUnselectAll.isEnabled = false
    }

    private fun setupAdapterAndList() {
        val dateList = navArgs.dateList.toMutableList()

        dateFiltersAdapter = DateFiltersAdapter(
            indexOfLastNotRegularDate = dateList.indexOfLast {
                it.filterType != FilterType.REGULAR
            },
            itemClick = ::handleItemClick
        ).also { adapter ->
            (viewBinding() as LayoutEmoneyDateFilterBinding).rvDateFilters.adapter = adapter
            adapter.submitList(dateList)
        }
        (viewBinding() as LayoutEmoneyDateFilterBinding).tvUnselectAll.apply {
            isVisible = navArgs.allowUnselectAll
            // Enabled only when some incoming item is already selected; this reads the arguments,
            // not the adapter's list.
            isEnabled = navArgs.dateList.any { it.selected }
        }
    }

    private fun handleItemClick(item: FilterUiItemDataModel) {
        // After the branch, the unselect-all button's enabled state follows the clicked item's
        // selected flag, for every filter type including those that navigate away.
        when (item.filterType) {
            FilterType.REGULAR -> trackRegularSelection(item)
            FilterType.SPECIFIC_DAY -> navigateToSpecificDay(item)
            FilterType.DATE_RANGE -> navigateToDateRange(item)
            else -> Unit
        }
        (viewBinding() as LayoutEmoneyDateFilterBinding).tvUnselectAll.isEnabled = item.selected
    }


    private fun trackRegularSelection(item: FilterUiItemDataModel) {
        sendEvent(
            SELECTED_DATE_KEY,
            bundleOf(
                SELECTED_DATE_KEY to item.itemTitle
            )
        )
    }

    private fun trackSpecificDayOpened() {
        sendEvent(
            SELECTED_DATE_KEY,
            bundleOf(
                SELECTED_DATE_KEY to SELECT_DAY
            )
        )
    }

    private fun trackDateRangeOpened() {
        sendEvent(
            SELECTED_DATE_KEY,
            bundleOf(
                SELECTED_DATE_KEY to SELECT_PERIOD
            )
        )
    }

    /**
     * Both picker routes use toRangePicker, and only the label passed as the first argument tells
     * single-day and range mode apart.
     */
    private fun navigateToDateRange(filterUiItemDataModel: FilterUiItemDataModel){
        trackDateRangeOpened()
        navigate(
            findNavController(),
            DateFilterFragmentDirections.toRangePicker(
                FilterType.DATE_RANGE.label,
                navArgs.source,
                filterUiItemDataModel
            ),
            NavOptions.Builder().build()
        )
    }
    private fun navigateToSpecificDay(filterUiItemDataModel: FilterUiItemDataModel){
        trackSpecificDayOpened()
        navigate(
            findNavController(),
            DateFilterFragmentDirections.toRangePicker(
                FilterType.SPECIFIC_DAY.label,
                navArgs.source,
                filterUiItemDataModel
            ),
            NavOptions.Builder().build()
        )
    }

    private fun sendSelectedResult(selectedItem: FilterUiItemDataModel?){
        // Posted on the activity's manager under date_filter_result; the value is the item's
        // toFilterResult, or null when nothing is selected.
        requireActivity().supportFragmentManager.setFragmentResult(
            "date_filter_result",
            bundleOf(
                "filter_selected_DATE" to selectedItem?.let {
                    it.toFilterResult()
                }
            )
        )
    }
}
