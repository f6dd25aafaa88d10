/*
 * Hosts the order history screen: a ViewPager2 of order lists paired with Compose tabs, under a
 * header that switches between history mode and order-selection mode based on the sourceName
 * argument. onViewCreated wires the parts in a fixed order: it binds the view model, sets the
 * header, builds the tabs and the adapter, registers the pager callback and then logs a view
 * event. The selected tab index lives in the view model's uiState, and both the tabs and the pager
 * write to it.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.orderhistory.databinding.FragmentOrdersBinding
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import resources.LayoutRes
import app.res.ResourceIdTable
import app.ui.edit.TabsScreen
import app.util.setGone
import app.util.setVisible

class OrdersHistoryFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {
    private var adapter: OrderHistoryAdapter? = null
    /**
     * Starts true and is recomputed in configureHeader; issueTag is only filled when this ends up
     * false.
     */
    private var isHistorySource: Boolean = true
    private var issueTag = ""

    private fun trackViewPastOrders() {

        val data = Bundle()
        // Only a true isMarketPlace argument adds the flow type; a missing flag or missing
        // arguments send the event with an empty bundle.
        if (arguments?.getBoolean("isMarketPlace") == true) {
            data.putString("flow_type", "marketplace")
        }
        trackEvent("view_past_orders", data)
    }

    private fun navigateBack(view: View) {
        val navController = findNavController()
        // Host controllers pop through the New Relic NavigationController wrapper; any other
        // controller pops directly.
        if (navController is androidx.navigation.NavHostController) {
            NavigationController.popBackStack(navController)
            return
        }
        navController.popBackStack()
    }

    override fun getLayoutId(): Int = LayoutRes.fragment_orders

    override fun initViewModel() {
       setViewModel(
           ViewModelProvider(this, OrderHistoryViewModelFactory(requireContext()))
               .get(OrderHistoryViewModel::class.java)
       )
    }

    private fun configureHeader() {
        val sourceName = arguments?.getString("sourceName")
        // Kotlin's String?.equals accepts null, so a missing sourceName counts as not history and
        // the screen shows the select-order title and hint.
        isHistorySource = sourceName.equals("history") ||
            sourceName.equals("marketplace_homepage") ||
            sourceName.equals("velrerel_homepage")
        if (isHistorySource) {
            (getBinding() as FragmentOrdersBinding).title.setText(getText(ResourceIdTable.orders_history_title))
            (getBinding() as FragmentOrdersBinding).selectOrderTxt.setGone()
        } else {
            (getBinding() as FragmentOrdersBinding).title.setText(getText(ResourceIdTable.select_order_title))
            (getBinding() as FragmentOrdersBinding).selectOrderTxt.setVisible()
            // The tag is read only in selection mode. It must be set before setupAdapter runs,
            // because setupAdapter copies it into the adapter.
            issueTag = arguments?.getString("issueTag").orEmpty()
        }
    }

    private fun setupAdapter() {
        val safeTag = issueTag
        val safeSource = arguments?.getString("sourceName").orEmpty()
        adapter = OrderHistoryAdapter(this, safeTag, safeSource)
        (getBinding() as FragmentOrdersBinding).viewPager.adapter = adapter
    }

    /**
     * The composition is disposed when the view tree's lifecycle is destroyed, so it follows the
     * fragment's view rather than the fragment. Selecting a tab stores the index in uiState and
     * moves the pager to that page, which in turn fires onPageSelected.
     */
    private fun setupComposeTabs() {
        (getBinding() as FragmentOrdersBinding).composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        (getBinding() as FragmentOrdersBinding).composeView.setContent {
            val state = (getViewModel() as OrderHistoryViewModel).uiState
            TabsScreen(
                uiState = state,
                onTabSelected = { index ->
                    (getViewModel() as OrderHistoryViewModel).uiState = (getViewModel() as OrderHistoryViewModel).uiState.copy(
                        selectedTabIndex = index
                    )
                    (getBinding() as FragmentOrdersBinding).viewPager.currentItem = index
                }
            )
        }
    }

    private fun registerPageChangeCallback() {
        (getBinding() as FragmentOrdersBinding).viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Pager swipes copy the position into uiState. Only positions 0 and 1 are handled, so
            // any other page leaves selectedTabIndex as it was.
            override fun onPageSelected(position: Int) {
                // Keep the selected tab in sync with the pager
                when (position) {
                    0 -> (getViewModel() as OrderHistoryViewModel).uiState =
                        (getViewModel() as OrderHistoryViewModel).uiState.copy(
                            selectedTabIndex = 0
                        )

                    1 -> (getViewModel() as OrderHistoryViewModel).uiState =
                        (getViewModel() as OrderHistoryViewModel).uiState.copy(
                            selectedTabIndex = 1
                        )
                }
                super.onPageSelected(position)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (getBinding() as FragmentOrdersBinding).setViewModel(getViewModel() as OrderHistoryViewModel)
        // This must run before setupAdapter, because it sets the issueTag that setupAdapter passes
        // to the adapter.
        configureHeader()
        setupComposeTabs()
        setupAdapter()
        registerPageChangeCallback()
        trackViewPastOrders()

        (getBinding() as FragmentOrdersBinding).toolbarInners.backButton.setOnClickListener { navigateBack(it) }
    }

    companion object
}
