/*
 * Shows an aggregate e-money report filtered by a date chip plus any number of service chips, and
 * prints it on request. The selection lives in filterResults, with the date item kept at the front
 * and service items after it. Every change to that list goes through updateFilterAdapter, then
 * updateReportRequest (which asks the view model for a new report), then
 * updateUnselectAllVisibility. View model live data drive the loading dialog, the report list,
 * navigation to the service and date pickers, and printing. The pickers send their choices back as
 * fragment results.
 */
package com.velrerel.emoneymodule.platform.view.aggregate.report

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.ids.LayoutIds
import app.ids.ResourceIds
import app.ids.StringIds
import app.res.ResourceIdTable
import app.util.FormatUtils
import com.velrerel.basemodule.models.emoney.request.AggregateReportRequest
import com.velrerel.basemodule.models.emoney.response.AggregateReportItem
import com.velrerel.basemodule.models.emoney.response.AggregateReportResponse
import com.velrerel.emoneymodule.databinding.LayoutFragmentAggregateBinding
import app.emoney.filter.FilterType
import app.emoney.filter.FilterUiResultDataModel
import app.emoney.filter.toCategoryFilterModels
import app.emoney.filter.toDateFilterItems
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import features.AppFeatures
import printer.connectedPrinter
import printing.PrintController

class AggregateFragment : BaseEMoneyFragment<AggregateViewModel, LayoutFragmentAggregateBinding>() {
    /**
     * List position passed as scrollPos to the services picker: 0 from the choose-service button,
     * or the tapped chip's position from selectedFilterListener.
     */
    private var selectedFilterPosition = 0
    private var reportRequest: AggregateReportRequest? = null
    /**
     * Latest report from reportLiveData; while it is null, the print button does nothing.
     */
    private var reportResponse: AggregateReportResponse? = null
    /**
     * Starts empty and is refilled by the reportLiveData observer; item clicks only log analytics
     * for expanded items.
     */
    private val reportAdapter = AggregateReportAdapter(
        aggregateResponseList = emptyList(),
        itemClick = ::onAggregateItemStateChanges
    )
    /**
     * Besides showing chips, its currentList is read back by replaceDateFilter and
     * findFirstNonServiceItem, so it also serves as a copy of the selection.
     */
    private val filterAdapter = SelectedFilterAdapter(
        itemClick = ::selectedFilterListener,
        onUnSelectClicked = ::onUnselectFilterClicked,
        showServiceUnSelectIcon = true,
        showDateUnSelectIcon = true
    )

    private var filterResults: MutableList<FilterUiResultDataModel> = mutableListOf()

    /**
     * Lazy, so requireContext runs at the first print, when the fragment is attached.
     */
    private val printController: PrintController by lazy {
        PrintController(requireContext(), true)
    }

    /**
     * Posts scrollToTopRunnable; the callback is removed in onDestroyView so it cannot reach
     * viewBinding after the view is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val scrollToTopRunnable = Runnable {
        viewBinding.filterRecycler.smoothScrollToPosition(0)
    }

    override fun getLayoutId(): Int = LayoutIds.layoutFragmentAggregate

    override fun initViewModel() {
        viewModel =
            ViewModelProvider(this, AggregateViewModelFactory(requireContext())).get(
                AggregateViewModel::class.java
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logAnalyticsEvent("View_aggregate_reports", bundleOf())

        // Added in onCreate rather than onViewCreated, so recreating the view reuses the same list
        // without adding a second default.
        filterResults.add(0, createDefaultFilter())
    }

    override fun onDestroyView() {
        handler.removeCallbacks(scrollToTopRunnable)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        registerObservers()
        bindClickListeners()
        registerFragmentResultListeners()
        // The chips are submitted before the report is requested, so the service count read in the
        // report observer matches the request.
        updateFilterAdapter(filterResults)
        updateReportRequest(filterResults)
        updateUnselectAllVisibility()
    }

    private fun setupViews() {
        val title = getString(StringIds.aggregateReportTitle)
        setupToolbar(title, viewBinding.toolbar)

        viewBinding.apply {
            reportRecycler.adapter = reportAdapter
            filterRecycler.adapter = filterAdapter
        }
    }

    private fun bindClickListeners() {
        viewBinding.apply {
            btnChooseService.setOnClickListener {
                logAnalyticsEvent("choose_service", bundleOf("source" to "aggregate"))
                selectedFilterPosition = 0
                viewModel.fetchServices()
            }

            btnChooseDate.setOnClickListener {
                logAnalyticsEvent("choose_date", bundleOf("source" to "aggregate"))
                viewModel.fetchDateFilters()
            }

            btnPrint.setOnClickListener {
                logAnalyticsEvent("print_agg_report", bundleOf())
                reportResponse?.let(viewModel::printReport)
            }

            tvUnselectAll.setOnClickListener {
                onCancelAllFilters()
            }
        }
    }

    private fun registerFragmentResultListeners() {
        // listen for services filter result
        setFragmentResultListener("filter_result") { _, bundle ->
            val serviceFilters = bundle.getParcelableArrayList<FilterUiResultDataModel>("filter_selected_services")

            // The returned services replace the whole list, which also drops the date item; the
            // next line restores it from the chips. Example: chips [Today, A, B] and returned [C]
            // give [Today, C].
            filterResults = serviceFilters.orEmpty().toMutableList()

            // make sure we don't lose the selected date in filter
            filterAdapter.findFirstNonServiceItem()?.let { filterResults.add(0, it) }

            updateFilterAdapter(filterResults)
            updateReportRequest(filterResults)
            scheduleScrollToTop()
            updateUnselectAllVisibility()
        }

        // listen for selected date filters
        hostActivity?.supportFragmentManager?.setFragmentResultListener(
            "date_filter_result",
            viewLifecycleOwner
        ) { _, bundle ->
            findNavController().popBackStack(ResourceIds.aggregateFragment, false)
            val selectedDateResult =
                bundle.getParcelable<FilterUiResultDataModel>("filter_selected_DATE")
                    ?: return@setFragmentResultListener

            filterResults = replaceDateFilter(selectedDateResult)

            updateFilterAdapter(filterResults)
            updateReportRequest(filterResults)
            scheduleScrollToTop()
            updateUnselectAllVisibility()
        }
    }

    /**
     * Overwrites index 0 of the shown chips, relying on the date chip being first; the chip list
     * must not be empty, or set throws.
     */
    private fun replaceDateFilter(selectedDateResult: FilterUiResultDataModel): MutableList<FilterUiResultDataModel> {
        return filterAdapter.currentList.toMutableList().apply { set(0, selectedDateResult) }
    }

    private fun registerObservers() {
        val aggregateViewModel = viewModel
        aggregateViewModel.loadingLiveData.observe(viewLifecycleOwner) { showLoading ->
            if (showLoading) showLoadingDialog() else dismissLoadingDialog()
        }

        // The print button's visibility is refreshed on every report. The adapter also gets the
        // number of selected service chips.
        aggregateViewModel.reportLiveData.observe(viewLifecycleOwner) { response ->
            updatePrintButtonVisibility()

            this.reportResponse = response
            reportAdapter.updateItems(response.aggregateReportList.orEmpty(), filterAdapter.getServiceItems().size)
        }

        aggregateViewModel.servicesLiveData.observe(viewLifecycleOwner) { response ->
            navigate(
                findNavController(),
                AggregateFragmentDirections.toServicesFilter(
                    filterData = response.toCategoryFilterModels(filterAdapter.getServiceItems()),
                    source = "aggregate",
                    scrollPos = selectedFilterPosition
                )
            )
        }

        // The current date item is passed along so the date picker can mark it as selected.
        aggregateViewModel.dateFiltersLiveData.observe(viewLifecycleOwner) { response ->
            val selectedDate = filterResults.firstOrNull { it.filterType != FilterType.SERVICES }

            navigate(
                findNavController(),
                AggregateFragmentDirections.toAggregateDateFilter(
                    dateList = response.toDateFilterItems(selectedDate),
                    source = "aggregate"
                )
            )
        }

        aggregateViewModel.printingLiveData.observe(viewLifecycleOwner) { response ->
            printImage(response.printingImage)
        }
    }

    private fun onAggregateItemStateChanges(item: AggregateReportItem) {
        if (item.isExpand) {
            logAnalyticsEvent(
                "agg_breakdown",
                bundleOf("agg_breakdown_type" to item.type.orEmpty())
            )
        }
    }

    private fun onCancelAllFilters() {
        logAnalyticsEvent("cancel_all_filters", bundleOf("source" to "aggregate"))
        filterResults.clear()
        filterResults.add(0, createDefaultFilter())
        updateFilterAdapter(filterResults)
        updateUnselectAllVisibility()
        updateReportRequest(filterResults)
    }

    /**
     * Matches by equality and does nothing if the item is absent. Removing the date item puts the
     * default date back in front, so a date is still sent; for example, [Last week, A] becomes
     * [Default, A].
     */
    private fun onUnselectFilterClicked(filterItem: FilterUiResultDataModel) {
        if (!filterResults.removeIf { it == filterItem }) {
            return
        }

        if (filterItem.filterType != FilterType.SERVICES) {
            filterResults.add(0, createDefaultFilter())
        }

        updateFilterAdapter(filterResults)
        updateReportRequest(filterResults)
        updateUnselectAllVisibility()
    }

    /**
     * A null image only shows an error message; otherwise the Base64 text is decoded to a bitmap
     * and printed.
     */
    private fun printImage(imageData: String?) {
        if (imageData == null) {
            val message = getString(ResourceIdTable.printImageMissing)
            showErrorMessage(message)
            return
        }

        printController.printBitmap(FormatUtils.decodeBase64Bitmap(imageData))
    }

    private fun scheduleScrollToTop() {
        // Runs 200 ms after the new chip list has been submitted.
        handler.postDelayed(scrollToTopRunnable, 200)
    }

    /**
     * A service chip records its position and fetches services; the servicesLiveData observer then
     * opens the picker. Any other chip logs the date menu and fetches date filters, which opens
     * the date picker.
     */
    private fun selectedFilterListener(filterItem: FilterUiResultDataModel, position: Int) {
        when (filterItem.filterType) {
            FilterType.SERVICES -> {
                logAnalyticsEvent("service_menu", bundleOf("source" to "aggregate"))
                selectedFilterPosition = position
                viewModel.fetchServices()
            }

            else -> {
                openDateMenu(filterItem)
                viewModel.fetchDateFilters()
            }
        }
    }

    private fun updateFilterAdapter(filters: List<FilterUiResultDataModel>) {
        // The date chip's unselect icon is hidden while the default date is first. A copy is
        // submitted, so later changes to filterResults do not alter the list the adapter holds.
        filterAdapter.showDateUnSelectIcon = !isOnlyDefaultSelected(filters)
        filterAdapter.submitList(filters.toList())
    }

    /**
     * Builds the request from the selection. Example: [REGULAR id 3, SERVICES 10, SERVICES 12]
     * gives serviceIds [10, 12] and the date from the REGULAR item's toCustomDate(); with no date
     * item, date is null.
     */
    private fun updateReportRequest(filterResult: List<FilterUiResultDataModel>) {
        val selectedServicesIds = filterResult
            .filter { it.filterType == FilterType.SERVICES }
            .map(FilterUiResultDataModel::itemId)

        val selectedDateItem: FilterUiResultDataModel? =
            filterResult.firstOrNull { it.filterType != FilterType.SERVICES }

        reportRequest = AggregateReportRequest(
            serviceIds = selectedServicesIds,
            date = selectedDateItem?.toCustomDate()
        ).also {
            viewModel.fetchAggregateReport(it)
        }
    }

    private fun openDateMenu(filterItem: FilterUiResultDataModel) {
        val itemTitle = filterItem.itemTitle

        val bundle = bundleOf().apply {
            putString("selected_date", itemTitle)
            putString("source", "aggregate")
        }
        
        logAnalyticsEvent("date_menu", bundle)
    }

    private fun updatePrintButtonVisibility() {
        val isPrintingEnabled =
            AppFeatures.isAggregatePrintingEnabled() or (connectedPrinter() != null)
        viewBinding.btnPrint.visibility = if (isPrintingEnabled) View.VISIBLE else View.GONE
    }

    private fun updateUnselectAllVisibility() {
        // Hidden only when the single remaining chip carries the default date id.
        val hideUnselectAll = filterResults.size == 1 && isOnlyDefaultSelected(filterResults)

        viewBinding.tvUnselectAll.visibility = if (hideUnselectAll) View.GONE else View.VISIBLE
    }

    private fun createDefaultFilter(): FilterUiResultDataModel {
        // Falls back to id -1 and the string resource title when appPreferences is null.
        val dateId: Int = appPreferences?.getEmoneyAggregateDefaultDateId() ?: -1
        val dateTitle = appPreferences?.getEmoneyAggregateDefaultDateName() ?: getString(StringIds.defaultDateFilterName)

        return FilterUiResultDataModel(
            filterType = FilterType.REGULAR,
            itemTitle = dateTitle,
            itemId = dateId
        )
    }

    private fun isOnlyDefaultSelected(filters: List<FilterUiResultDataModel>): Boolean {
        // False for an empty list. It is also false when appPreferences is null, because the id is
        // then compared with null.
        return filters.firstOrNull()?.let { it.itemId == appPreferences?.getEmoneyAggregateDefaultDateId() } ?: false
    }
}
