/*
 * Shows agents a paged, searchable list of retailers and lets them pick one or log out. The
 * fragment asks its view model for a page of retailers. The retailers observer then fills the
 * adapter, works out the total page count from the response headers and advances pageInfo. The
 * adapter's load-more listener requests pageInfo's current page using the current search text.
 * Search and retailer clicks reset pageInfo, and logout clears local state before deep-linking to
 * the agent login screen.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.loginwithretailer

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.prefs.AppPreferences
import com.google.firebase.auth.FirebaseAuth
import com.velrerel.authmodule.R
import com.velrerel.authmodule.databinding.FragmentLoginWithRetailerAsAgentBinding
import com.velrerel.authmodule.platform.view.loginregister.agentlogin.adapters.RetailersAdapter
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.base.platform.view.CustomLoadeMoreView
import com.velrerel.basemodule.models.User
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.math.ceil

class LoginWithRetailerAsAgentFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), LoginWithRetailerAsAgentFragmentHandler,
    RetailersAdapter.RetailersListener {

    /**
     * Shared by the load-more listener, the retailers observer and search. The observer advances
     * it after each page arrives, and search or retailer clicks reset it.
     */
    private lateinit var pageInfo: PageInfo
    private var logoutDialog: MaterialDialog? = null
    private lateinit var retailersAdapter: RetailersAdapter
    private fun binding(): FragmentLoginWithRetailerAsAgentBinding {
        return mViewDataBinding as FragmentLoginWithRetailerAsAgentBinding
    }

    private fun viewModel(): LoginWithRetailerAsAgentViewModel {
        return mViewModel as LoginWithRetailerAsAgentViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding().setRetailerFragmentHandler(this)
        // Created before the list and observers are set up, because both read it.
        pageInfo = PageInfo()

        // The adapter must exist before bindObservers runs, because the retailers observer writes
        // into it.
        setupRetailersList()
        bindObservers()

        viewModel().loadRetailers(1, "")
    }

    override fun getLayoutId(): Int = R.layout.fragment_login_with_retailer_as_agent

    override fun initViewModel() {
        viewModel = ViewModelProviders.of(this, LoginWithRetailerAsAgentViewModelFactory(requireContext())).get(
            LoginWithRetailerAsAgentViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back finishes the whole activity instead of popping the navigation stack.
                // onBackClicked also ends up here through onBackPressed.
                requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun bindObservers() {
        viewModel().loading.observe(viewLifecycleOwner) { showHideDialog ->
            if (showHideDialog)
                showLoading()
            else
                hideLoading()
        }

        viewModel().retailers.observe(viewLifecycleOwner) { results ->
            results?.let {
                it.body()?.let { mutableList ->
                    retailersAdapter.loadMoreModule.isEnableLoadMore = true
                    // Total page count is derived from the X-Total-Count header
                    pageInfo.setTotalPages(ceil(it.headers()["X-Total-Count"]?.toDouble()!! / pageInfo.pageSize()).toInt())

                    // The first page replaces the list, so a new search drops the old rows, and
                    // later pages append. This check reads the page before nextPage below advances
                    // it.
                    if (pageInfo.isFirstPage()) {
                        retailersAdapter.setList(mutableList)
                    } else {
                        retailersAdapter.addData(mutableList)
                    }

                    when {
                        // A short page means there are no more results, so load-more stops. A full
                        // page lets the adapter ask again on the next scroll to the end.
                        mutableList.size < pageInfo.pageSize() -> {
                            retailersAdapter.loadMoreModule.loadMoreEnd()
                        }
                        else -> {
                            retailersAdapter.loadMoreModule.loadMoreComplete()
                        }
                    }
                    pageInfo.nextPage()
                }
            }
        }

        binding().searchInput.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                onSearchClicked()
                true
            } else {
                false
            }
        }

        viewModel().logoutResult.observe(viewLifecycleOwner) { results ->
            results?.let {
                AppPreferences(requireContext()).clear()
                FirebaseAuth.getInstance().signOut()
                // Resetting to null stops a recreated view from acting on the same result again,
                // since the observer skips null.
                viewModel().logoutResult.postValue(null)
                val uri = Uri.parse("myApp://agentsLoginViewPagerFragment")
                navigateToDeepLink(findNavController(), uri)
            }
        }
    }

    private fun setupRetailersList() {
        retailersAdapter = RetailersAdapter(this)
        binding().retailerList.adapter = retailersAdapter
        retailersAdapter.loadMoreModule.isAutoLoadMore = true
        // Load-more is not triggered while the list is too short to fill the screen.
        retailersAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        retailersAdapter.loadMoreModule.loadMoreView = CustomLoadeMoreView()
        retailersAdapter.loadMoreModule.setOnLoadMoreListener {
            when {
                // Once the current page passes the total from the last response, the list is
                // marked finished without sending another request.
                pageInfo.currentPage() <= pageInfo.totalPages() -> {
                    loadCurrentPage()
                }
                else -> {
                    retailersAdapter.loadMoreModule.loadMoreEnd()
                }
            }
        }
    }

    private fun loadCurrentPage() {
        // Load-more sends the current search term so later pages stay within the search results.
        viewModel().loadRetailers(pageInfo.currentPage(), binding().searchInput.text.toString())
    }

    override fun onRetailerClicked(retailer: User?) {
        pageInfo.reset()
        // Clearing the stored response means that when this view is rebuilt, its observer receives
        // null and skips it instead of reapplying the old page.
        viewModel().retailers.value = null
        retailer?.let {
            navigate(findNavController(), LoginWithRetailerAsAgentFragmentDirections.actionLoginWithRetailerAsAgentFragmentToRetailer(it), NavOptions.Builder().build())
        }
    }

    override fun onSearchClicked() {
        pageInfo.reset()
        // After the reset, the requested page is the one the observer treats as first, so the
        // results replace the list instead of appending to it.
        viewModel().loadRetailers(pageInfo.currentPage(), binding().searchInput.text.toString())
        hideKeyboard()
    }

    override fun onBackClicked() {
        hideKeyboard()
        activity?.onBackPressed()
    }

    override fun onLogoutClicked() {
        // Confirming calls the view model's logout, and its result reaches the logoutResult
        // observer in bindObservers, which clears preferences and the Firebase session.
        logoutDialog = this@LoginWithRetailerAsAgentFragment.showConfirmationDialog(
            getString(R.string.logout_dialog_title),
            getString(R.string.logout_dialog_message),
            getString(R.string.logout_dialog_action),
            action = {
                viewModel().logout()
            },
            dismissedAction = {
                (logoutDialog)?.let { dialog ->
                    if (dialog.isShowing && activity?.let { !it.isFinishing }!!) {
                        logoutDialog?.dismiss()
                    }
                }
            }
        )
    }
}
