/*
 * Shows a paged list of credit transactions and opens an order's details when a row is tapped. On
 * view creation it builds the adapter, observes the view model's result, loading and error
 * streams, and asks for page 1. Each result sets the total page count from a response header,
 * replaces the list on the first page or appends to it on later pages, and then moves pageInfo on.
 * Scrolling to the end calls onLoadMore, which asks for pageInfo.page until that passes the page
 * count. Errors mark load-more as failed, so the same page can be tried again.
 */
package com.velrerel.credit.platform.view.credit.transactions

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.base.platform.view.CustomLoadeMoreView
import com.velrerel.credit.R
import com.velrerel.credit.databinding.FragmentCreditTransactionsBinding
import com.velrerel.utility.formatDayMonthName
import com.velrerel.utility.formatMonthName
import com.velrerel.utility.makeGone
import com.velrerel.utility.show
import app.settings3.AppConfig
import model.CreditTransaction
import retrofit2.Response
import java.util.Date

class CreditTransactionsFragment :
    BaseFragment<CreditTransactionsViewModel, FragmentCreditTransactionsBinding>(),
    CreditTransactionsAdapter.CreditTransactionListener {
    private var firstText = ""
    private var secondText = ""
    private lateinit var creditTransactionsAdapter: CreditTransactionsAdapter
    /**
     * Holds the current page, the page size and the total page count; it is shared by the result
     * handler and onLoadMore.
     */
    private lateinit var pageInfo: BaseFragment.PageInfo

    override fun getLayoutId(): Int {
        return R.layout.fragment_credit_transactions
    }

    /**
     * Scoped to the activity, so a new view of this fragment gets the same view model and its
     * streams.
     */
    override fun initViewModel() {
        viewModel = ViewModelProviders
            .of(requireActivity(), CreditTransactionsViewModelFactory(requireContext()))
            .get(CreditTransactionsViewModel::class.java)
    }

    private fun handleCloseClick(view: View) {
        onCloseClick()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh PageInfo for each new view, so paging starts over whenever the view is created
        // again.
        pageInfo = BaseFragment.PageInfo()

        setupAdapter()
        observeViewModel()

        mViewDataBinding.iconImage.setOnClickListener {
            handleCloseClick(it)
        }
        viewModel.loadTransactions(1)
    }

    private fun observeViewModel() {
        viewModel.getEvent().observe(viewLifecycleOwner, {
            handleTransactionsResult(it)
        })
        viewModel.loadingLiveData.observe(viewLifecycleOwner, this::handleLoadingState)
        // A failed request marks load-more failed, so the same page can be requested again.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            if (it != null) creditTransactionsAdapter.loadMoreModule.loadMoreFail()
        }
    }

    private fun handleTransactionsResult(result: Response<ArrayList<CreditTransaction>>?) {
        if (result == null) {
            creditTransactionsAdapter.loadMoreModule.loadMoreFail()
            return
        }
        // A null payload ends handling early: no page advance, and load-more is marked failed.
        val transactions = result.body() ?: run {
            creditTransactionsAdapter.loadMoreModule.loadMoreFail()
            return
        }
        // Load-more is turned back on with every handled page, after any earlier loadMoreEnd or
        // loadMoreFail.
        creditTransactionsAdapter.loadMoreModule.isEnableLoadMore = true
        // total page count from the response header
        val totalCount = result.headers()["X-Total-Count"]!!.toDouble()
        // The header value is a Double, so the division is not truncated: 45 items with a page
        // size of 20 give ceil(2.25) = 3 pages.
        pageInfo.count = Math.ceil(totalCount / pageInfo.pageSize).toInt()

        // Only the first page replaces the list and picks between the list and the empty layout;
        // later pages are appended and leave visibility as it is.
        if (pageInfo.isFirstPage) {
            if (transactions.isEmpty()) {
                makeGone(mViewDataBinding.transactionsRecyclerview)
                show(mViewDataBinding.emptyCreditLayout)
            } else {
                val items = convertTransactions(transactions)
                creditTransactionsAdapter.setList(items)
                show(mViewDataBinding.transactionsRecyclerview)
                makeGone(mViewDataBinding.emptyCreditLayout)
            }
        } else {
            creditTransactionsAdapter.addData(convertTransactions(transactions))
        }


        // A short page ends paging at once: 5 items with a page size of 20 call loadMoreEnd, while
        // a full page of 20 leaves load-more ready for the next call.
        if (transactions.size < pageInfo.pageSize) {
            creditTransactionsAdapter.loadMoreModule.loadMoreEnd()
        } else {
            creditTransactionsAdapter.loadMoreModule.loadMoreComplete()
        }
        // Runs after every page that has a body, including an empty first page.
        pageInfo.nextPage()
    }

    /**
     * A null value counts as not loading, so the dialog is dismissed.
     */
    private fun handleLoadingState(loading: Boolean?) {
        if (loading == true) {
            showLoadingDialog()
        } else {
            dismissLoadingDialog()
        }
    }

    private fun setupAdapter() {
        // The literal is used when sharedPrefHelper is null or gives no currency code.
        val currency = sharedPrefHelper?.currencyCode() ?: "\u062c.\u0645"
        creditTransactionsAdapter = CreditTransactionsAdapter(currency, this)
        val recyclerView = mViewDataBinding.transactionsRecyclerview
        recyclerView.adapter = creditTransactionsAdapter
        //load more
        creditTransactionsAdapter.loadMoreModule.isAutoLoadMore = true
        // With auto load-more on and this off, scrolling to the list's end asks for the next page,
        // but a first page that does not fill the screen does not.
        creditTransactionsAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        creditTransactionsAdapter.loadMoreModule.loadMoreView = CustomLoadeMoreView()
        creditTransactionsAdapter.loadMoreModule
            .setOnLoadMoreListener { onLoadMore() }
    }

    private fun onLoadMore() {
        // With a count of 3, pages 1 to 3 are requested and page 4 ends loading with no network
        // call.
        if (pageInfo.page <= pageInfo.count) {
            requestPage()
        } else {
            creditTransactionsAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun requestPage() {
        viewModel.loadTransactions(pageInfo.page)
    }

    private fun onCloseClick() {
        activity?.onBackPressed()
    }

    override fun onTransactionClicked(orderId: String) {
        // The order id is placed in the path of the deep link, between the fixed destination and
        // the trailing segments.
        val deepLinkUri =
            "myApp://orderDetailsFragment/$orderId/credit/credit-transactions"
        navigateToDeepLink(findNavController(), Uri.parse(deepLinkUri))
    }

    /**
     * Changes the given transactions in place and returns the same list. Each date is parsed as
     * "yyyy-MM-dd HH:mm:ss" in the app language, and all dots are removed from both labels.
     */
    private fun convertTransactions(transactions: ArrayList<CreditTransaction>): ArrayList<CreditTransaction> {
        formatMonthName(
            Date().toString(),
            "EEE MMM dd HH:mm:ss zzz yyyy", AppConfig.language
        )
        formatDayMonthName(
            Date().toString(),
            "EEE MMM dd HH:mm:ss zzz yyyy", AppConfig.language
        )
        transactions.forEach {
            it.firstLabel = formatMonthName(it.date, "yyyy-MM-dd HH:mm:ss", AppConfig.language)
                .replace(".", "")
            it.secondLabel = formatDayMonthName(it.date, "yyyy-MM-dd HH:mm:ss", AppConfig.language)
                .replace(".", "")
        }
        return transactions
    }

}
