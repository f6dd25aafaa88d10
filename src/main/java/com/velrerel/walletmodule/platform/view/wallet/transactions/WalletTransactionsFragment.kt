/*
 * Shows the wallet's transaction history as a paged list. The fragment builds the adapter, starts
 * observing the shared view model, then asks for page 1. Each response sets the page count from
 * the X-Total-Count header and decorates the items with month, day and time text. Items replace
 * the list on the first page or are appended otherwise. Scrolling to the end triggers the next
 * fetch until the page count is passed. The lastMonth and lastDay fields carry header state from
 * one page to the next.
 */
package com.velrerel.walletmodule.platform.view.wallet.transactions

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import walletres.LayoutResources
import walletres.NavigationIds
import retrofit2.Response
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.base.platform.view.CustomLoadeMoreView
import com.velrerel.walletmodule.core.data.models.WalletTransaction
import com.velrerel.walletmodule.databinding.FragmentWalletTransactionsBinding
import app.res.ResourceIdTable
import app.settings3.AppConfig
import app.prefs.currency
import app.util.formatFullDate
import app.util.formatMonthName
import app.util.formatTimeWithPeriod
import java.util.Date
import kotlin.math.ceil

class WalletTransactionsFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), TransactionsAdapter.WalletTransactionListener {

  private lateinit var walletTransactionsAdapter: TransactionsAdapter
  /**
   * Holds the paging position and total page count. It is created in onViewCreated before the
   * first fetch, since every response reads it.
   */
  private lateinit var pageInfo: BaseFragment.PageInfo

  /**
   * Raw month and day strings of the last decorated item. They are compared against the next item
   * to decide whether a header is needed.
   */
  private var lastMonth = ""
  private var lastDay = ""

  private var transactionList: ArrayList<WalletTransaction> = ArrayList()

  override fun getLayoutId(): Int {
    return LayoutResources.walletTransactions
  }

  override fun initViewModel() {

    // Scoped to the activity, so the view model and its pending event outlive this fragment's
    // view.
    val factory =
      WalletTransactionsViewModelFactory(requireContext())
    setViewModel(
      ViewModelProviders.of(
        requireActivity(),
        factory
      )[WalletTransactionsViewModel::class.java]
    )
  }

  fun onCloseClick() {
    // Does nothing when the fragment is no longer attached to an activity.
    activity?.onBackPressed()
  }

  override fun onTransactionClicked(transactionId: Int) {
    // The key "transactionId" is the argument name the details destination must read.
    val b = bundleOf("transactionId" to transactionId)
    this.navigate(this.findNavController(), NavigationIds.transactionDetails, b)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (binding as FragmentWalletTransactionsBinding).setListener(this)

    // Order matters here: the adapter must exist before observers can deliver results, and
    // observers must be registered before the first fetch is sent.
    pageInfo = BaseFragment.PageInfo()

    setupRecyclerView()

    observeViewModel()

    (viewModel as WalletTransactionsViewModel).fetchTransactions(1)

    trackEvent("open_past_transactions", Bundle())
  }

  private fun observeViewModel() {
    (viewModel as WalletTransactionsViewModel).transactionsEvent.observe(viewLifecycleOwner, {
      handleTransactionsResult(it)
    })
    (viewModel as WalletTransactionsViewModel).loading.observe(viewLifecycleOwner, {
      handleLoading(it)
    })
  }

  private fun handleTransactionsResult(response: Response<ArrayList<WalletTransaction>>) {
    // A response with no body is ignored completely, so the page count, list and paging state stay
    // as they were.
    response.body()?.let { result ->
      walletTransactionsAdapter.loadMoreModule.isEnableLoadMore = true
      val totalCount = response.headers()["X-Total-Count"]
      // With a header of 45 and a page size of 20, this gives ceil(2.25) = 3 pages.
      pageInfo.totalPages = ceil(totalCount!!.toDouble() / pageInfo.pageSize().toDouble()).toInt()
      // A first page resets the header state so the refreshed list starts with fresh month and day
      // labels, then replaces the list instead of appending.
      if (pageInfo.isFirstPage()) {
        lastMonth = ""
        lastDay = ""
        walletTransactionsAdapter.setList(decorateTransactions(result))
      } else {
        walletTransactionsAdapter.addData(decorateTransactions(result))
      }
      (binding as FragmentWalletTransactionsBinding).tvEmptyTransactions.visibility =
        if (pageInfo.isFirstPage() && result.isEmpty()) View.VISIBLE else View.GONE
      (binding as FragmentWalletTransactionsBinding).transactionsRecyclerview.visibility =
        if (result.isEmpty() && pageInfo.isFirstPage()) View.GONE else View.VISIBLE
      // A short page means there is no more data. For example, 7 items against a page size of 20
      // ends load-more; a full page only completes this round.
      if (result.size < pageInfo.pageSize()) {
        walletTransactionsAdapter.loadMoreModule.loadMoreEnd()
      } else {
        walletTransactionsAdapter.loadMoreModule.loadMoreComplete()
      }
      // Runs after the isFirstPage checks above, so those checks see the page that was just
      // handled.
      pageInfo.advance()
    }
  }

  private fun handleLoading(loading: Boolean) {
    if (loading)
      showLoading()
    else
      hideLoading()
  }

  private fun setupRecyclerView() {
    // Falls back to a fixed string when there are no preferences or no stored currency.
    val currency = appPreferences?.currency ?: "ج.م"
    walletTransactionsAdapter = TransactionsAdapter(currency, this)
    (binding as FragmentWalletTransactionsBinding).transactionsRecyclerview.adapter = walletTransactionsAdapter
    // Loads the next page automatically at the list's end, but not when the first page does not
    // fill the screen.
    walletTransactionsAdapter.loadMoreModule.isAutoLoadMore = true
    walletTransactionsAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    walletTransactionsAdapter.loadMoreModule.loadMoreView = CustomLoadeMoreView()
    walletTransactionsAdapter.loadMoreModule.setOnLoadMoreListener {
      onLoadMoreRequested()
    }
  }

  private fun onLoadMoreRequested() {
    // Fetches while the current page is within the total page count; past that, load-more is
    // marked ended without a request.
    if (pageInfo.page() <= pageInfo.totalPages) {
      loadTransactions()
    } else {
      walletTransactionsAdapter.loadMoreModule.loadMoreEnd()
    }
  }

  private fun loadTransactions() {
    (viewModel as WalletTransactionsViewModel).fetchTransactions(pageInfo.page())
  }

  // Sets the month header, day label and time text of each transaction, relative to the current date.
  fun decorateTransactions(wallettransactions: ArrayList<WalletTransaction>): ArrayList<WalletTransaction> {
    // The current date is turned into text with its default toString pattern and then formatted
    // the same way as items, so the string comparisons below can match.
    val currentMonth =
      formatMonthName(Date().toString(), "EEE MMM dd HH:mm:ss zzz yyyy", AppConfig.language)
    val today =
      formatFullDate(Date().toString(), "EEE MMM dd HH:mm:ss zzz yyyy", AppConfig.language)

    for (item in wallettransactions) {
      // createdAt is parsed with a literal 'Z', so the pattern requires exactly this ISO form with
      // milliseconds.
      var month = formatMonthName(item.createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", AppConfig.language)
      var day = formatFullDate(item.createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", AppConfig.language)
      // lastMonth and lastDay persist across calls, so a page continuing the previous page's month
      // or day gets no repeated header. Both fields are reset when a first page arrives.
      if (lastMonth != month) {
        lastMonth = month
        // Only the displayed text becomes "this month"; lastMonth keeps the raw name for the next
        // comparison.
        month = if (currentMonth == month)
          this.getString(ResourceIdTable.thisMonth)
        else
          month
        item.month = month
        // Clearing lastDay forces a day label onto the first item under every new month header.
        lastDay = ""
      }

      if (lastDay != day) {
        // The day label stores the raw date, while the "today" wording below goes only into the
        // time text.
        lastDay = formatFullDate(item.createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", AppConfig.language)
        item.day = lastDay
      }
      day = if (today == day)
        this.getString(ResourceIdTable.today)
      else
        day

      // Builds the time text as the day or "today", then the localized "at" word, then the item's
      // time of day.
      item.time = day + ", " + this.getString(ResourceIdTable.at) + " " + formatTimeWithPeriod(
        item.createdAt, AppConfig.language
      )
    }
    // The items are changed in place, and the same list is returned.
    return wallettransactions
  }
}
