/*
 * Shows the user's transaction history as a paged, searchable and filterable list, and sends taps
 * on rows to the matching detail screens. The view model supplies data through the LiveData
 * observed in observeViewModel, and each request is built from selectedFilters and the search box
 * in buildFilterRequest. One ConcatAdapter stacks three sections: pending cash-in rows, history
 * rows, and a load-more row shown while the typed text differs from the view model's applied key.
 * Filter screens report back through fragment results, after which paging is reset and the first
 * page is fetched again. Search input is debounced through a single cancellable coroutine job.
 */
package com.velrerel.emoneymodule.platform.view.transactionhistory

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cashin.CashInVersion
import com.velrerel.basemodule.base.platform.view.BaseListItemClickListener
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.TransactionHistoryFilterRequest
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.response.GeneralOnBoardingResponse
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.Transaction
import com.velrerel.emoneymodule.databinding.FragmentTransactionHistoryBinding
import com.velrerel.emoneymodule.platform.view.adapters.PendingCashInAdapter
import com.velrerel.emoneymodule.platform.view.adapters.TransactionHistoryAdapter
import com.velrerel.emoneymodule.platform.view.aggregate.report.SelectedFilterAdapter
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData
import app.emoney.filter.FilterType
import app.emoney.filter.FilterUiResultDataModel
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import app.res.R as CommonR
import app.history.filter.applyActiveBackground
import app.history.filter.resetBackground
import app.history.filter.setShimmerVisible
import app.history.filter.showTransactionList
import app.emoney.filter.toCategoryFilterModels
import app.emoney.filter.toDateFilterItems
import com.velrerel.basemodule.models.emoney.ServiceCategory
import com.velrerel.basemodule.models.emoney.response.AggregateDateFilterResponse
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.TransactionItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import app.util.BalloonFactory
import app.util.gone
import app.util.visible

/**
 * Acts as the click listener for ordinary history rows, because TransactionHistoryAdapter is built
 * with this fragment as its listener.
 */
@Instrumented
class TransactionHistoryFragment :
    BaseEMoneyFragment<TransactionHistoryViewModel, FragmentTransactionHistoryBinding>(),
    BaseListItemClickListener<Transaction> {

    /**
     * Row taps from this adapter land in onItemClicked, which picks a detail fetch by transaction
     * type.
     */
    private var transactionAdapter = TransactionHistoryAdapter(this)
    /**
     * Tapping the load-more row calls onMoreResultContainerClicked, which resets paging and
     * fetches the first page using the current search text.
     */
    private val loadMoreAdapter = LoadMoreUiAdapter(::onMoreResultContainerClicked)
    /**
     * Pending cash-in rows use their own listener, which goes straight to fetchCashInDetails and
     * skips the type dispatch in onItemClicked.
     */
    private val pendingCashInAdapter = PendingCashInAdapter(object : BaseListItemClickListener<Transaction> {
        override fun onItemClicked(model: Transaction) = onCashInTransactionClicked(model)
    })

    /**
     * Starts with the pending cash-in section above the history rows. Later, refreshSearchState
     * and updateLoadMoreAdapter add and remove sections, and the pending section is always
     * re-inserted at index 0 to keep that order.
     */
    private val concatAdapter = ConcatAdapter(
        pendingCashInAdapter,
        transactionAdapter
    )
    /**
     * Holds the active filters: SERVICES entries become service ids, and the first non-service
     * entry is taken as the date. It is replaced as a whole in onServicesFilterResult and changed
     * in place everywhere else.
     */
    private var selectedFilters: MutableList<FilterUiResultDataModel> = mutableListOf()
    /**
     * Position passed to the services filter screen. It is 0 when the screen opens from the
     * choose-service button and the tapped chip's position when it opens from a chip.
     */
    private var servicePosition = 0
    /**
     * Shows selectedFilters as chips. refreshSearchState and logSearchFilters read from this
     * adapter rather than from selectedFilters, so each change to the list is followed by
     * updateSelectedFilters.
     */
    private val selectedFilterAdapter = SelectedFilterAdapter(
        ::onSelectedFilterClicked,
        ::onUnselectFilterClicked,
        showServiceUnSelectIcon = true,
        showDateUnSelectIcon = true
    )

    /**
     * Main-looper handler used only for the delayed chip scroll. Its pending callback is removed
     * in onDestroyView, so it never runs after the view is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Kept as a single instance so that the object posted in scheduleScrollToTop is the same one
     * that removeCallbacks can cancel.
     */
    private var scrollToTopRunnable = Runnable {
        scrollToTop()
    }
    /**
     * Null until onViewCreated stores the window's mode, and also null when no activity is
     * attached, in which case nothing is restored.
     */
    private var originalSoftInputMode: Int? = null
    /**
     * Debounce coroutine for the latest input. Each new input cancels the previous job, so only
     * text that stays unchanged through the delay is applied.
     */
    private var searchJob: Job? = null
    /**
     * Last text seen by onSearchInputChanged. It is used to drop repeated callbacks with identical
     * text and to detect the first typed character.
     */
    private var searchText = ""

    /**
     * The ViewModelProvider is scoped to this fragment, so loaded pages stay in the view model
     * while only the view is recreated.
     */
    override fun initViewModel() {
        val factory = TransactionHistoryViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, factory).get(TransactionHistoryViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logAnalyticsEvent("open_txn_history", bundleOf())
    }

    /**
     * Paging is reset only when the fragment itself is destroyed, not when just its view is. This
     * lets the pageOffset check in onViewCreated keep the loaded pages after the user returns from
     * a detail screen.
     */
    override fun onDestroy() {
        viewModel.resetPaging()
        super.onDestroy()
    }

    /**
     * The pending chip scroll and the debounce job are stopped before the view is torn down, and
     * the window gets back its original soft-input mode.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(scrollToTopRunnable)
        searchJob?.cancel()
        restoreSoftInputMode()
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_transaction_history

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        storeSoftInputMode()
        updateAggregateButton()
        setupRecyclerViews()

        // A non-zero offset means the view model already holds pages, for example after the user
        // returns from a detail screen. In that case no network call is made, and the list is
        // rebound from the observed LiveData.
        if (viewModel.pageOffset == 0) {
            viewModel.fetchTransactions(buildFilterRequest())
            viewModel.fetchPendingInstantCashIn()
        }

        observeViewModel()

        setupClickListeners()

        addScrollListener()
        registerResultListeners()
    }

    private fun storeSoftInputMode() {
        // The current mode is captured before switching to ADJUST_NOTHING, under which the
        // keyboard overlays the layout instead of resizing it. restoreSoftInputMode writes the
        // stored value back.
        originalSoftInputMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    private fun restoreSoftInputMode() {
        originalSoftInputMode?.let { original ->
            activity?.window?.setSoftInputMode(original)
        }
    }

    private fun setupRecyclerViews() {
        binding.rvTransactionHistory.adapter = concatAdapter
        // Set to false because the list's content changes as whole sections are added and removed.
        binding.rvTransactionHistory.setHasFixedSize(false)
        binding.rvSelectedFilters.adapter = selectedFilterAdapter
    }

    private fun updateAggregateButton() {
        // When appPreferences is null the comparison is false, so the button is hidden. The clear
        // and unselect-all controls are then synced with search text and filters, which are
        // fragment fields and survive view recreation.
        binding.btnAggregate.isVisible = appPreferences?.isAggregateReportsEnabled() == true
        updateClearButton()
        updateUnselectAllVisibility()
    }

    private fun setupClickListeners() {
        binding.btnAggregate.setOnClickListener {
            navigateToHistoryRoot()
        }

        binding.back.setOnClickListener {
            navigateBack()
        }

        binding.chooseService.setOnClickListener {
            onChooseServiceClicked()
        }

        binding.chooseDate.setOnClickListener {
            onChooseDateClicked()
        }

        binding.searchEditTxt.setOnFocusChangeListener { _, hasFocus ->
            onSearchFocusChanged(hasFocus)
        }
        // The Go key only hides the keyboard, because the search itself runs from the text
        // watcher's debounce. Returning true consumes the action.
        binding.searchEditTxt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                hideKeyboard()
                true
            } else false
        }

        binding.clearSearch.setOnClickListener {
            onClearSearchClicked()
        }

        binding.searchEditTxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only afterTextChanged acts. A null Editable is treated as empty text, which counts
            // as clearing the search.
            override fun afterTextChanged(s: Editable?) {
                onSearchInputChanged(s?.toString().orEmpty())
            }
        })

        binding.tvUnselectAll.setOnClickListener {
            onCancelAllFilters()
        }
        // Touching the list drops focus from the search box and hides the keyboard. Returning
        // false leaves the touch to the RecyclerView, so scrolling and row clicks still work.
        binding.rvTransactionHistory.setOnTouchListener { _, _ ->
            if (binding.searchEditTxt.hasFocus()) {
                hideKeyboard()
                binding.searchEditTxt.clearFocus()
            }
            false
        }
    }

    private fun updateClearButton() {
        if (searchText.isEmpty()) {
            // INVISIBLE rather than GONE keeps the icon's space reserved, so the field's layout
            // does not shift when text appears.
            binding.clearSearch.visibility = View.INVISIBLE
        } else {
            binding.clearSearch.visibility = View.VISIBLE
        }
    }

    private fun updateUnselectAllVisibility() {
        binding.tvUnselectAll.isVisible = selectedFilters.isNotEmpty()
    }

    // Shows or hides the pending cash-in rows depending on the current filters and search text
    private fun refreshSearchState() {
        // Uses the chip adapter's item count together with the live box text, rather than
        // searchText or selectedFilters.
        if (viewModel.isEmptySearch(
                selectedFilterAdapter.itemCount,
                binding.searchEditTxt.text?.toString().orEmpty()
            )
        ) {
            ensurePendingCashInAdapter()
        } else {
            removePendingCashInAdapter()
        }
    }

    private fun ensurePendingCashInAdapter() {
        // Checked first so the section is never added twice, and index 0 keeps it above the
        // history rows.
        if (!concatAdapter.adapters.contains(pendingCashInAdapter)) {
            concatAdapter.addAdapter(0, pendingCashInAdapter)
        }
    }

    private fun removePendingCashInAdapter() {
        // ConcatAdapter.removeAdapter just returns false when the section is absent, so repeated
        // calls are harmless.
        concatAdapter.removeAdapter(pendingCashInAdapter)
    }

    private fun addScrollListener() {
        binding.rvTransactionHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The next page loads only when all of these hold: nothing is loading, more pages
                // exist, the box text matches the applied key, the list has at least pageSize
                // items, and the last item is fully visible. For example, with pageSize 20 and 20
                // items, the fetch fires when the item at index 19 is fully visible. Items from
                // all sections count.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (viewModel.loading.value == false && viewModel.isHasMore && !isSearchTextChanged() && (layoutManager?.itemCount
                        ?: 0) >= viewModel.pageSize && layoutManager?.findLastCompletelyVisibleItemPosition() == (layoutManager?.itemCount
                        ?: 0) - 1
                ) {
                    viewModel.fetchTransactions(buildFilterRequest())
                }
            }
        })
    }

    /**
     * Compares the untrimmed box text with the applied key, so adding a trailing space also counts
     * as a change.
     */
    private fun isSearchTextChanged() = binding.searchEditTxt.text?.toString().orEmpty() != viewModel.searchKey

    /**
     * While the text differs from the applied key, the load-more row is appended and the list is
     * forced visible with both empty views hidden, so a server search can be requested. Once the
     * text matches the key again, the row is removed.
     */
    private fun updateLoadMoreAdapter() {
        if (isSearchTextChanged()) {
            if (!concatAdapter.adapters.contains(loadMoreAdapter)) {
                concatAdapter.addAdapter(loadMoreAdapter)
                binding.rvTransactionHistory.visible()
                binding.clEmptyTransactions.gone()
                binding.emptySearchContainer.gone()
            }
        } else {
            concatAdapter.removeAdapter(loadMoreAdapter)
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            loading.observe(viewLifecycleOwner) {
                // The loading LiveData drives the progress UI, and searchFilterEvent swaps the
                // list for a shimmer while it is true.
                if (it) showLoading() else hideLoading()
            }
            searchFilterEvent.observe(viewLifecycleOwner) {
                binding.rvTransactionHistory.isVisible = !it
                setShimmerVisible(binding.shimmerLayout, it)
            }
            transactionItemsEvent.observe(viewLifecycleOwner) {
                // The sections are adjusted before rows are submitted. The rows are passed as a
                // fresh copy, so the adapter never holds the view model's own list instance.
                updateLoadMoreAdapter()
                refreshSearchState()
                transactionAdapter.submitList(it.toList())
                fetchOnBoardingIfNeeded()
                // Logged only for the first page of a keyword search, not for later pages of the
                // same search.
                if (isFirstPage && !TextUtils.isEmpty(searchKey)) {
                    logSearchFilters("display_all_results")
                }
                showEmptyState(it.isEmpty())
            }
            // Both plain transaction details and bulk status results open the same workflow final
            // page.
            transactionDetailsEvent.observe(viewLifecycleOwner) {
                navigateToTransactionDetails(it)
            }
            bulkStatusEvent.observe(viewLifecycleOwner) {
                navigateToTransactionDetails(it)
            }
            cashInDetailsEvent.observe(viewLifecycleOwner) {
                navigateToCashInDetails(it)
            }
            creditDetailsEvent.observe(viewLifecycleOwner) {
                navigateToCreditDetails(it)
            }
            normeTecPageEvent.observe(viewLifecycleOwner) {
                navigateToNormeTecPage(it)
            }
            paymentMethodCashInEvent.observe(viewLifecycleOwner) {
                navigateToUpgWalletFinalPage(it)
            }
            onBoardingEvent.observe(viewLifecycleOwner) {
                handleOnBoarding(it)
            }
            // Fired after updateAggregatorStatus, which the balloon's Enable button triggers, and
            // leads to the history root.
            aggregatorStatusEvent.observe(viewLifecycleOwner) {
                navigateToHistoryRoot()
            }

            aggregateServicesEvent.observe(viewLifecycleOwner) {
                navigateToServicesFilter(it)
            }
            dateFiltersEvent.observe(viewLifecycleOwner) {
                navigateToDateFilter(it)
            }

            // Locally filtered rows from filterTransactions replace the history rows without
            // touching the sections or the empty state.
            filteredItemsLiveData.observe(viewLifecycleOwner) {
                showTransactions(it)
            }

            selectedTransactionEvent.observe(viewLifecycleOwner) {
                showPendingCashIn(it)
            }
        }
    }

    private fun handleOnBoarding(generalOnBoardingResponse: GeneralOnBoardingResponse) {
        // The balloon appears only when both the server response and the local preference say
        // onboarding was not viewed, and the button is visible. A null appPreferences suppresses
        // it, because null == false is false.
        if (!generalOnBoardingResponse.isAggregateOnBoardingViewed && appPreferences?.isAggregateOnBoardingViewed() == false && binding.btnAggregate.isVisible) {
            showAggregateBalloon()
        }
    }

    private fun showAggregateBalloon() {
        val builder = BalloonFactory.createBalloon(
            R.layout.aggregate_onboarding_balloon,
            requireContext(),
            viewLifecycleOwner,
        )
        builder.setMargin(20)

        val balloon = builder.build()

        val balloonContent = balloon.getContentView()
        val arrowImage = balloonContent.findViewById<ImageView>(R.id.image_arrow)
        // The layout's arrow image is hidden.
        arrowImage.gone()

        // Button
        val button = balloonContent.findViewById<Button>(R.id.btn_enable)
        button.text = getString(CommonR.string.enable)
        // The Enable button updates the aggregator status and dismisses the balloon. The resulting
        // aggregatorStatusEvent then navigates to the history root.
        button.setOnClickListener {
            viewModel.updateAggregatorStatus()
            balloon.dismiss()
        }
        balloonContent.findViewById<TextView>(R.id.description).text =
            getString(R.string.aggregate_onboarding_description)
        // The balloon is anchored below the aggregate button.
        balloon.showAlignBottom(binding.btnAggregate)
    }

    private fun navigateToServicesFilter(data: ArrayList<ServiceCategory>) {
        // The current service chips go to the filter screen so they can be shown as already
        // chosen, together with servicePosition.
        navigateTo(
            findNavController(),
            TransactionHistoryDirections.toServicesFilter(
                data.toCategoryFilterModels(selectedFilterAdapter.getServiceItems()),
                HISTORY_SOURCE,
                servicePosition
            )
        )
    }

    /**
     * The position is reset to 0 for this general entry point. fetchAggregateServices leads to
     * aggregateServicesEvent and then to navigateToServicesFilter.
     */
    private fun onChooseServiceClicked() {
        logAnalyticsEvent("choose_service", bundleOf("source" to "history"))
        servicePosition = 0
        viewModel.fetchAggregateServices()
        binding.searchContainer.clearFocus()
    }

    private fun onChooseDateClicked() {
        logAnalyticsEvent("choose_date", bundleOf("source" to "history"))
        // The result arrives through dateFiltersEvent, which opens the date bottom sheet.
        viewModel.fetchDateFilters()
        binding.searchContainer.clearFocus()
    }

    private fun onSearchFocusChanged(hasFocus: Boolean) {
        // Gaining focus calls resetBackground, and losing focus calls applyActiveBackground.
        if (hasFocus) {
            resetBackground(binding)
        } else {
            applyActiveBackground(binding)
        }
    }

    private fun onClearSearchClicked() {
        trackEvent("cancel_search", bundleOf())
        // Setting empty text fires the text watcher, so clearing goes through onSearchInputChanged
        // and the debounce like typed input.
        binding.searchEditTxt.setText("")
    }

    /**
     * Scrolls the chip strip, not the transaction list.
     */
    override fun scrollToTop() {
        binding.rvSelectedFilters.smoothScrollToPosition(0)
    }

    private fun scheduleScrollToTop() {
        // Posted 200 ms after the new chips have been submitted, on the main looper.
        handler.postDelayed(scrollToTopRunnable, 200L)
    }

    /**
     * Resets paging and fetches page one, using the box text as the key. Besides the load-more
     * row, searchDebounce calls this with logging off when the text gets shorter.
     */
    private fun onMoreResultContainerClicked(isLogEvent: Boolean = true) {
        if (isLogEvent) {
            logSearchFilters("view_all_results")
        }
        hideKeyboard()
        binding.searchContainer.clearFocus()
        viewModel.resetPaging()
        viewModel.fetchTransactions(buildFilterRequest())
    }

    private fun onSearchInputChanged(searchInput: String) {
        // The watcher can report the same text again. This return skips tracking, the UI refresh
        // and a new debounce.
        if (searchInput == searchText) return
        // Only the step from empty to one character logs the event. For example, "" to "a" logs,
        // but deleting from "ab" to "a" does not, because searchText is not empty at that point.
        if (searchInput.length == 1 && searchText.isEmpty()) {
            trackEvent("history_search_input", bundleOf()) // log event from first character
        }
        searchText = searchInput
        updateClearButton()
        refreshSearchState()
        searchJob?.cancel()
        // Runs in lifecycleScope, so it ends with the fragment. Cancelling the previous job
        // interrupts its delay, so stale text is never applied.
        searchJob = lifecycleScope.launchWhenCreated {
            searchDebounce(searchInput)
        }
    }

    private suspend fun searchDebounce(searchInput: String) {
        // Clearing a box that has an applied key skips the delay. For example, with key "abc",
        // erasing all text calls applySearch("") at once, which resets paging and refetches.
        if (searchInput.trim().isEmpty() && viewModel.searchKey?.trim().isNullOrEmpty().not()) {
            // apply filters immediately while clear
            applySearch(searchInput)
            return
        }
        // Runs before waiting, so the load-more row appears as soon as the text differs from the
        // key.
        updateLoadMoreAdapter()
        // If the new text is shorter than the applied key, the filter cannot narrow the current
        // results, so after one second the list is reloaded from the first page on the server. For
        // example, going from "abcd" to "ab" reloads, while "ab" to "abc" filters locally after
        // 500 ms. The double-bang is reached only when the key is non-blank, because `&&` skips
        // its right side unless the left side has already ruled out a null key.
        when (viewModel.searchKey?.trim().isNullOrEmpty().not()
                && (searchInput.trim().length < viewModel.searchKey!!.trim().length)) {
            true -> {
                // Search length decreases
                delay(1000)
                onMoreResultContainerClicked(false)
            }
            else -> {
                // Also taken when no key has been applied yet.
                delay(500)
                applySearch(searchInput)
            }
        }
    }

    private fun applySearch(searchInput: String) {
        // Non-blank text filters the held items locally. Blank text restores the list: it shows
        // the held items when no key was applied and refetches from the server otherwise.
        if (searchInput.trim().isNotEmpty()) {
            viewModel.filterTransactions(binding.searchEditTxt.text?.toString().orEmpty())
            logSearchFilters("first_search_result")
        } else {
            showTransactionList(binding)
            if (TextUtils.isEmpty(viewModel.searchKey)) {
                // no search key set: bind the full list
                transactionAdapter.submitList(viewModel.transactionItems.toList())
            } else {
                // search key set: reload from the first page
                viewModel.resetPaging()
                viewModel.fetchTransactions(buildFilterRequest())
            }
        }
    }

    /**
     * Chips and the filter list are both emptied before refetching. The search text is kept,
     * because buildFilterRequest still reads it from the box.
     */
    private fun onCancelAllFilters() {
        logAnalyticsEvent("cancel_all_filters", bundleOf("source" to "history"))
        selectedFilters.clear()
        selectedFilterAdapter.submitList(emptyList())
        updateUnselectAllVisibility()
        viewModel.resetPaging()
        viewModel.fetchTransactions(buildFilterRequest())
    }

    /**
     * Non-empty results show the list and hide both empty views. Empty results show one of two
     * empty views, depending on whether a keyword or filter is active.
     */
    private fun showEmptyState(isEmptyTransactions: Boolean) = with(binding) {
        rvTransactionHistory.isVisible = isEmptyTransactions.not()
        if (isEmptyTransactions.not()) {
            emptySearchContainer.isVisible = false
            clEmptyTransactions.isVisible = false
            return@with
        }
        // Display empty views while repository return empty result with key word or filters selected
        if (searchEditTxt.text.isNullOrEmpty() && selectedFilters.isEmpty()) {
            clEmptyTransactions.isVisible = true
            emptySearchContainer.isVisible = false
        } else {
            emptySearchContainer.isVisible = true
            clEmptyTransactions.isVisible = false
            hideKeyboard()
            trackEvent("empty_state", bundleOf())
        }
    }

    /**
     * Pending cash-in rows always use fetchCashInDetails, whatever their cash-in version.
     */
    private fun onCashInTransactionClicked(model: Transaction) {
        viewModel.fetchCashInDetails(model)
    }

    private fun navigateToCashInDetails(cashInDetailsResponse: CashInDetailsResponse) = navigateTo(
        findNavController(),
        TransactionHistoryDirections.toCashInTransactionDetails(cashInDetailsResponse)
    )

    private fun navigateToCreditDetails(creditDetailsResponse: CreditTransactionDetailsResponse) = navigateTo(
        findNavController(), TransactionHistoryDirections
            .toCreditFinalPage(
                creditDetails = creditDetailsResponse,
                source = "SOURCE_HISTORY"
            )
    )

    private fun navigateToNormeTecPage(cashInDetailsData: NormeTecPageData) =
        navigateTo(
            findNavController(),
            TransactionHistoryDirections.toNormeTecPage(
                source = HISTORY_SOURCE,
                normeTecPageData = cashInDetailsData
            )
        )
    /**
     * A null paid outstanding amount is passed as 0f.
     */
    private fun navigateToUpgWalletFinalPage(response: CashInDetailsResponse) = navigateTo(
        findNavController(),
        TransactionHistoryDirections.toUpgWalletFinalPage(
            -1L,
            HISTORY_SOURCE,
            response,
            (response.paidOutstandingAmount?.toFloat() ?: 0f),
            response.currencySymbol
        )
    )

    private fun showTransactions(it: List<TransactionItem>) {
        transactionAdapter.submitList(it.toList())
    }

    /**
     * The list scrolls to the top, so a newly arrived pending cash-in row at position 0 is seen.
     * With no pending cash-in (null) the section holds no row.
     */
    private fun showPendingCashIn(data: Transaction?) {
        binding.rvTransactionHistory.smoothScrollToPosition(0)
        pendingCashInAdapter.submitList(listOfNotNull(data))
    }

    /**
     * Called after every transaction list emission. The fetch happens only while the aggregate
     * button is visible and onboarding is recorded as not viewed, and its result reaches
     * handleOnBoarding.
     */
    private fun fetchOnBoardingIfNeeded() {
        if (binding.btnAggregate.isVisible && appPreferences?.isAggregateOnBoardingViewed() == false) {
            viewModel.fetchOnBoarding()
        }
    }

    /**
     * The history is popped back to, which closes the date sheet over it. The date
     * filter is always kept at index 0 and replaces any earlier non-service filter, so at most one
     * date filter exists.
     */
    private fun onDateFilterResult(bundle: Bundle) {
        findNavController().popBackStack(R.id.transactionHistoryFragment, false)
        // A null result still removes the old date chip, which clears the date. For example, [Date
        // A, Svc1] with Date B picked becomes [Date B, Svc1], and with nothing picked becomes
        // [Svc1].
        val parcelableFilterToAdd = bundle.getParcelable<FilterUiResultDataModel>("filter_selected_DATE")
        // Taken from the chip adapter and matched by equality, so this relies on the chips
        // mirroring selectedFilters.
        val currentCashInFilter = selectedFilterAdapter.findFirstNonServiceItem()
        selectedFilters.removeIf { it == currentCashInFilter }
        parcelableFilterToAdd?.let {
            selectedFilters.add(0, it)
        }
        updateSelectedFilters(selectedFilters)
        viewModel.resetPaging()
        viewModel.fetchTransactions(buildFilterRequest())
        binding.searchContainer.clearFocus()
        scheduleScrollToTop()
        updateUnselectAllVisibility()
    }

    private fun onServicesFilterResult(bundle: Bundle) {
        // A missing list counts as empty, which means every service filter was removed.
        val selectedServices =
            bundle.getParcelableArrayList<FilterUiResultDataModel>("filter_selected_services").orEmpty()
                .toMutableList()
        val currentCashInFilter = selectedFilterAdapter.findFirstNonServiceItem()
        // The current date chip is kept at index 0 ahead of the returned services. For example,
        // date D plus returned [S1, S2] gives [D, S1, S2].
        if (currentCashInFilter != null) {
            selectedServices.add(0, currentCashInFilter)
        }
        // If the rebuilt list equals the current filters element by element, nothing is refetched.
        if (selectedServices == selectedFilters) return
        selectedFilters = selectedServices
        updateSelectedFilters(selectedServices)
        viewModel.resetPaging()
        viewModel.fetchTransactions(buildFilterRequest())
        binding.searchContainer.clearFocus()
        scheduleScrollToTop()
        updateUnselectAllVisibility()
    }

    private fun registerResultListeners() {
        // The services result is registered through the fragment's result API. The date result
        // goes to the activity's fragment manager, tied to viewLifecycleOwner, so it stops when
        // the view is destroyed.
        setFragmentResultListener("filter_result") { _, bundle ->
            onServicesFilterResult(bundle)
        }
        baseActivity?.supportFragmentManager?.setFragmentResultListener(
            "date_filter_result",
            viewLifecycleOwner
        ) { _, bundle ->
            onDateFilterResult(bundle)
        }
    }

    private fun navigateToDateFilter(dateFiltersResponse: List<AggregateDateFilterResponse>) {
        navigateTo(
            findNavController(),
            TransactionHistoryDirections.toDateFilterBottomSheet(
                dateFiltersResponse.toDateFilterItems(selectedFilters.firstOrNull { it.filterType != FilterType.SERVICES }),
                HISTORY_SOURCE,
                true,
                false
            )
        )
    }

    override fun onItemClicked(model: Transaction) {
        with(model) {
            logAnalyticsEvent("txn_history_clicked", bundleOf("transaction_id" to id, "transaction_type" to transactionType))
            // Branches are checked in order and the first match wins. A transaction that matches
            // no predicate does nothing.
            when {
                isEMoneyTransaction() -> viewModel.fetchTransactionDetails(id)
                isBulkTransaction() -> viewModel.pollBulkStatus(id)
                isCollectionCashInTransaction() ->{
                    // Only CASHIN_V1 uses fetchCashInDetails; every other version uses the V2
                    // fetch.
                    if (this.cashinVersion == CashInVersion.CASHIN_V1){
                        viewModel.fetchCashInDetails(this)
                    }else{
                        viewModel.fetchCashInV2Details(this)
                    }

                }
                isPaymentMethodCashInTransaction() -> {
                    viewModel.fetchCashInDetails(this)
                }
                isCreditTransaction() -> viewModel.fetchLoanPaymentDetails(this)
                useCashV2FinalPage() -> viewModel.fetchCashDetails(this)
            }
        }
    }

    private fun updateSelectedFilters(services: List<FilterUiResultDataModel>) {
        // Submits a copy, so later in-place changes to selectedFilters do not alter the list the
        // chips hold.
        selectedFilterAdapter.submitList(services.toList())
    }

    private fun navigateBack() {
        val currentController = findNavController()
        // A NavHostController is popped through the imported NavigationController helper; any
        // other controller is popped directly.
        if (currentController is NavHostController) {
            NavigationController.popBackStack(currentController)
        } else {
            currentController.popBackStack()
        }
    }

    private fun navigateToHistoryRoot() {
        navigateTo(
            findNavController(),
            TransactionHistoryDirections.toHistoryRoot()
        )
    }

    private fun navigateToTransactionDetails(transactionDetails: TransactionDetails) {
        navigateTo(
            findNavController(),
            TransactionHistoryDirections.toWorkflowFinalPage(
                transactionDetails,
                null,
                "SOURCE_HISTORY"
            )
        )
    }

    private fun buildFilterRequest(): TransactionHistoryFilterRequest {
        // For example, filters [Date(week), Svc 3, Svc 7] with box text " pay " give service ids
        // [3, 7], key "pay" and the week's custom date. With no date chip, customDate is null.
        val serviceIds = selectedFilters.filter { it.filterType == FilterType.SERVICES }.map { it.itemId }
        val searchKey = binding.searchEditTxt.text?.toString()?.trim().orEmpty()
        val date = selectedFilters.firstOrNull { it.filterType != FilterType.SERVICES }
        val customDate = date?.toCustomDate()
        return TransactionHistoryFilterRequest(serviceIds, searchKey, customDate)
    }

    private fun logDateMenu(filterMenu: FilterUiResultDataModel) {
        val menuValue = filterMenu.itemTitle
        logAnalyticsEvent(
            "date_menu", bundleOf(
                "selected_date" to menuValue,
                "source" to "history"
            )
        )
    }

    private fun onSelectedFilterClicked(filterUiResult: FilterUiResultDataModel, filterPos: Int) {
        // A SERVICES chip reopens the service picker at its own position. Any other chip is
        // treated as the date and reopens the date sheet.
        when(filterUiResult.filterType) {
            FilterType.SERVICES -> {
                logAnalyticsEvent("service_menu", bundleOf("source" to "history"))
                servicePosition = filterPos
                viewModel.fetchAggregateServices()
            }
            else -> {
                logDateMenu(filterUiResult)
                viewModel.fetchDateFilters()
            }
        }
    }

    private fun onUnselectFilterClicked(filterUiResult: FilterUiResultDataModel) {
        // The filter is changed and refetched only if a matching chip was removed. removeIf drops
        // every equal entry.
        if (selectedFilters.removeIf { it == filterUiResult }) {
            updateSelectedFilters(selectedFilters)
            viewModel.resetPaging()
            viewModel.fetchTransactions(buildFilterRequest())
            updateUnselectAllVisibility()
        }
    }

    private fun logSearchFilters(eventKey: String) {
        // Filters are read from the chip adapter. The service ids are joined by joinToString's
        // default ", " separator.
        val searchKey = binding.searchEditTxt.text?.toString()?.trim()
        val selectedServices = selectedFilterAdapter.getServiceItems()
        val selectedServiceIds = selectedServices.map { it.itemId }
        val selectedDate = selectedFilterAdapter.findFirstNonServiceItem()
        logAnalyticsEvent(
            eventKey,
            bundleOf(
                "data" to searchKey,
                "filtered_service" to selectedServiceIds.joinToString(),
                "filtered_date" to selectedDate?.itemId
            )
        )
    }

    companion object {
        /**
         * Source tag passed to the filter screens and the final pages opened from history.
         */
        private const val HISTORY_SOURCE = "history"
    }

}
